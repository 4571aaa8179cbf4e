/*
 * Rewrites the shared DisplayMetrics in place, so it affects dp values converted afterwards.
 */
package com.brasano.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按 360dp 的设计宽度调整 density
 */
public class ScreenAdaptationUtil {
    private static final float DESIGN_WIDTH_DP = 360f;

    public static void adapt(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 1080 px wide gives density 3.0 and densityDpi 480; scaledDensity keeps the user's font
        // scale ratio.
        float density = dm.widthPixels / DESIGN_WIDTH_DP;
        dm.scaledDensity = dm.scaledDensity / dm.density * density;
        dm.density = density;
        dm.densityDpi = (int) (160 * density);
    }
}
