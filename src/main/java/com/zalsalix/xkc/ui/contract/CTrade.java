/*
 * Defines the view and presenter roles for the trade screen. The view receives the trade data and,
 * through a separate callback, plain text messages.
 */
package com.zalsalix.xkc.ui.contract;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.xkc.ui.bean.TradeBean;

public interface CTrade {
    interface IVTrade extends IBaseView {
        void showTradeData(TradeBean body);

        void showTradeMessage(String message);
    }

    interface IPTrade extends IBasePresenter {
    }
}
