/*
 * Builds request parameter maps, optionally adding the token saved in SPUtils.
 */
package com.brasano.common.api;

import com.brasano.common.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数，需要时带上登录保存的 token
 */
public class ParamsManager {

    public static Map<String, String> buildParams(boolean needToken) {
        return buildParams(new HashMap<>(), needToken);
    }

    public static Map<String, String> buildParams(Map<String, String> params, boolean needToken) {
        // Copies the input, so the caller's map is never changed; a missing saved token is sent as
        // an empty value.
        Map<String, String> map = new HashMap<>(params);
        if (needToken) {
            map.put("token", SPUtils.getString("token", ""));
        }
        return map;
    }
}
