/*
 * Holds the application context set by BaseActivity and offers string, inflate and list helpers on
 * it.
 */
package com.brasano.common.utils;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局 Context 与常用小工具
 */
public class Utils {
    private static Context context;

    public static void init(Context context) {
        // The application context is kept rather than the caller, so no activity is held after it
        // closes.
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static View inflate(int layoutId) {
        return View.inflate(context, layoutId, null);
    }

    /**
     * null 视为空列表
     */
    public static <T> List<T> emptyIfNull(List<T> list) {
        // Returns a new mutable list each time for null, otherwise the same list.
        return list == null ? new ArrayList<>() : list;
    }
}
