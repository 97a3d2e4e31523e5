/*
 * Init result whose updateUrl has a getter but is never assigned in this class.
 */
package com.talleno.sdk.common.bean;

/**
 * 初始化结果：有新版本时 updateUrl 为下载地址
 */
public class InitResponse {
    private String updateUrl;

    public String getUpdateUrl() {
        return updateUrl;
    }
}
