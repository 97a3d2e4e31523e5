/*
 * Stand-in for WeChat's SDK (a sign-in and pay service that can't be had here).
 * WeChat's answer arrives in the Intent that starts WXEntryActivity: the int extra "wx_errCode"
 * (BaseResp.ErrCode) and, for a sign-in answer, the string extra "wx_code". handleIntent hands the
 * handler a SendAuth.Resp for a sign-in answer and a BaseResp for a pay answer.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("wx_errCode")) {
                    return false;
                }
                BaseResp resp;
                String code = intent.getStringExtra("wx_code");
                if (code != null) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = code;
                    resp = auth;
                } else {
                    resp = new BaseResp();
                }
                resp.errCode = intent.getIntExtra("wx_errCode", BaseResp.ErrCode.ERR_OK);
                Log.d("WeChat", "answer for " + appId + ": errCode " + resp.errCode + ", code " + code);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
