package com.zalsalix.xkc.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Proceeds into HomeFragment.handleClick with fragment, view and join point, in the order onClick
 * packed them.
 */
public class HomeFragment$AjcClosure1 extends AroundClosure {
    public HomeFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        HomeFragment.handleClick((HomeFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
