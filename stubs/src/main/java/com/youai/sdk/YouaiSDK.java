/*
 * Stand-in for the Youai channel SDK (a sign-in and billing service that can't be had here).
 * Sign-in and pay go through WeChat: login and pay keep the listener as lastCallBack and wait for
 * WeChat's answer, which reaches WXEntryActivity; pay answers nothing of its own (unpaid).
 */
package com.youai.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class YouaiSDK {
    private static final String TAG = "YouaiSDK";
    public static final int INIT_SUCCESS_CODE = 1;
    public static final int INIT_FAIL_CODE = 2;
    public static final int LOGIN_ACTION_CODE = 3;
    public static final int PAY_ACTION_CODE = 4;

    public static String weixinAppId;
    public static YouaiSDKEventsListener lastCallBack;

    public static void init(String appId, String appKey, String wxId, Activity activity, String from,
                            YouaiSDKEventsListener listener) {
        weixinAppId = wxId;
        boolean ok = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        Log.d(TAG, "init appId=" + appId + " wxId=" + wxId + " from=" + from + " : " + ok);
        listener.onEventDispatch(ok ? INIT_SUCCESS_CODE : INIT_FAIL_CODE, new Intent());
    }

    public static void login(int gameId, YouaiSDKEventsListener listener, Activity activity) {
        lastCallBack = listener;
        Log.d(TAG, "login " + gameId + ": waiting for WeChat's sign-in answer");
    }

    public static void pay(int gameId, String serverId, String serverName, String roleName, int amount,
                           String extend, YouaiSDKEventsListener listener, Activity activity) {
        lastCallBack = listener;
        Log.d(TAG, "pay " + gameId + " " + serverId + " " + serverName + " " + roleName + " amount=" + amount
                + " extend=" + extend + ": waiting for WeChat's pay answer");
    }

    /**
     * WeChat's sign-in code: the user is the one that code names in this WeChat app, with a new token.
     */
    public static void open_url(String code) {
        String openId = UUID.nameUUIDFromBytes((weixinAppId + "|" + code).getBytes(StandardCharsets.UTF_8)).toString();
        Intent intent = new Intent();
        intent.putExtra("token", UUID.randomUUID().toString());
        intent.putExtra("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        intent.putExtra("open_id", openId);
        Log.d(TAG, "open_url " + code + " -> open_id " + openId);
        lastCallBack.onEventDispatch(LOGIN_ACTION_CODE, intent);
    }
}
