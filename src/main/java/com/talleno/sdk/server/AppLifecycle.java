/*
 * Eager singleton fed by the application's hooks; only onCreate does work, and the other hooks
 * just log. Its order matters: XgUtils.init runs first so the Application and top-activity
 * tracking exist before the channel is registered and the location lookup starts.
 */
package com.talleno.sdk.server;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.talleno.sdk.utils.LocationUtil;
import com.talleno.sdk.utils.XgLog;
import com.talleno.sdk.utils.XgUtils;

/**
 * 接收 XgApplication 的回调：启动时让 SDK 认识应用、注册渠道并开始定位
 */
public class AppLifecycle {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final AppLifecycle ourInstance = new AppLifecycle();

    public static AppLifecycle getInstance() {
        return ourInstance;
    }

    private AppLifecycle() {
    }

    public void attachBaseContext(Application application, Context base) {
        XgLog.d("AppLifecycle attachBaseContext");
    }

    public void onCreate(Application application) {
        XgLog.d("AppLifecycle onCreate");
        XgUtils.init(application);
        ChannelManager.getInstance().register();
        LocationUtil.getInstance().getLocationByBaidu();
    }

    public void onConfigurationChanged(Application application, Configuration newConfig) {
        XgLog.d("AppLifecycle onConfigurationChanged");
    }

    public void onTerminate(Application application) {
        XgLog.d("AppLifecycle onTerminate");
    }
}
