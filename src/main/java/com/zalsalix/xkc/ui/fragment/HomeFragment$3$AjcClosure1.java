package com.zalsalix.xkc.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Closure the single-click aspect proceeds through. It unpacks state in the order onItemClick
 * packed it, then calls handleItemClick.
 */
public class HomeFragment$3$AjcClosure1 extends AroundClosure {
    public HomeFragment$3$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        HomeFragment$3.handleItemClick((HomeFragment$3) state[0], (BaseQuickAdapter) state[1], (View) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
