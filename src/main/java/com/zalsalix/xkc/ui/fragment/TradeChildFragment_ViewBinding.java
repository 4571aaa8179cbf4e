/*
 * Binds the two views of a trade child fragment's layout onto its fields when constructed, and
 * clears them in unbind so the fragment no longer holds the view tree.
 */
package com.zalsalix.xkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsalix.xkc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TradeChildFragment_ViewBinding implements Unbinder {
  private TradeChildFragment target;

  @UiThread
  public TradeChildFragment_ViewBinding(TradeChildFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in the message.
    target.rvTradeChild = Utils.findRequiredViewAsType(source, R.id.rv_trade_child, "field 'rvTradeChild'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeChildFragment target = this.target;
    // Only the first call clears the fields. A later call finds target null and throws instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTradeChild = null;
    target.refresh = null;
  }
}
