/*
 * Stand-in for Toutiao's AppLog SDK (an ad and analytics service that can't be had here):
 * each event is logged under the tag "AppLog" with its values, and nothing is sent.
 */
package com.ss.android.common.lib;

import android.util.Log;

import org.json.JSONObject;

public class AppLogNewUtils {
    private static final String TAG = "AppLog";

    public static void onEventV3(String event, JSONObject params) {
        Log.d(TAG, "event " + event + " " + params);
    }
}
