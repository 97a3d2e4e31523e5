/*
 * Stand-in for WeChat's SDK (a sign-in and pay service that can't be had here): WeChat's answer,
 * here a pay answer; a sign-in answer is a SendAuth.Resp.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;

    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
    }
}
