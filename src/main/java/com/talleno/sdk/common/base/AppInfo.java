/*
 * Static reads of the running app's package name, display label and version name, all through the
 * Application held by XgUtils. XgUtils.init must have run first; before that getApp() returns null
 * and each getter here throws NullPointerException.
 */
package com.talleno.sdk.common.base;

import android.content.pm.PackageManager;

import com.talleno.sdk.utils.XgUtils;

/**
 * 应用信息类
 */
public class AppInfo {

    private AppInfo() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getPackageName() {
        return XgUtils.getApp().getPackageName();
    }

    public static String getAppName() {
        return XgUtils.getApp().getApplicationInfo().loadLabel(XgUtils.getApp().getPackageManager()).toString();
    }

    /**
     * 找不到包信息时为空
     */
    public static String getAppVersionName() {
        try {
            return XgUtils.getApp().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
