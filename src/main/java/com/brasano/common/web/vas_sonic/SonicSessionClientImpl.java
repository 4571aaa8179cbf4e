/*
 * Lets a Sonic session load pages into a WebView. bindWebView stores the view, and each loadUrl
 * first syncs login cookies for the parsed target URL and then loads that URL. bindWebView must
 * run before the session loads anything, because loadUrl dereferences the stored view. clientReady
 * is how the host tells the session that the WebView can now take content.
 */
package com.brasano.common.web.vas_sonic;

import android.os.Bundle;

import com.brasano.common.web.CookieUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.sonic.sdk.SonicSessionClient;

import okhttp3.HttpUrl;

/**
 * Sonic 会话客户端：会话通过它把页面加载进 WebView
 */
public class SonicSessionClientImpl extends SonicSessionClient {
    private WebView webView;

    public void bindWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void loadUrl(String url, Bundle extraData) {
        // 与直接加载一样先同步登录 Cookie
        CookieUtils.syncCookie(webView.getContext(), webView, HttpUrl.parse(url));
        webView.loadUrl(url);
    }

    /**
     * WebView 已就绪，会话开始加载页面
     */
    public void clientReady() {
        getSession().onClientReady();
    }
}
