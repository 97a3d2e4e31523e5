package com.talleno.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cynoto.toutiao.wxapi.WXEntryActivity;
import com.talleno.gateway.GatewayServer;
import com.talleno.sdk.common.bean.XgLoginInfo;
import com.talleno.sdk.common.constants.Constants;
import com.talleno.sdk.interfaces.XgCallback;
import com.youai.sdk.YouaiSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The app as Android starts it, with one gateway stand-in for the whole run (CoreHttpHelper reads
 * its address once), and WeChat's part played by handing WXEntryActivity its answer.
 */
public final class AppHarness {
    /** The game's pair, as GameActivity gives it. */
    public static final String APP_ID = "10001";
    public static final String APP_KEY = "cynoto-app-key";
    private static GatewayServer gateway;

    private AppHarness() {
    }

    public static synchronized GatewayServer gateway() throws Exception {
        if (gateway == null) {
            gateway = new GatewayServer(Collections.singletonMap(APP_ID, APP_KEY));
            System.setProperty("xg.gateway.url", gateway.start());
        }
        return gateway;
    }

    /** Before each test: no update offered, the SDK not yet initialised, no sign-in asked. */
    public static void reset() throws Exception {
        gateway().offerUpdate(null, null);
        Constants.isInit = false;
        YouaiSDK.lastCallBack = null;
    }

    /** A started activity of the game's that calls the SDK. */
    public static Activity host() throws Exception {
        reset();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static Result<Object> init(Activity activity) {
        Result<Object> result = new Result<>();
        XgSdk.getInstance().init(activity, APP_ID, APP_KEY, result);
        return result.await();
    }

    /** Login, with WeChat's sign-in answer carrying this code. */
    public static Result<XgLoginInfo> login(Activity activity, String wechatCode) {
        Result<XgLoginInfo> result = new Result<>();
        XgSdk.getInstance().login(activity, result);
        wechatAnswers(0, wechatCode);
        return result.await();
    }

    /** WeChat's answer reaches WXEntryActivity: a sign-in answer when code is given, else a pay answer. */
    public static void wechatAnswers(int errCode, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("wx_errCode", errCode);
        if (code != null) {
            intent.putExtra("wx_code", code);
        }
        Robolectric.buildActivity(WXEntryActivity.class, intent).create();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /** The form of the last call of this method that reached the gateway. */
    public static Map<String, String> lastCall(String method) throws Exception {
        Map<String, String> last = null;
        for (Map<String, String> form : gateway().requests) {
            if (method.equals(form.get("method"))) {
                last = form;
            }
        }
        return last;
    }

    /** One object of the params that the last call of this method sent, e.g. its baseInfo. */
    public static JsonObject sent(String method, String param) throws Exception {
        return JsonParser.parseString(lastCall(method).get("params")).getAsJsonObject().getAsJsonObject(param);
    }

    /** The messages logged under this tag so far. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    /** A callback that keeps its answer. */
    public static class Result<T> implements XgCallback<T> {
        public volatile boolean done;
        public volatile T value;
        public volatile String error;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onFailure(String errorMsg) {
            error = errorMsg;
            done = true;
        }

        public Result<T> await() {
            waitFor(() -> done);
            return this;
        }
    }
}
