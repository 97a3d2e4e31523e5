/*
 * Setter-only holder of the channel user id, token and extend map.
 */
package com.talleno.sdk.common.bean;

import java.util.Map;

/**
 * 渠道登录得到的用户信息，登录网关时上传
 */
public class UserInfo {
    private String userId;
    private String token;
    private Map<String, Object> extend;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Stores the caller's map itself, not a copy, so later edits to it show through.
     */
    public void setExtend(Map<String, Object> extend) {
        this.extend = extend;
    }
}
