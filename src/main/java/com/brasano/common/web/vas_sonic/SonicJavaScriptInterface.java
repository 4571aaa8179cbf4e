/*
 * Gives page script the time the page load began. getPerformance is callable from JavaScript
 * through the JavascriptInterface annotation. It reads the long extra loadUrlTime from the Intent
 * passed in at construction and returns -1 when that extra is missing.
 */
package com.brasano.common.web.vas_sonic;

import android.content.Intent;
import android.webkit.JavascriptInterface;

/**
 * 页面通过 window.sonic 调用的接口
 */
public class SonicJavaScriptInterface {
    private final Intent intent;

    public SonicJavaScriptInterface(SonicSessionClientImpl client, Intent intent) {
        this.intent = intent;
    }

    /**
     * 页面开始加载的时间
     */
    @JavascriptInterface
    public long getPerformance() {
        return intent.getLongExtra("loadUrlTime", -1);
    }
}
