/*
 * Token and extend as given to the game; GameActivity logs getToken(), and LoginResponse extends
 * this class.
 */
package com.talleno.sdk.common.bean;

/**
 * 登录成功后交给游戏的信息
 */
public class XgLoginInfo {
    private String token;
    private Object extend;

    public String getToken() {
        return token;
    }

    public Object getExtend() {
        return extend;
    }
}
