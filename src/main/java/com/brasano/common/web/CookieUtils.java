/*
 * Manages WebView state for the web pages: puts the saved login token into a url's cookies,
 * removes all cookies, or clears cache and history.
 */
package com.brasano.common.web;

import android.content.Context;

import com.brasano.common.utils.SPUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import okhttp3.HttpUrl;

/**
 * WebView Cookie 同步与清除
 */
public class CookieUtils {

    /**
     * 把登录 token 写入该地址的 Cookie
     */
    public static void syncCookie(Context context, WebView webView, HttpUrl url) {
        // file: 等非 http(s) 地址没有 HttpUrl，不写 Cookie
        if (url == null) return;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // A missing saved token is written as an empty token value.
        cookieManager.setCookie(url.toString(), "token=" + SPUtils.getString("token", ""));
        // flush writes the change to persistent storage.
        cookieManager.flush();
    }

    /**
     * 清除全部 Cookie
     */
    public static void clearCookies(Context context, WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.flush();
    }

    /**
     * 清除 WebView 的缓存和历史
     */
    public static void clearWebViewCookies(WebView webView) {
        // true also deletes the disk cache files; cookies are not touched here.
        webView.clearCache(true);
        webView.clearHistory();
    }
}
