/*
 * Groups the app's local constants. Only Bundle holds values: the buy and sell labels, read from
 * string resources when the interface is initialized.
 */
package com.zalsalix.xkc.common;

import com.brasano.common.utils.Utils;
import com.zalsalix.xkc.R;

/**
 * 本地常量
 */

public class LocalConstants {

    public interface VM {
    }

    public interface SP {
    }

    public interface Bundle {
        String tradeBuy = Utils.getString(R.string.trade_buy);
        String tradeSell = Utils.getString(R.string.trade_sell);
    }

    public interface Bus {
    }

}
