/*
 * Defines the view and presenter roles for registration. The view gets a message once a code is
 * sent and again once registration succeeds.
 */
package com.zalsalix.xkc.ui.contract;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;

public interface CRegister {
    interface IVRegister extends IBaseView {
        void onCodeSent(String message);

        void onRegisterSuccess(String message);
    }

    interface IPRegister extends IBasePresenter {
    }
}
