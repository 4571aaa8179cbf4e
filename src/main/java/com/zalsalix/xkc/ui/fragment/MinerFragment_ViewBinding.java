/*
 * Binds MinerFragment's top-bar, list and refresh views to its fields and connects a click on the
 * top-bar right view to onViewClicked. The constructor must run on the UI thread before the
 * fragment uses those fields. unbind reverses it once: it clears the fields and detaches the click
 * listener.
 */
package com.zalsalix.xkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsalix.xkc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MinerFragment_ViewBinding implements Unbinder {
    private MinerFragment target;
    /**
     * Kept so that unbind can remove the click listener from this view.
     */
    private View topBarRightView;

    @UiThread
    public MinerFragment_ViewBinding(final MinerFragment minerFragment, View view) {
        target = minerFragment;
        minerFragment.tvTopBarTitle = Utils.findRequiredViewAsType(view, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
        // The description string is used in the error raised when the view is missing from the
        // layout.
        View rightView = Utils.findRequiredView(view, R.id.tv_top_bar_right, "field 'tvTopBarRight' and method 'onViewClicked'");
        minerFragment.tvTopBarRight = Utils.castView(rightView, R.id.tv_top_bar_right, "field 'tvTopBarRight'", TextView.class);
        topBarRightView = rightView;
        // The debouncing wrapper drops rapid repeat clicks before they reach onViewClicked.
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                minerFragment.onViewClicked(p0);
            }
        });
        minerFragment.rvMiner = Utils.findRequiredViewAsType(view, R.id.rv_miner, "field 'rvMiner'", RecyclerView.class);
        minerFragment.refresh = Utils.findRequiredViewAsType(view, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MinerFragment minerFragment = target;
        // A second unbind call fails here because target was cleared by the first.
        if (minerFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        minerFragment.tvTopBarTitle = null;
        minerFragment.tvTopBarRight = null;
        minerFragment.rvMiner = null;
        minerFragment.refresh = null;
        // Removing the listener drops the click path's reference to the fragment.
        topBarRightView.setOnClickListener(null);
        topBarRightView = null;
    }
}
