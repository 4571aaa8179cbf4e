/*
 * Binds the seven header views of HomeFragment.ViewHolder from an inflated layout, then releases
 * them again. The constructor looks up each id in source and stores the typed view in the matching
 * holder field. unbind, allowed once, drops the holder and nulls every field.
 */
package com.zalsalix.xkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsalix.xkc.R;
import com.youth.banner.Banner;

public class HomeFragment$ViewHolder_ViewBinding implements Unbinder {
    private HomeFragment.ViewHolder holder;

    @UiThread
    public HomeFragment$ViewHolder_ViewBinding(HomeFragment.ViewHolder target, View source) {
        // Keeping the target lets unbind reach the same holder later. A null holder is what marks
        // the binding as cleared.
        this.holder = target;
        // Each lookup is required: findRequiredViewAsType fails when the id is absent from source
        // or the view is not of the given class, and the quoted field name goes into that error
        // message.
        target.homeBanner = (Banner) Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", Banner.class);
        target.tvHomeMinerTip = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_home_miner_tip, "field 'tvHomeMinerTip'", TextView.class);
        target.pgHomeMiner = (ProgressBar) Utils.findRequiredViewAsType(source, R.id.pg_home_miner, "field 'pgHomeMiner'", ProgressBar.class);
        target.llHomeMiner = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_home_miner, "field 'llHomeMiner'", LinearLayout.class);
        target.rvHomeAssets = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.rv_home_assets, "field 'rvHomeAssets'", RecyclerView.class);
        target.ivHomeAd = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_home_ad, "field 'ivHomeAd'", ImageView.class);
        target.tvHomeRecord = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_home_record, "field 'tvHomeRecord'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        HomeFragment.ViewHolder target = this.holder;
        // A second unbind finds holder already null and throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The holder is cleared before the fields, so the check above rejects any later call.
        this.holder = null;
        target.homeBanner = null;
        target.tvHomeMinerTip = null;
        target.pgHomeMiner = null;
        target.llHomeMiner = null;
        target.rvHomeAssets = null;
        target.ivHomeAd = null;
        target.tvHomeRecord = null;
    }
}
