/*
 * Defines the view and presenter roles for the home screen. The view receives the parsed home
 * data, plain messages, and a raw response wrapper with a string payload. The presenter adds
 * nothing to its base.
 */
package com.zalsalix.xkc.ui.contract;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.xkc.ui.bean.HomeDataBean;

public interface CHome {
    interface IVHome extends IBaseView {
        void showHomeData(HomeDataBean data);

        void showMessage(String msg);

        void showResult(ResponseBean<String> stringResponseBean);
    }

    interface IPHome extends IBasePresenter {
    }
}
