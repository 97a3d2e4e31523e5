package com.cynoto.toutiao;

import com.talleno.sdk.AppHarness;
import com.youai.sdk.YouaiSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (README), not a test: Robolectric starts the app as Android would
 * (XgApplication from the manifest, then the launcher GameActivity) against the gateway stand-in
 * on a loopback port, plays WeChat's part once when the channel asks for sign-in, and prints the
 * SDK's log and each result. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        AppHarness.reset();
        System.out.println("gateway stand-in: " + System.getProperty("xg.gateway.url"));
        Robolectric.buildActivity(GameActivity.class).setup();
        if (AppHarness.waitFor(() -> YouaiSDK.lastCallBack != null)) {
            System.out.println("WeChat: the user signs in");
            AppHarness.wechatAnswers(0, "wechat-sign-in-code");
        }
        AppHarness.waitFor(() -> AppHarness.logs("XgSdk").stream().anyMatch(m -> m.startsWith("game login")));
        System.out.println("result: " + AppHarness.logs("XgSdk").stream()
                .filter(m -> m.startsWith("game ")).reduce((a, b) -> a + "; " + b).orElse("none"));
    }
}
