/*
 * Gives the game a single entry point: XgSdk is an eagerly built singleton whose methods log the
 * call and forward it to the ChannelManager singleton. Before the channel starts, the
 * four-argument init sets up TeaAgent analytics and stores the app id and key in SdkInfo. TeaAgent
 * also gets the onResume and onPause events. Login goes to the channel only once Constants.isInit
 * is true, so init must have finished first. The two-argument init and onLoginResult are
 * deprecated, and the former always throws.
 */
package com.talleno.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.talleno.sdk.common.base.SdkInfo;
import com.talleno.sdk.common.bean.RoleData;
import com.talleno.sdk.common.bean.XgLoginInfo;
import com.talleno.sdk.common.bean.XgPayInfo;
import com.talleno.sdk.common.constants.Constants;
import com.talleno.sdk.interfaces.IActivityLifecycle;
import com.talleno.sdk.interfaces.ISdk;
import com.talleno.sdk.interfaces.XgCallback;
import com.talleno.sdk.interfaces.XgExitCallback;
import com.talleno.sdk.server.ChannelManager;
import com.talleno.sdk.utils.MetaDataUtils;
import com.talleno.sdk.utils.XgLog;

import java.util.Map;

public class XgSdk implements IActivityLifecycle, ISdk {

    /**
     * 单例
     */
    public static XgSdk getInstance() {
        return ourInstance;
    }

    private XgSdk() {
    }

    /**
     * Built when the class loads, so getInstance needs no locking and always returns the same
     * object.
     */
    private static final XgSdk ourInstance = new XgSdk();

    @Override
    public void setLogoutCallback(XgCallback logoutCallback) {
        XgLog.d("XgSdk setLogoutCallback");
        ChannelManager.getInstance().setLogoutCallback(logoutCallback);
    }

    @Deprecated
    @Override
    public void init(Activity activity, XgCallback initCallback) {
        // Callers must use the overload that takes appId and appKey; this one always fails.
        throw new RuntimeException("废弃接口");
    }

    public void init(final Activity activity, String appId, String appKey, XgCallback initCallback) {
        XgLog.d("XgSdk init");
        // TeaAgent is set up first, so analytics is already running when the channel init that
        // follows starts.
        initTouTiao(activity);
        // Long.valueOf throws NumberFormatException when appId is null or not a number, which
        // stops init before the channel is reached.
        SdkInfo.setAppId(Long.valueOf(appId));
        SdkInfo.setAppKey(appKey);
        ChannelManager.getInstance().init(activity, initCallback);
    }

    private void initTouTiao(Activity activity) {
        XgLog.d("tt init");
        // The app name, channel and aid come from application meta-data; parseInt throws
        // NumberFormatException if TT_AID is absent or not an integer.
        TeaAgent.init(TeaConfigBuilder.create(activity).setAppName(MetaDataUtils.getMetaDataInApp("TT_APPNAME"))
                .setChannel(MetaDataUtils.getMetaDataInApp("TT_CHANNEL"))
                .setAid(Integer.parseInt(MetaDataUtils.getMetaDataInApp("TT_AID")))
                .createTeaConfig());
    }

    public void login(final Activity activity, XgCallback<XgLoginInfo> loginCallback) {
        XgLog.d("XgSdk login");
        // Constants.isInit is not set in this class; when it is false the login callback is never
        // called and the player only sees a toast.
        if (Constants.isInit) {
            ChannelManager.getInstance().login(activity, loginCallback);
        } else {
            // Posted to the UI thread because a Toast must be shown there and login may be called
            // from any thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "初始化失败,无法登陆,请检查网络!", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Deprecated
    @Override
    public void onLoginResult(Activity activity, Object result) {
        XgLog.d("XgSdk onLoginResult : " + result);
        ChannelManager.getInstance().onLoginResult(activity, result);
    }

    @Override
    public void uploadData(final Activity activity, RoleData roleData, XgCallback uploadDataCallback) {
        XgLog.d("XgSdk uploadData : " + roleData);
        ChannelManager.getInstance().uploadData(activity, roleData, uploadDataCallback);
    }

    @Override
    public void logout(Activity activity) {
        XgLog.d("XgSdk logout");
        ChannelManager.getInstance().logout(activity);
    }

    @Override
    public void pay(Activity activity, XgPayInfo payInfo, XgCallback payCallback) {
        XgLog.d("XgSdk pay : " + payInfo);
        ChannelManager.getInstance().pay(activity, payInfo, payCallback);
    }

    @Override
    public void exit(Activity activity, XgExitCallback exitCallback) {
        XgLog.d("XgSdk exit");
        ChannelManager.getInstance().exit(activity, exitCallback);
    }

    @Override
    public void invoke(Activity activity, Map<String, Object> map) {
        XgLog.d("XgSdk invoke : " + map);
        ChannelManager.getInstance().invoke(activity, map);
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        XgLog.d("XgSdk onCreate");
        ChannelManager.getInstance().onCreate(activity, bundle);
    }

    @Override
    public void onStart(Activity activity) {
        XgLog.d("XgSdk onStart");
        ChannelManager.getInstance().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        XgLog.d("XgSdk onResume");
        XgLog.d("tt onResume");
        // TeaAgent sees the resume before the channel does; onPause below keeps the same order.
        TeaAgent.onResume(activity);
        ChannelManager.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        XgLog.d("XgSdk onPause");
        XgLog.d("tt onPause");
        TeaAgent.onPause(activity);
        ChannelManager.getInstance().onPause(activity);

    }

    @Override
    public void onStop(Activity activity) {
        XgLog.d("XgSdk onStop");
        ChannelManager.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        XgLog.d("XgSdk onDestroy");
        ChannelManager.getInstance().onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        XgLog.d("XgSdk onRestart");
        ChannelManager.getInstance().onRestart(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        XgLog.d("XgSdk onActivityResult");
        ChannelManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        XgLog.d("XgSdk onNewIntent");
        ChannelManager.getInstance().onNewIntent(activity, intent);
    }
}
