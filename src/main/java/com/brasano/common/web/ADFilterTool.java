/*
 * Decides whether a url belongs to an ad host listed in resources.
 */
package com.brasano.common.web;

import android.content.Context;
import android.net.Uri;

import com.brasano.common.R;

/**
 * 广告地址过滤
 */
public class ADFilterTool {

    /**
     * 地址的 host 等于 R.array.ad_hosts 中任一 host 或为其子域名即为广告
     */
    public static boolean isAd(Context context, String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String adHost : context.getResources().getStringArray(R.array.ad_hosts)) {
            // The leading dot restricts matches to whole labels: entry a.b matches a.b and x.a.b
            // but not xa.b.
            if (host.equals(adHost) || host.endsWith("." + adHost)) {
                return true;
            }
        }
        return false;
    }
}
