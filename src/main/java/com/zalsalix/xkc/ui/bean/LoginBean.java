/*
 * Carries the token string from a login response; it stays null if the response has no token.
 */
package com.zalsalix.xkc.ui.bean;

public class LoginBean {
    private String token;

    public String getToken() {
        return token;
    }
}
