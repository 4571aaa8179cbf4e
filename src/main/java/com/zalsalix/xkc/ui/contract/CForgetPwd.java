/*
 * Defines the view and presenter roles for password reset. The view gets a message once a code is
 * sent and again once the password is reset.
 */
package com.zalsalix.xkc.ui.contract;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;

public interface CForgetPwd {
    interface IVForgetPwd extends IBaseView {
        void onCodeSent(String message);

        void onPwdReset(String message);
    }

    interface IPForgetPwd extends IBasePresenter {
    }
}
