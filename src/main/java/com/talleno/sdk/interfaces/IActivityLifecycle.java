/*
 * Activity callbacks as plain methods that also take the activity, so one object can serve any
 * activity that forwards to it; GameActivity calls XgSdk methods of these same shapes.
 */
package com.talleno.sdk.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 游戏Activity的生命周期
 */
public interface IActivityLifecycle {

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);
}
