/*
 * Binds each menu entry of the profile data into a list row. Its name goes into a text view, and
 * its menu icon is loaded into an image view through the shared image loader. convert hands each
 * bound row to convertMenu.
 */
package com.zalsalix.xkc.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.brasano.common.utils.image_util.ImageLoadUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.xkc.R;
import com.zalsalix.xkc.ui.bean.MeDataBean;

import java.util.List;

public class MeAdapter extends BaseQuickAdapter<MeDataBean.MeunlistBean, BaseViewHolder> {

    public MeAdapter(int layoutResId, @Nullable List<MeDataBean.MeunlistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeDataBean.MeunlistBean item) {
        convertMenu(helper, item);
    }

    protected void convertMenu(BaseViewHolder helper, MeDataBean.MeunlistBean item) {
        helper.setText(R.id.tv_item_me_menu_name, item.getName());
        // The image view's own context is used for loading, so no context has to be kept by the
        // adapter.
        final ImageView iv = helper.getView(R.id.iv_item_me_menu_icon);
        ImageLoadUtil.loadImage(iv.getContext(), item.getMenu_icon(), iv, true);
    }
}
