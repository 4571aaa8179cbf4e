/*
 * Returns the Settings.Secure ANDROID_ID string, used as the device identifier.
 */
package com.brasano.common.utils;

import android.content.Context;
import android.provider.Settings;

public class GetMacUtil {

    /**
     * 设备标识
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
