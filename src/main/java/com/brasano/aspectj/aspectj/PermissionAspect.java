/*
 * Runs permission-guarded methods through the single instance from aspectOf(). aroundPermission
 * proceeds at once when every listed permission is held; otherwise it parks the join point under a
 * new request code and asks the system. BaseActivity forwards the answer to
 * onRequestPermissionsResult, which runs the parked call only if every result is granted.
 */
package com.brasano.aspectj.aspectj;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.brasano.aspectj.annotation.JPermission;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * 权限齐全时执行方法；否则先申请，全部授予后再执行
 */
public class PermissionAspect {
    private static final PermissionAspect instance = new PermissionAspect();
    private final SparseArray<ProceedingJoinPoint> pending = new SparseArray<>();
    private int nextRequestCode = 100;

    public static PermissionAspect aspectOf() {
        return instance;
    }

    public void aroundPermission(ProceedingJoinPoint joinPoint, JPermission permission) throws Throwable {
        Object target = joinPoint.getThis();
        // The intercepted object must be a support Fragment or an Activity; a fragment resolves to
        // its host activity.
        Activity activity = target instanceof Fragment ? ((Fragment) target).getActivity() : (Activity) target;
        boolean granted = true;
        for (String name : permission.value()) {
            if (ContextCompat.checkSelfPermission(activity, name) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            joinPoint.proceed();
            return;
        }
        // Codes start at 100 and grow by one per request, so each parked call gets its own key.
        int requestCode = nextRequestCode++;
        pending.put(requestCode, joinPoint);
        ActivityCompat.requestPermissions(activity, permission.value(), requestCode);
    }

    /**
     * 由 Activity 的权限申请结果转来
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        ProceedingJoinPoint joinPoint = pending.get(requestCode);
        if (joinPoint == null) {
            return;
        }
        // The entry is removed before the grant check, so a denied request drops the call and it
        // is not retried.
        pending.remove(requestCode);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        try {
            joinPoint.proceed();
        } catch (Throwable throwable) {
            // proceed() may throw any Throwable, so it is wrapped unchecked because this callback
            // declares none.
            throw new RuntimeException(throwable);
        }
    }
}
