/*
 * Base fragment for MVP screens. It sends reported failures to FailCallback using the host
 * activity, and opens web pages in WebActivity.
 */
package com.zalsalix.xkc.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.brasano.common.base.BaseLazyFragment;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.xkc.ui.activity.WebActivity;

/**
 * MVP BaseFragment
 */
public abstract class MvpBaseFragment<T extends BasePresenter> extends BaseLazyFragment<T> {

    @Override
    public void showMessage(String code, String message) {
        // getActivity() can be null when the fragment is detached, and FailCallback's
        // requireNonNull would then throw on a "0003" code.
        FailCallback.showFailure(getActivity(), code, message);
    }

    @Override
    public void openWebPage(String url, String title) {
        // A null or empty url shows a placeholder toast instead of opening an empty page.
        if (TextUtils.isEmpty(url)) {
            showToast("开发中...");
            return;
        }

        Bundle bundle = new Bundle();
        // The url and title are passed to WebActivity under the keys web_url and web_title.
        bundle.putString("web_url", url);
        bundle.putString("web_title", title);
        navigate(WebActivity.class, bundle);
    }
}
