/*
 * Runs the two network steps of password recovery: requesting a verification code and submitting
 * the reset. Each call shows the loading state and passes the url and params to the model. On
 * reply it hides loading, then hands the server message to the view on success, or the failure
 * code and text to showMessage.
 */
package com.zalsalix.xkc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.xkc.ui.contract.CForgetPwd;

import java.util.Map;

public class PForgetPwd extends BasePresenter<CForgetPwd.IVForgetPwd> implements CForgetPwd.IPForgetPwd {

    public PForgetPwd(CForgetPwd.IVForgetPwd view) {
        super(view);
    }

    public void sendVerifyCode(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                // The callback delivers an untyped object. It is cast to ResponseBean, and only
                // its message is forwarded.
                handleSuccess((ResponseBean) jsonObject);
            }

            public void handleSuccess(ResponseBean responseBean) {
                view.hideLoading();
                view.onCodeSent(responseBean.getMessage());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showMessage(code, msg);
            }
        });
    }

    /**
     * Same flow as sendVerifyCode, but a successful reply goes to onPwdReset.
     */
    public void resetPassword(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                handleSuccess((ResponseBean) jsonObject);
            }

            public void handleSuccess(ResponseBean responseBean) {
                view.hideLoading();
                view.onPwdReset(responseBean.getMessage());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showMessage(code, msg);
            }
        });
    }
}
