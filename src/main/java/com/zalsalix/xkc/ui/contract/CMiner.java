/*
 * Defines the view and presenter roles for the miner screen. The view receives the miner data and,
 * through a separate callback, plain text messages.
 */
package com.zalsalix.xkc.ui.contract;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.xkc.ui.bean.MinerBean;

public interface CMiner {
    interface IVMiner extends IBaseView {
        void showMinerData(MinerBean minerData);

        void showMinerMessage(String message);
    }

    interface IPMiner extends IBasePresenter {
    }
}
