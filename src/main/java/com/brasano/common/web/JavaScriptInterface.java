/*
 * Bridge object for pages, holding the WebView and the url to retry; getInstance returns a new
 * object on every call.
 */
package com.brasano.common.web;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

/**
 * 页面通过 window.android 调用的接口
 */
public class JavaScriptInterface {
    private final WebView webView;
    // 加载失败的地址
    private String url;

    private JavaScriptInterface(WebView webView) {
        this.webView = webView;
    }

    public static JavaScriptInterface getInstance(Context context, WebView webView) {
        return new JavaScriptInterface(webView);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 错误页的重新加载：JS 线程调用，回到 UI 线程加载失败的地址
     */
    @JavascriptInterface
    public void reload() {
        // setUrl must run first, and the load is posted because WebView calls belong on the UI
        // thread.
        webView.post(() -> webView.loadUrl(url));
    }
}
