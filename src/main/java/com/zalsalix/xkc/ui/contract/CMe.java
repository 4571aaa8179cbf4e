/*
 * Defines the view and presenter roles for the profile screen. The view only receives the loaded
 * profile data.
 */
package com.zalsalix.xkc.ui.contract;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.xkc.ui.bean.MeDataBean;

public interface CMe {
    interface IVMe extends IBaseView {
        void showMeData(MeDataBean meDataBean);
    }

    interface IPMe extends IBasePresenter {
    }
}
