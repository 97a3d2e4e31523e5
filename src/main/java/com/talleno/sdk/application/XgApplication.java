/*
 * Forwards each application lifecycle callback to the AppLifecycle singleton, always after the
 * matching superclass call has run, so the base context is attached before
 * AppLifecycle.attachBaseContext receives it.
 */
package com.talleno.sdk.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.talleno.sdk.server.AppLifecycle;

public class XgApplication extends Application {


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppLifecycle.getInstance().attachBaseContext(this,base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLifecycle.getInstance().onCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLifecycle.getInstance().onConfigurationChanged(this,newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AppLifecycle.getInstance().onTerminate(this);
    }
}
