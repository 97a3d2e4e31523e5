/*
 * Stand-in for WeChat's SDK (a sign-in and pay service that can't be had here): the sign-in answer.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {

    public static class Resp extends BaseResp {
        public String code;
    }
}
