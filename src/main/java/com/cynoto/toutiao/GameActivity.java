/*
 * Launcher activity that hands every lifecycle callback and activity result to the XgSdk
 * singleton, each after the matching super call. onCreate registers a logout callback, then starts
 * init with the app id and key. Login is started only after a successful init. Every outcome is
 * only written to the log.
 */
package com.cynoto.toutiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talleno.sdk.XgSdk;
import com.talleno.sdk.common.bean.XgLoginInfo;
import com.talleno.sdk.interfaces.XgCallback;
import com.talleno.sdk.utils.XgLog;

/**
 * 游戏的启动Activity，也是接入 XgSdk 的示例：生命周期都转给 XgSdk，初始化成功后登录。
 */
public class GameActivity extends Activity {
    /**
     * 游戏在聚合平台的 appId 与 appKey
     */
    static final String APP_ID = "10001";
    static final String APP_KEY = "cynoto-app-key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK sees onCreate before any other call from this activity, including the callback
        // setup and init below.
        XgSdk.getInstance().onCreate(this, savedInstanceState);
        XgSdk.getInstance().setLogoutCallback(new XgCallback() {
            @Override
            public void onSuccess(Object result) {
                XgLog.d("game logout onSuccess");
            }

            @Override
            public void onFailure(String errorMsg) {
                XgLog.d("game logout onFailure = " + errorMsg);
            }
        });
        // Login is started only from init's onSuccess, so a failed init only logs its message and
        // no login is attempted.
        XgSdk.getInstance().init(this, APP_ID, APP_KEY, new XgCallback() {
            @Override
            public void onSuccess(Object result) {
                XgLog.d("game init onSuccess");
                // GameActivity.this is needed because a bare this here would be the anonymous
                // callback, not an Activity.
                XgSdk.getInstance().login(GameActivity.this, new XgCallback<XgLoginInfo>() {
                    @Override
                    public void onSuccess(XgLoginInfo result) {
                        // AppStartTest waits for a log line starting with this exact text, so
                        // rewording it breaks that test.
                        XgLog.d("game login onSuccess token = " + result.getToken());
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        XgLog.d("game login onFailure = " + errorMsg);
                    }
                });
            }

            @Override
            public void onFailure(String errorMsg) {
                XgLog.d("game init onFailure = " + errorMsg);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        XgSdk.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        XgSdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XgSdk.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        XgSdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XgSdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XgSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded unchanged, e.g. request code 10099 when the install screen started
        // by InstallDialog returns to this activity.
        XgSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XgSdk.getInstance().onNewIntent(this, intent);
    }
}
