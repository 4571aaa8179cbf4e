/*
 * Drops repeat clicks on the same View within 500 ms, using the last View argument of the
 * intercepted method and the time of the last click that ran.
 */
package com.brasano.aspectj.aspectj;

import android.os.SystemClock;
import android.view.View;

import com.brasano.aspectj.annotation.JSingleClick;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * 同一个视图在间隔内的重复点击只执行一次
 */
public class SingleClickAspect {
    private static final long INTERVAL = 500;
    private static final SingleClickAspect instance = new SingleClickAspect();
    private View lastView;
    private long lastClickTime;

    public static SingleClickAspect aspectOf() {
        return instance;
    }

    public void aroundSingleClick(ProceedingJoinPoint joinPoint, JSingleClick singleClick) throws Throwable {
        View view = null;
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
            }
        }
        long now = SystemClock.uptimeMillis();
        // Skipped clicks do not update lastClickTime: clicks at 1000, 1300 and 1550 ms run the
        // first and third, since 300 < 500 but 550 is not. A method with no View argument always
        // proceeds.
        if (view != null && view == lastView && now - lastClickTime < INTERVAL) {
            return;
        }
        lastView = view;
        lastClickTime = now;
        joinPoint.proceed();
    }
}
