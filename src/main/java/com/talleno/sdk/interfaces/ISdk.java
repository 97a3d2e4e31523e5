/*
 * Game-facing operations; each takes the current Activity and returns void, and most report back
 * through callbacks.
 */
package com.talleno.sdk.interfaces;

import android.app.Activity;

import com.talleno.sdk.common.bean.RoleData;
import com.talleno.sdk.common.bean.XgPayInfo;

import java.util.Map;

/**
 * SDK 对游戏提供的接口
 */
public interface ISdk {

    void setLogoutCallback(XgCallback callback);

    /**
     * Takes no app id or key, unlike the XgSdk.init call in GameActivity.
     */
    void init(Activity activity, XgCallback initCallback);

    void onLoginResult(Activity activity, Object result);

    void uploadData(Activity activity, RoleData data, XgCallback callback);

    void logout(Activity activity);

    void pay(Activity activity, XgPayInfo payInfo, XgCallback callback);

    void exit(Activity activity, XgExitCallback exitCallback);

    void invoke(Activity activity, Map<String, Object> params);
}
