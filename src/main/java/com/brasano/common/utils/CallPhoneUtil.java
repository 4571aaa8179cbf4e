/*
 * Starts a call to the number in a tel: uri; ACTION_CALL needs the CALL_PHONE permission.
 */
package com.brasano.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CallPhoneUtil {

    /**
     * 拨打 tel: 地址中的号码
     */
    public static void callPhone(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(url)));
    }
}
