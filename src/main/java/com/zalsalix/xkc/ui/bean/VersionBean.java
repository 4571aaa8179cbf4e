/*
 * Holds a version string, a url and an open flag from a response; absent ones stay null or false.
 */
package com.zalsalix.xkc.ui.bean;

public class VersionBean {
    private String version;
    private String url;
    private boolean open;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public boolean isOpen() {
        return open;
    }
}
