/*
 * Base activity for MVP screens: each code and message pair a presenter reports goes to
 * FailCallback, so a "0003" code leads back to login.
 */
package com.zalsalix.xkc.base;

import com.brasano.common.base.BaseActivity;
import com.brasano.common.base.BasePresenter;

/**
 * MVP BaseActivity
 */
public abstract class MvpBaseActivity<T extends BasePresenter> extends BaseActivity<T> {

    @Override
    public void showMessage(String code, String message) {
        FailCallback.showFailure(this, code, message);
    }
}
