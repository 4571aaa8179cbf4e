/*
 * Holds one asset's display name, its value text and a background resource id. The name and value
 * getters turn null into an empty string, so callers never receive null for them.
 */
package com.zalsalix.xkc.ui.bean;

public class AssetBean {
    private String name;
    private String value;
    private int bgRes;

    public AssetBean(String name, String value, int bgRes) {
        this.name = name;
        this.value = value;
        this.bgRes = bgRes;
    }

    @Override
    public String toString() {
        // Only the name and value are printed; bgRes is left out.
        return "AssetBean{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    public int getBgRes() {
        return bgRes;
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
