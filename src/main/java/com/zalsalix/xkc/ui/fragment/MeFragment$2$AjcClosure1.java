package com.zalsalix.xkc.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * When the single-click aspect proceeds, this closure unpacks the state built in onItemClick and
 * calls openMenuItem.
 */
public class MeFragment$2$AjcClosure1 extends AroundClosure {
    public MeFragment$2$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        // Slot order is 0 listener, 1 adapter, 2 view, 3 boxed position, 4 join point, and it must
        // match the array built in onItemClick.
        JoinPoint joinPoint = (JoinPoint) closureState[4];
        MeFragment$2 listener = (MeFragment$2) closureState[0];
        BaseQuickAdapter adapter = (BaseQuickAdapter) closureState[1];
        View view = (View) closureState[2];
        MeFragment$2.openMenuItem(listener, adapter, view, Conversions.intValue(closureState[3]), joinPoint);
        return null;
    }
}
