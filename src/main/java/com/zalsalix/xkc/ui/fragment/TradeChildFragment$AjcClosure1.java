package com.zalsalix.xkc.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure for the view click. It unpacks the state array passed in by
 * TradeChildFragment.onClick.
 */
public class TradeChildFragment$AjcClosure1 extends AroundClosure {
  public TradeChildFragment$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // The indices must match the array built in onClick: fragment, view, join point.
    Object[] state = this.state;
    TradeChildFragment fragment = (TradeChildFragment)state[0];
    View view = (View) state[1];
    JoinPoint joinPoint = (JoinPoint) state[2];
    TradeChildFragment.handleClick(fragment, view, joinPoint);
    return null;
  }
}
