/*
 * Binds each trade record of the home data into a list row, showing the user name, the amount and
 * the status text. convert hands each bound row to convertRecord.
 */
package com.zalsalix.xkc.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.xkc.R;
import com.zalsalix.xkc.ui.bean.HomeDataBean;

import java.util.List;

public class HomeTradeRecordAdapter extends BaseQuickAdapter<HomeDataBean.ListBean, BaseViewHolder> {

    public HomeTradeRecordAdapter(int layoutResId, @Nullable List<HomeDataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean.ListBean item) {
        convertRecord(helper, item);
    }

    /**
     * The type icon is chosen per item: a green shape when isBuy is true and a red shape
     * otherwise. A list can therefore mix both colours, unlike TradeRecordAdapter, which uses one
     * colour for the whole list.
     */
    protected void convertRecord(BaseViewHolder helper, HomeDataBean.ListBean item) {
        helper.setText(R.id.tv_item_trade_record_note, item.getUsername())
                .setText(R.id.tv_item_trade_record_value, item.getNumber())
                .setText(R.id.tv_item_trade_record_status, item.getStatus())
                .setImageResource(R.id.iv_item_trade_record_type, item.isBuy() ? R.drawable.shape_green_5 : R.drawable.shape_red_5);
    }
}
