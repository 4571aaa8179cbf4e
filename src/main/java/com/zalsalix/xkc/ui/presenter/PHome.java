/*
 * Fetches three things for the home screen through the model: home data, a notice and a message.
 * Every request shows loading first and hides it in both the success and failure callbacks, so
 * each showLoading is matched by one hideLoading once a callback runs. Failures always go to
 * showMessage with the code and text.
 */
package com.zalsalix.xkc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.xkc.ui.bean.HomeDataBean;
import com.zalsalix.xkc.ui.contract.CHome;

import java.util.Map;

public class PHome extends BasePresenter<CHome.IVHome> implements CHome.IPHome {

    public PHome(CHome.IVHome view) {
        super(view);
    }

    public void loadHomeData(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                handleSuccess((ResponseBean<HomeDataBean>) jsonObject);
            }

            public void handleSuccess(ResponseBean<HomeDataBean> responseBean) {
                view.hideLoading();
                // Only the HomeDataBean payload from getData reaches the view. The rest of the
                // response is not passed on.
                view.showHomeData(responseBean.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showMessage(code, msg);
            }
        });
    }

    public void loadHomeNotice(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                handleSuccess((ResponseBean<String>) jsonObject);
            }

            public void handleSuccess(ResponseBean<String> responseBean) {
                view.hideLoading();
                // Unlike the other two requests, this one hands the whole response bean to the
                // view, which reads data and message itself.
                view.showResult(responseBean);
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showMessage(code, msg);
            }
        });
    }

    public void loadHomeMessage(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                handleSuccess((ResponseBean) jsonObject);
            }

            public void handleSuccess(ResponseBean responseBean) {
                view.hideLoading();
                // On success this uses the one-argument showMessage with the server's message. On
                // failure it uses the two-argument form with code and text.
                view.showMessage(responseBean.getMessage());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showMessage(code, msg);
            }
        });
    }
}
