/*
 * Base for activities built on a presenter and IBaseView. onCreate sets up global state, the
 * layout and view binding, then runs initWidget, initView and initData in that order, and
 * onDestroy undoes the registration and binding. It also owns a single loading dialog, navigation
 * helpers, a double-press exit and the hook that lets PermissionAspect resume methods.
 */
package com.brasano.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.brasano.aspectj.aspectj.PermissionAspect;
import com.brasano.common.R;
import com.brasano.common.utils.ToastUtils;
import com.brasano.common.utils.Utils;
import com.brasano.common.utils.dialog.JDialog;
import com.brasano.common.utils.dialog.JDialogType;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity 基类：布局、绑定、加载框、跳转与返回键
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements IBaseView {
    protected Context context;
    protected T presenter;
    private Unbinder unbinder;
    private JDialog loading;
    private long lastBackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything uses Utils or ToastUtils, which read the context stored here.
        Utils.init(this);
        context = this;
        AppManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        // Binding needs the inflated layout, so it follows setContentView, and the init hooks come
        // after so they can use bound views.
        unbinder = ButterKnife.bind(this);
        initWidget();
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initWidget();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void showLoading() {
        // At most one dialog exists; a second call while it is showing does nothing.
        if (loading == null) {
            loading = new JDialog.Builder(this, JDialogType.PROGRESS).build();
            loading.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            // Clearing the field lets the next showLoading build a fresh dialog.
            loading = null;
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
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 根界面的返回键：两秒内再按一次才关闭所有界面
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // This is not an override of onKeyDown, so a subclass has to call it; keys other than back
        // fall through to the default handling and back is always consumed.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        long now = System.currentTimeMillis();
        // lastBackTime starts at 0, so the first press always shows the tip; a second press at
        // most 2000 ms later, for example after 1500 ms, finishes every activity.
        if (now - lastBackTime > 2000) {
            lastBackTime = now;
            showToast(R.string.exit_tip);
        } else {
            AppManager.getInstance().finishAllActivity();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, methods parked by PermissionAspect never run.
        PermissionAspect.aspectOf().onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away.
        hideLoading();
        unbinder.unbind();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
