// Stand-in for VasSonic's SonicSession: only the members this app calls; the page is loaded through the bound client.
package com.tencent.sonic.sdk;

public class SonicSession {
    private final String url;
    private SonicSessionClient client;
    private boolean destroyed;

    SonicSession(String url) {
        this.url = url;
    }

    /**
     * Binds the client that loads the page; false when a client is already bound.
     */
    public boolean bindClient(SonicSessionClient client) {
        if (this.client != null) {
            return false;
        }
        this.client = client;
        client.bindSession(this);
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return client;
    }

    /**
     * Called by the client once its WebView is ready: the session loads its url through the client.
     */
    public void onClientReady() {
        if (!destroyed && client != null) {
            client.loadUrl(url, null);
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
