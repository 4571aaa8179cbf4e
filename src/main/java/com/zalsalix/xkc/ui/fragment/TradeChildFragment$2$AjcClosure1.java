package com.zalsalix.xkc.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around-closure for the item click. It unpacks the state array passed in by
 * TradeChildFragment$2.onItemClick.
 */
public class TradeChildFragment$2$AjcClosure1 extends AroundClosure {
  public TradeChildFragment$2$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // The indices must match the array built in onItemClick: listener, adapter, view, boxed
    // position, join point.
    Object[] state = this.state;
    TradeChildFragment$2 listener = (TradeChildFragment$2) state[0];
    BaseQuickAdapter adapter = (BaseQuickAdapter) state[1];
    View view = (View) state[2];
    // The position was boxed for the Object array, and this call unboxes it back to an int.
    int position = Conversions.intValue(state[3]);
    JoinPoint joinPoint = (JoinPoint) state[4];
    TradeChildFragment$2.handleItemClick(listener,adapter,view,position,joinPoint);
    return null;
  }
}
