/*
 * Handles the login request and the app version check for the login screen. login wraps its
 * request in showLoading and hideLoading and hands the whole typed response to onLoginResult.
 * checkVersion passes on only the VersionBean data. Both send failures to showMessage with the
 * server code and text.
 */
package com.zalsalix.xkc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.xkc.ui.bean.LoginBean;
import com.zalsalix.xkc.ui.bean.VersionBean;
import com.zalsalix.xkc.ui.contract.CLogin;

import java.util.Map;

public class PLogin extends BasePresenter<CLogin.IVLogin> implements CLogin.IPLogin {

    public PLogin(CLogin.IVLogin view) {
        super(view);
    }

    public void login(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback() {
            @Override
            public void onSuccess(Object object) {
                // The untyped callback object is cast to a ResponseBean of LoginBean. The type
                // argument is erased at runtime, so the cast checks only that the object is a
                // ResponseBean.
                handleSuccess((ResponseBean<LoginBean>) object);
            }

            public void handleSuccess(ResponseBean<LoginBean> responseBean) {
                view.hideLoading();
                view.onLoginResult(responseBean);
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showMessage(code, msg);
            }
        });
    }

    /**
     * Runs without showLoading or hideLoading, so a version check never touches the spinner;
     * failures still reach showMessage.
     */
    public void checkVersion(String url, Map<String, String> params) {
        model.request(url, params, new StringCallback() {
            @Override
            public void onSuccess(Object object) {
                handleSuccess((ResponseBean<VersionBean>) object);
            }

            public void handleSuccess(ResponseBean<VersionBean> responseBean) {
                // The response message is dropped here, and only the data reaches onVersionResult.
                view.onVersionResult(responseBean.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.showMessage(code, msg);
            }
        });
    }
}
