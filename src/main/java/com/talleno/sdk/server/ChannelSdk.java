/*
 * Base class for a channel implementation, which ChannelManager creates by reflection and calls
 * into. It stores the logout callback that ChannelManager passes in. Lifecycle and optional SDK
 * methods default to logging only. It reports purchase success or failure as events and declares
 * login abstract, while init, pay, logout and exit are inherited without being implemented here.
 */
package com.talleno.sdk.server;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ss.android.common.lib.EventUtils;
import com.talleno.sdk.common.bean.RoleData;
import com.talleno.sdk.common.bean.UserInfo;
import com.talleno.sdk.common.bean.XgPayInfo;
import com.talleno.sdk.interfaces.IActivityLifecycle;
import com.talleno.sdk.interfaces.ISdk;
import com.talleno.sdk.interfaces.XgCallback;
import com.talleno.sdk.utils.XgLog;

import java.util.Map;

public abstract class ChannelSdk implements IActivityLifecycle, ISdk {
    /**
     * Set by setLogoutCallback, which is final, so subclasses can only read it through
     * getLogoutCallback.
     */
    private XgCallback mLogoutCallback;

    @Override
    public final void setLogoutCallback(XgCallback callback) {
        XgLog.d("setLogoutCallback");
        mLogoutCallback = callback;
    }

    public XgCallback getLogoutCallback() {
        return mLogoutCallback;
    }

    /**
     * ChannelManager.login calls this with the server's extend data before the caller's success.
     */
    @Override
    public void onLoginResult(Activity activity, Object result) {
        XgLog.d("onLoginResult : " + result);
    }

    /**
     * The default ignores the callback, so uploadData's result comes only from the server request.
     */
    @Override
    public void uploadData(Activity activity, RoleData data, XgCallback callback) {
        XgLog.d("uploadData");
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        XgLog.d("onCreate");
    }

    @Override
    public void onStart(Activity activity) {
        XgLog.d("onStart");
    }

    @Override
    public void onResume(Activity activity) {
        XgLog.d("onResume");
    }

    @Override
    public void onPause(Activity activity) {
        XgLog.d("onPause");
    }

    @Override
    public void onStop(Activity activity) {
        XgLog.d("onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        XgLog.d("onDestroy");
    }

    @Override
    public void onRestart(Activity activity) {
        XgLog.d("onRestart");
    }

    @Override
    public void invoke(Activity activity, Map<String, Object> params) {
        XgLog.d("invoke");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        XgLog.d("onActivityResult");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        XgLog.d("onNewIntent");
    }


    /**
     * 统计支付成功
     */
    public void paySuccess(XgPayInfo xgPayInfo) {
        // Records the product name and id with the fixed arguments shown. Only the event name and
        // the boolean differ from payFailure.
        EventUtils.setPurchase("pay_success", xgPayInfo.getProductName(), xgPayInfo.getProductID(), 1, "unknown", "RMB", true, 1);
        XgLog.d("tt purchase success");
    }
    /**
     * 统计支付失败
     */
    public void payFailure(XgPayInfo xgPayInfo) {
        EventUtils.setPurchase("pay_failure", xgPayInfo.getProductName(), xgPayInfo.getProductID(), 1, "unknown", "RMB", false, 1);
        XgLog.d("tt purchase failure");
    }

    /**
     * The channel signs the user in and returns a UserInfo, which ChannelManager.login then sends
     * to the server.
     */
    public abstract void login(Activity activity, XgCallback<UserInfo> callback);

}
