/*
 * Binds trade records into list rows, showing the name, the amount and the status. The type icon
 * does not depend on the item. Every row of one adapter gets the same green or red shape, chosen
 * by the buy flag given to the constructor.
 */
package com.zalsalix.xkc.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.xkc.R;
import com.zalsalix.xkc.ui.bean.TradeBean;

import java.util.List;

public class TradeRecordAdapter extends BaseQuickAdapter<TradeBean.ListBean, BaseViewHolder> {

    /**
     * The constructor always overwrites this default, so the value passed in decides the icon
     * colour for every row.
     */
    private boolean buy = true;

    public TradeRecordAdapter(int layoutResId, @Nullable List<TradeBean.ListBean> data, boolean buy) {
        super(layoutResId, data);
        this.buy = buy;
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeBean.ListBean item) {
        convertTradeRecord(helper, item);
    }

    protected void convertTradeRecord(BaseViewHolder helper, TradeBean.ListBean item) {
        helper.setText(R.id.tv_item_trade_record_note, item.getName())
                .setText(R.id.tv_item_trade_record_value, item.getNumber())
                .setText(R.id.tv_item_trade_record_status, item.getStatus())
                .setImageResource(R.id.iv_item_trade_record_type, buy ? R.drawable.shape_green_5 : R.drawable.shape_red_5);

    }
}
