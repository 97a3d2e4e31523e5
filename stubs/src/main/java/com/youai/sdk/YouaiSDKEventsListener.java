/*
 * Stand-in for the Youai channel SDK (a sign-in and billing service that can't be had here).
 */
package com.youai.sdk;

import android.content.Intent;

public interface YouaiSDKEventsListener {

    void onEventDispatch(int eventCode, Intent data);
}
