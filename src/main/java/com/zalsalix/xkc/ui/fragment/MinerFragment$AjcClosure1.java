package com.zalsalix.xkc.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MinerFragment$AjcClosure1 extends AroundClosure {
    public MinerFragment$AjcClosure1(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        // Indices follow the array built in onViewClicked. It returns null because that method is
        // void.
        MinerFragment.openPageFromClick((MinerFragment) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
