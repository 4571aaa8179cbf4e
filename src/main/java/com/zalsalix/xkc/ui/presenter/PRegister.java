/*
 * Drives registration in two requests: sending a sign-up code, then submitting the registration.
 * Each request shows loading, sends url and params through the model, and hides loading on reply.
 * Success passes the server message to onCodeSent or onRegisterSuccess, and failure passes code
 * and text to showMessage.
 */
package com.zalsalix.xkc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.xkc.ui.contract.CRegister;

import java.util.Map;

public class PRegister extends BasePresenter<CRegister.IVRegister> implements CRegister.IPRegister {

    public PRegister(CRegister.IVRegister view) {
        super(view);
    }

    /**
     * The params map is passed straight to the model. Its keys are whatever the calling view puts
     * in.
     */
    public void sendRegisterCode(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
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

    public void register(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                handleSuccess((ResponseBean) jsonObject);
            }

            // handleSuccess is an extra method on the anonymous callback and is reached only
            // through onSuccess.
            public void handleSuccess(ResponseBean responseBean) {
                view.hideLoading();
                view.onRegisterSuccess(responseBean.getMessage());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showMessage(code, msg);
            }
        });
    }
}
