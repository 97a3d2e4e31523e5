/*
 * Static holder for the Application and the most recently created or resumed Activity, plus
 * network and assets lookups. init must run before getApp returns non-null, and
 * AppLifecycle.onCreate calls it. Each init call registers another lifecycle listener, and the top
 * activity is tracked only from then on.
 */
package com.talleno.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Properties;

/**
 * 持有 Application 与栈顶 Activity，及常用工具
 */
public class XgUtils {
    /**
     * assets 中渠道参数文件
     */
    private static final String UNION_SDK_CONFIG = "union_sdk_config.properties";

    /**
     * ChannelManager.init(Context, XgCallback) 成功后为 true
     */
    public static boolean isAppInit = false;

    private static Application sApp;
    /**
     * Starts as an empty reference so getTopActivity returns null before any activity exists;
     * being weak, it does not keep a finished activity in memory.
     */
    private static WeakReference<Activity> sTopActivity = new WeakReference<>(null);

    private XgUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 记住 Application，并跟踪栈顶 Activity
     */
    public static void init(Application app) {
        sApp = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Set on creation as well as on resume, so a new activity counts as top before it
                // reaches onResume.
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is the current one; destroying a
                // background activity leaves the top as is.
                if (sTopActivity.get() == activity) {
                    sTopActivity = new WeakReference<>(null);
                }
            }
        });
    }

    public static Application getApp() {
        return sApp;
    }

    public static Activity getTopActivity() {
        return sTopActivity.get();
    }

    /**
     * 已连接网络的类型名，如 WIFI、MOBILE；无网络时为 null
     */
    public static String getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both lead to null below, as does a network still
        // connecting.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return null;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            default:
                // Other types return the platform's own name, e.g. "ETHERNET".
                return info.getTypeName();
        }
    }

    /**
     * 读取 assets/union_sdk_config.properties 中渠道的参数（appId、appKey、wxId），没有时为 null
     */
    public static String getUnionSdkConfigParams(Context context, String key) {
        Properties properties = new Properties();
        // The file is opened and parsed again on every call.
        try (InputStream in = context.getAssets().open(UNION_SDK_CONFIG)) {
            properties.load(in);
        } catch (IOException e) {
            // A missing or unreadable file leaves properties empty, so the lookup below returns
            // null.
            XgLog.e("read " + UNION_SDK_CONFIG + " : " + e);
        }
        return properties.getProperty(key);
    }
}
