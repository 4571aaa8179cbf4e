/*
 * Shows short toasts with the application context from Utils, so Utils.init must have run.
 */
package com.brasano.common.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(Utils.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(Utils.getString(resId));
    }
}
