/*
 * Loads the profile page data: it shows loading and requests the url with the given params through
 * the model. It then hides loading and passes either the MeDataBean payload to showMeData or the
 * failure code and text to showMessage.
 */
package com.zalsalix.xkc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.xkc.ui.bean.MeDataBean;
import com.zalsalix.xkc.ui.contract.CMe;

import java.util.Map;

public class PMe extends BasePresenter<CMe.IVMe> implements CMe.IPMe {

    public PMe(CMe.IVMe view) {
        super(view);
    }

    public void loadMeData(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                // The cast checks only that the object is a ResponseBean, because the MeDataBean
                // type argument is erased at runtime.
                handleSuccess((ResponseBean<MeDataBean>) jsonObject);
            }

            public void handleSuccess(ResponseBean<MeDataBean> responseBean) {
                view.hideLoading();
                view.showMeData(responseBean.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showMessage(code, msg);
            }
        });
    }
}
