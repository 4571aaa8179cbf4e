package com.zalsalix.xkc.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MinerFragment$1$AjcClosure1 extends AroundClosure {
    public MinerFragment$1$AjcClosure1(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        // Indices follow the array built in onItemChildClick. The boxed position is unboxed back
        // to int here.
        MinerFragment$1.handleItemChildClick((MinerFragment$1) this.state[0], (BaseQuickAdapter) this.state[1], (View) this.state[2], Conversions.intValue(this.state[3]), (JoinPoint) this.state[4]);
        return null;
    }
}
