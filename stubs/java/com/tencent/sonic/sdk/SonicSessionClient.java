// Stand-in for VasSonic's SonicSessionClient: only the members this app calls; no resources are cached, the WebView fetches them.
package com.tencent.sonic.sdk;

import android.os.Bundle;

public abstract class SonicSessionClient {
    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    public SonicSession getSession() {
        return session;
    }

    /**
     * Loads url into the client's WebView.
     */
    public abstract void loadUrl(String url, Bundle extraData);

    /**
     * The cached response for url; null lets the WebView fetch it (this stand-in caches nothing).
     */
    public Object requestResource(String url) {
        return null;
    }

    /**
     * Told when the page at url has finished loading; with no cache there is nothing to update.
     */
    public void pageFinish(String url) {
    }
}
