/*
 * Stand-in for WeChat's SDK (a sign-in and pay service that can't be had here): a request from WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
