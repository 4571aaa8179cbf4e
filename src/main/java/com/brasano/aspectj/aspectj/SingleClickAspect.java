package com.brasano.aspectj.aspectj;

import android.view.View;

import com.brasano.aspectj.annotation.JSingleClick;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * 同一个视图在间隔内的重复点击只执行一次
 */
public class SingleClickAspect {
    private static final long INTERVAL = 500;
    private static final SingleClickAspect instance = new SingleClickAspect();
    private int lastViewId = View.NO_ID;
    private long lastClickTime;

    public static SingleClickAspect aspectOf() {
        return instance;
    }

    public void aroundSingleClick(ProceedingJoinPoint joinPoint, JSingleClick singleClick) throws Throwable {
        int viewId = View.NO_ID;
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                viewId = ((View) arg).getId();
            }
        }
        long now = System.currentTimeMillis();
        if (viewId == lastViewId && now - lastClickTime < INTERVAL) {
            return;
        }
        lastViewId = viewId;
        lastClickTime = now;
        joinPoint.proceed();
    }
}
