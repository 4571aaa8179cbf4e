/*
 * Web page screen that answers false from handleCustomUrl for every URL, so this app treats no
 * address as a custom scheme.
 */
package com.zalsalix.xkc.ui.activity;

import com.brasano.common.web.ui.BaseWebActivity;

/**
 * 网页界面
 */
public class WebActivity extends BaseWebActivity {

    @Override
    protected boolean handleCustomUrl(String url) {
        // 应用没有自定义协议
        return false;
    }
}
