/*
 * Binds each miner entry into a list row and loads the miner's image into the row's icon view. The
 * rent button is registered as a child click target, so a tap on it goes to the adapter's
 * item-child click listener and not to the row's click.
 */
package com.zalsalix.xkc.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.brasano.common.utils.image_util.ImageLoadUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.xkc.R;
import com.zalsalix.xkc.ui.bean.MinerBean;

import java.util.List;

public class MinerAdapter extends BaseQuickAdapter<MinerBean.ListBean, BaseViewHolder> {

    public MinerAdapter(int layoutResId, @Nullable List<MinerBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MinerBean.ListBean item) {
        convertMiner(helper, item);
    }

    protected void convertMiner(BaseViewHolder helper, MinerBean.ListBean item) {
        // Each label is a string resource that takes one format argument. For example, miner_model
        // is filled with the item's name, so the wording around each value comes from resources
        // and only the value comes from the item.
        helper.setText(R.id.tv_item_miner_model, mContext.getString(R.string.miner_model, item.getName()))
                .setText(R.id.tv_item_miner_output, mContext.getString(R.string.miner_output, item.getOutput()))
                .setText(R.id.tv_item_miner_life, mContext.getString(R.string.miner_life, item.getLife()))
                .setText(R.id.tv_item_miner_price, mContext.getString(R.string.miner_price, item.getPrice()))
                .addOnClickListener(R.id.btn_item_miner_rent);
        final ImageView iv = helper.getView(R.id.iv_item_miner_icon);
        ImageLoadUtil.loadImage(iv.getContext(), item.getImg(), iv, true);
    }
}
