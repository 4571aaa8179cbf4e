/*
 * Shows a single-column list dialog; with() creates a new picker each time, and setOptions must
 * run before show(), which reads both fields.
 */
package com.brasano.common.utils.pick;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.util.List;

/**
 * 单列选项选择器
 */
public class PickUtil {
    private final Context context;
    private List<String> options;
    private OnOptionsSelectListener listener;

    private PickUtil(Context context) {
        this.context = context;
    }

    public static PickUtil with(Context context) {
        return new PickUtil(context);
    }

    public PickUtil setOptions(List<String> options, OnOptionsSelectListener listener) {
        this.options = options;
        this.listener = listener;
        return this;
    }

    public void show() {
        // Only the tapped index is meaningful: the other two indexes are always 0 and the view is
        // null, so tapping the third item gives (2, 0, 0, null).
        new AlertDialog.Builder(context)
                .setItems(options.toArray(new String[0]), (dialog, which) -> listener.onOptionsSelect(which, 0, 0, null))
                .show();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }
}
