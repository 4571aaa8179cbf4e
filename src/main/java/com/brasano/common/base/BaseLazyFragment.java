/*
 * Base for fragments in a ViewPager that defer loading until seen. onCreateView builds the view
 * and runs the init hooks only once per instance, and both onCreateView and setUserVisibleHint
 * call lazyLoad because either can come first. lazyLoad fires createLoadingView once, when the
 * view exists and the fragment is visible. Loading calls go to the host activity and messages to a
 * toast.
 */
package com.brasano.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasano.common.utils.ToastUtils;

import butterknife.ButterKnife;

/**
 * 懒加载 Fragment 基类：视图已创建且对用户可见时，首次调用 createLoadingView()
 */
public abstract class BaseLazyFragment<T extends BasePresenter> extends Fragment implements IBaseView {
    public Context context;
    protected T presenter;
    private View rootView;
    private boolean loaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // context is the host activity, so navigate needs the fragment attached.
        this.context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 页面被 ViewPager 销毁后再次创建时沿用同一视图，列表与适配器保持不变
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
            initWidget();
            initView();
            initData();
            initListener();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        lazyLoad();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint may arrive before onCreateView, while rootView is null; lazyLoad then waits for
        // the view.
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        // loaded is never reset, so the load runs once per fragment instance, even when the view
        // is reused.
        if (rootView != null && getUserVisibleHint() && !loaded) {
            loaded = true;
            createLoadingView();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initWidget();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * 首次可见时加载数据
     */
    protected abstract void createLoadingView();

    public abstract void openWebPage(String url, String title);

    @Override
    public void showLoading() {
        // Only hosts implementing IBaseView show the dialog; otherwise the call does nothing.
        if (getActivity() instanceof IBaseView) {
            ((IBaseView) getActivity()).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof IBaseView) {
            ((IBaseView) getActivity()).hideLoading();
        }
    }

    @Override
    public void showMessage(String code, String message) {
        showToast(message);
    }

    public void showToast(String message) {
        ToastUtils.show(message);
    }

    public void showToast(int resId) {
        ToastUtils.show(resId);
    }

    public void navigate(Class<?> cls) {
        navigate(cls, null);
    }

    public void navigate(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void navigateForResult(Class<?> cls, int requestCode) {
        // The result arrives in this fragment's onActivityResult.
        startActivityForResult(new Intent(context, cls), requestCode);
    }
}
