package com.zalsalix.xkc.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Proceeds into startScan with fragment and join point once the permission aspect continues.
 */
public class HomeFragment$AjcClosure3 extends AroundClosure {
    public HomeFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        HomeFragment.startScan((HomeFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
