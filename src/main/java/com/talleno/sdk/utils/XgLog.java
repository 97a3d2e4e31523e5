/*
 * Debug and error logging under one fixed tag, XgSdk; AppStartTest finds SDK log lines by that
 * tag.
 */
package com.talleno.sdk.utils;

import android.util.Log;

/**
 * SDK 日志，统一的 tag
 */
public class XgLog {
    private static final String TAG = "XgSdk";

    private XgLog() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
