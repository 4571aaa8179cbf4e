/*
 * Fills the trade header's widget fields from an inflated header layout and later clears them. The
 * constructor looks up each view by id under the given root and stores it in the holder, and
 * unbind drops the holder reference and nulls every field. unbind may run only once per binding.
 */
package com.zalsalix.xkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsalix.xkc.R;

public class TradeChildFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private TradeChildFragment.ViewHolder holder;

  @UiThread
  public TradeChildFragment$ViewHolder_ViewBinding(TradeChildFragment.ViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup requires the id to exist under source and the view to be of the given class. The
    // quoted text names the field in the error raised otherwise.
    holder.tvTradeBuyingInterval = Utils.findRequiredViewAsType(source, R.id.tv_trade_buying_interval, "field 'tvTradeBuyingInterval'", TextView.class);
    holder.tvTradeBuyingIntervalTip = Utils.findRequiredViewAsType(source, R.id.tv_trade_buying_interval_tip, "field 'tvTradeBuyingIntervalTip'", TextView.class);
    holder.tvTradeXkcPrice = Utils.findRequiredViewAsType(source, R.id.tv_trade_xkc_price, "field 'tvTradeXkcPrice'", TextView.class);
    holder.etTradeBuyQuantity = Utils.findRequiredViewAsType(source, R.id.et_trade_buy_quantity, "field 'etTradeBuyQuantity'", EditText.class);
    // Although its name starts with et, this field is bound as a TextView, matching the holder's
    // declared field type.
    holder.etTradeBuyQuantityTip = Utils.findRequiredViewAsType(source, R.id.et_trade_buy_quantity_tip, "field 'etTradeBuyQuantityTip'", TextView.class);
    holder.tvTradeBuyQuantityTip = Utils.findRequiredViewAsType(source, R.id.tv_trade_buy_quantity_tip, "field 'tvTradeBuyQuantityTip'", TextView.class);
    holder.tvTradeCurrentTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_trade_current_total_price, "field 'tvTradeCurrentTotalPrice'", TextView.class);
    holder.tvTradeAvailableXkc = Utils.findRequiredViewAsType(source, R.id.tv_trade_available_xkc, "field 'tvTradeAvailableXkc'", TextView.class);
    holder.btnTrade = Utils.findRequiredViewAsType(source, R.id.btn_trade, "field 'btnTrade'", Button.class);
    holder.tvTradeRecord = Utils.findRequiredViewAsType(source, R.id.tv_trade_record, "field 'tvTradeRecord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeChildFragment.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so any later unbind on this binding hits the check
    // above and throws.
    this.holder = null;

    holder.tvTradeBuyingInterval = null;
    holder.tvTradeBuyingIntervalTip = null;
    holder.tvTradeXkcPrice = null;
    holder.etTradeBuyQuantity = null;
    holder.etTradeBuyQuantityTip = null;
    holder.tvTradeBuyQuantityTip = null;
    holder.tvTradeCurrentTotalPrice = null;
    holder.tvTradeAvailableXkc = null;
    holder.btnTrade = null;
    holder.tvTradeRecord = null;
  }
}
