/*
 * Serves the miner screen with two requests, one for its data and one for a message. Both show
 * loading, call the model with the url and params, and hide loading in either callback. Success
 * sends the MinerBean payload to showMinerData or the server message to showMinerMessage, and
 * failure sends code and text to showMessage.
 */
package com.zalsalix.xkc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.xkc.ui.bean.MinerBean;
import com.zalsalix.xkc.ui.contract.CMiner;

import java.util.Map;

public class PMiner extends BasePresenter<CMiner.IVMiner> implements CMiner.IPMiner {

    public PMiner(CMiner.IVMiner view) {
        super(view);
    }

    public void loadMinerData(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                handleSuccess((ResponseBean<MinerBean>) jsonObject);
            }

            public void handleSuccess(ResponseBean<MinerBean> responseBean) {
                view.hideLoading();
                // Nothing here checks getData for null. The view receives whatever it returns.
                view.showMinerData(responseBean.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showMessage(code, msg);
            }
        });
    }

    public void loadMinerMessage(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                // A raw ResponseBean is enough here, since only the message string is read and no
                // payload type is needed.
                handleSuccess((ResponseBean) jsonObject);
            }

            public void handleSuccess(ResponseBean responseBean) {
                view.hideLoading();
                view.showMinerMessage(responseBean.getMessage());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showMessage(code, msg);
            }
        });
    }
}
