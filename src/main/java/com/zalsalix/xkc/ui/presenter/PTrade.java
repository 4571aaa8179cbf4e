/*
 * Loads trade data and a trade message for the trade view. Both requests show loading, go through
 * the model with the caller's url and params, and hide loading in either callback. Success
 * forwards the TradeBean payload to showTradeData or the message to showTradeMessage, and failure
 * forwards code and text to showMessage.
 */
package com.zalsalix.xkc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.xkc.ui.bean.TradeBean;
import com.zalsalix.xkc.ui.contract.CTrade;

import java.util.Map;

public class PTrade extends BasePresenter<CTrade.IVTrade> implements CTrade.IPTrade {

    public PTrade(CTrade.IVTrade view) {
        super(view);
    }

    public void loadTradeData(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                // The cast checks only that the object is a ResponseBean. The TradeBean type
                // argument is erased, so a wrong payload type shows up only when the view uses the
                // data.
                handleSuccess((ResponseBean<TradeBean>) jsonObject);
            }

            public void handleSuccess(ResponseBean<TradeBean> responseBean) {
                view.hideLoading();
                view.showTradeData(responseBean.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showMessage(code, msg);
            }
        });
    }

    public void loadTradeMessage(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                handleSuccess((ResponseBean) jsonObject);
            }

            public void handleSuccess(ResponseBean responseBean) {
                view.hideLoading();
                // Only the message string is forwarded, and any payload is ignored.
                view.showTradeMessage(responseBean.getMessage());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showMessage(code, msg);
            }
        });
    }
}
