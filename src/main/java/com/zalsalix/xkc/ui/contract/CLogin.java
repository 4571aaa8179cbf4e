/*
 * Defines the view and presenter roles for login. The view receives the whole response wrapper
 * around the login data rather than only the payload. Version information arrives through its own
 * callback.
 */
package com.zalsalix.xkc.ui.contract;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.xkc.ui.bean.LoginBean;
import com.zalsalix.xkc.ui.bean.VersionBean;

public interface CLogin {
    interface IVLogin extends IBaseView {
        void onLoginResult(ResponseBean<LoginBean> responseBean);

        void onVersionResult(VersionBean versionBean);
    }

    interface IPLogin extends IBasePresenter {
    }
}
