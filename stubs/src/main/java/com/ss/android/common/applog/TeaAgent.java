/*
 * Stand-in for Toutiao's AppLog SDK (an ad and analytics service that can't be had here):
 * each call is logged under the tag "AppLog" with its values, and nothing is sent.
 */
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {
    private static final String TAG = "AppLog";

    public static void init(TeaConfig config) {
        Log.d(TAG, "init " + config);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getName());
    }
}
