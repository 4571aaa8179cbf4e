/*
 * Binds each wallet entry of the home data into a list row. The name and value go into two text
 * views, and the entry's image is loaded as the background of the row's container layout instead
 * of into an image view. The library calls convert for each bound row, and convert hands the work
 * to convertWallet, which a subclass can override.
 */
package com.zalsalix.xkc.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.brasano.common.utils.image_util.ImageLoadUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.xkc.R;
import com.zalsalix.xkc.ui.bean.HomeDataBean;

import java.util.List;

public class HomeAssetsAdapter extends BaseQuickAdapter<HomeDataBean.WalletBean, BaseViewHolder> {

    public HomeAssetsAdapter(int layoutResId, @Nullable List<HomeDataBean.WalletBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean.WalletBean item) {
        convertWallet(helper, item);
    }

    protected void convertWallet(BaseViewHolder helper, HomeDataBean.WalletBean item) {
        helper.setText(R.id.tv_item_asset_name, item.getName())
                .setText(R.id.tv_item_asset_value, item.getValue());
        // The layout's own context is used for loading, so the adapter needs no stored context.
        final LinearLayout ll = helper.getView(R.id.ll_item_asset);
        ImageLoadUtil.loadBackground(ll.getContext(), item.getImg(), ll);
    }
}
