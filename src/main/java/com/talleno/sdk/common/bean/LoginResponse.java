package com.talleno.sdk.common.bean;

/**
 * 网关登录接口的结果
 */
public class LoginResponse extends XgLoginInfo {
}
