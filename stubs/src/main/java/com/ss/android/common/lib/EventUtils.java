/*
 * Stand-in for Toutiao's AppLog SDK (an ad and analytics service that can't be had here):
 * each event is logged under the tag "AppLog" with its values, and nothing is sent.
 */
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {
    private static final String TAG = "AppLog";

    public static void setRegister(String method, boolean isSuccess) {
        Log.d(TAG, "register " + method + " " + isSuccess);
    }

    public static void setLogin(String method, boolean isSuccess) {
        Log.d(TAG, "login " + method + " " + isSuccess);
    }

    public static void setPurchase(String type, String name, String id, int num, String channel, String currency,
                                   boolean isSuccess, int amount) {
        Log.d(TAG, "purchase " + type + " " + name + " " + id + " " + num + " " + channel + " " + currency + " "
                + isSuccess + " " + amount);
    }
}
