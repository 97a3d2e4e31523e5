package com.talleno.sdk;

import static com.talleno.sdk.AppHarness.APP_ID;
import static com.talleno.sdk.AppHarness.APP_KEY;
import static com.talleno.sdk.AppHarness.gateway;
import static com.talleno.sdk.AppHarness.host;
import static com.talleno.sdk.AppHarness.init;
import static com.talleno.sdk.AppHarness.lastCall;
import static com.talleno.sdk.AppHarness.login;
import static com.talleno.sdk.AppHarness.logs;
import static com.talleno.sdk.AppHarness.sent;
import static com.talleno.sdk.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.talleno.sdk.AppHarness.Result;
import com.talleno.sdk.common.base.SdkInfo;
import com.talleno.sdk.common.bean.RoleData;
import com.talleno.sdk.common.bean.XgLoginInfo;
import com.talleno.sdk.common.bean.XgPayInfo;
import com.talleno.sdk.common.constants.Constants;
import com.talleno.sdk.common.constants.FileHelper;
import com.talleno.sdk.server.ChannelManager;
import com.talleno.sdk.utils.XgUtils;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.youai.sdk.YouaiSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The game's calls through XgSdk, in the app as Android starts it, against the gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class XgSdkTest {

    @Test
    public void initSignsTheGatewayCallThenStartsTheChannel() throws Exception {
        Activity activity = host();
        Result<Object> result = init(activity);
        // The failure message doubles as the assertion text, so a refused init shows why it
        // failed.
        assertTrue(result.error, result.done && result.error == null);
        assertTrue(Constants.isInit);
        // baseInfo is one object inside the JSON held in the params field of the last init form.
        assertEquals(APP_ID, sent("init", "baseInfo").get("appId").getAsString());
        // The test never sets this id; it is on YouaiSDK only after init has started the channel.
        assertEquals("wx0123456789abcdef", YouaiSDK.weixinAppId);

        result = new Result<>();
        // A wrong key makes the gateway refuse the signed call. The refusal's message reaches the
        // callback, and isInit, true just before, is false again.
        XgSdk.getInstance().init(activity, APP_ID, "not-the-key", result);
        assertEquals("签名错误", result.await().error);
        assertFalse(Constants.isInit);
        // The overload without an app id and key throws instead of calling back.
        assertThrows(RuntimeException.class, () -> XgSdk.getInstance().init(activity, new Result<>()));
    }

    @Test
    public void loginGoesThroughWeChatTheChannelAndTheGateway() throws Exception {
        Activity activity = host();
        init(activity);
        Result<XgLoginInfo> cancelled = new Result<>();
        XgSdk.getInstance().login(activity, cancelled);
        // The empty code still makes this a sign-in answer, since WXAPIFactory tests the code only
        // for null.
        AppHarness.wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, "");
        assertEquals("用户取消", cancelled.await().error);

        Result<XgLoginInfo> result = login(activity, "wechat-code-1");
        assertNull(result.error);
        // A non-empty token shows that the gateway accepted the login made with WeChat's code.
        assertFalse(result.value.getToken().isEmpty());
        JsonObject userInfo = sent("login", "userInfo");
        // userInfo is read from the params of the last login form, and the channel must have
        // filled in its userId.
        assertFalse(userInfo.get("userId").getAsString().isEmpty());
        // union_register: see unionRegisterIsReportedOncePerAppAdAndGameCode
        assertTrue(logs("AppLog").contains("login union_login true"));
    }

    @Test
    public void loginBeforeInitOnlyShowsAToast() throws Exception {
        Activity activity = host();
        Result<XgLoginInfo> result = new Result<>();
        XgSdk.getInstance().login(activity, result);
        // Runs the work queued on the main thread before the toast text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("初始化失败,无法登陆,请检查网络!", ShadowToast.getTextOfLatestToast());
        // No sign-in was asked of the channel, and the callback has had no answer.
        assertNull(YouaiSDK.lastCallBack);
        assertFalse(result.done);
    }

    @Test
    public void unionRegisterIsReportedOncePerAppAdAndGameCode() throws Exception {
        Activity activity = host();
        // Removes the file named by XIGUA_FILE_NEW_DEVICE under the xigua path, so the register
        // count starts with this run.
        new File(FileHelper.getXiguaPath(), FileHelper.XIGUA_FILE_NEW_DEVICE).delete();
        init(activity);
        // The gateway refuses these logins, so only the channel's own report is made.
        SdkInfo.setAppKey("not-the-key");
        // The refused login still reaches the channel, which reports union_login false.
        assertEquals("签名错误", login(activity, "c").error);
        assertTrue(logs("AppLog").contains("login union_login false"));
        // Exactly one register report after the first login. A second login with the same app and
        // game code adds none.
        assertEquals(1, Collections.frequency(logs("AppLog"), "register union_register true"));
        login(activity, "c");
        assertEquals(1, Collections.frequency(logs("AppLog"), "register union_register true"));
        // A new game code counts as new for the once-only report, so the next login reports
        // register again and the count goes from 1 to 2.
        SdkInfo.setGameCode("another-game");
        login(activity, "c");
        // Put back to null before the assertion, so a failing check does not leave the changed
        // code set.
        SdkInfo.setGameCode(null);
        assertEquals(2, Collections.frequency(logs("AppLog"), "register union_register true"));
    }

    @Test
    public void payPlacesTheOrderThenWaitsForWeChatsPayAnswer() throws Exception {
        Activity activity = host();
        init(activity);
        String token = login(activity, "wechat-code-2").value.getToken();
        XgPayInfo payInfo = new XgPayInfo();
        payInfo.setUserId("user-1");
        payInfo.setOrderId("game-order-1");
        payInfo.setProductID("gem-60");
        payInfo.setProductName("钻石");
        payInfo.setPayment(600);
        payInfo.setServerId("s1");
        payInfo.setServerName("一区");
        payInfo.setRoleName("剑客");
        Result<Object> result = new Result<>();
        XgSdk.getInstance().pay(activity, payInfo, result);
        // pay places the order first, so once the channel's pay line appears, the checkOrder form
        // can be read.
        assertTrue(waitFor(() -> logs("YouaiSDK").stream().anyMatch(m -> m.startsWith("pay "))));
        assertEquals(token, lastCall("checkOrder").get("token"));
        assertEquals("game-order-1", sent("checkOrder", "orderInfo").get("gameOrderNo").getAsString());
        String youaiPay = logs("YouaiSDK").stream().filter(m -> m.startsWith("pay ")).findFirst().get();
        // setPayment(600) shows up here as amount=60. extend starts with XG, the app id and a
        // dash, and its remainder is not checked.
        assertTrue(youaiPay, youaiPay.contains("amount=60 extend=XG" + APP_ID + "-"));
        // The callback waits for WeChat's pay answer, not for the order.
        assertFalse(result.done);

        // A null code makes this a pay answer, and errCode 0 (ERR_OK) gives success with an
        // empty-string value.
        AppHarness.wechatAnswers(0, null);
        assertEquals("", result.await().value);
        // In setPurchase's argument order this line reads: type pay_success, name, product id, num
        // 1, channel unknown, currency RMB, isSuccess true and amount 1.
        assertTrue(logs("AppLog").contains("purchase pay_success 钻石 gem-60 1 unknown RMB true 1"));

        result = new Result<>();
        XgSdk.getInstance().pay(activity, payInfo, result);
        // Waiting for a second pay line keeps this answer from being sent before the new pay
        // reached the channel.
        assertTrue(waitFor(() -> logs("YouaiSDK").stream().filter(m -> m.startsWith("pay ")).count() == 2));
        AppHarness.wechatAnswers(-1, null);
        // errCode -1 is neither ERR_OK nor ERR_USER_CANCEL, and this is the message it yields.
        assertEquals("错误", result.await().error);

        payInfo.setUserId("");
        // The request count is taken before the call. It is unchanged afterwards, which shows that
        // an empty userId stops pay before any gateway call.
        int calls = gateway().requests.size();
        XgSdk.getInstance().pay(activity, payInfo, new Result<>());
        assertEquals("userId出错！", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, gateway().requests.size());
    }

    @Test
    public void uploadDataReportsTheRoleToAppLogAndTheGateway() throws Exception {
        Activity activity = host();
        init(activity);
        String token = login(activity, "wechat-code-3").value.getToken();
        RoleData role = new RoleData();
        role.setUserId("user-1");
        role.setRoleId("r-7");
        role.setRoleName("剑客");
        role.setRoleLevel("12");
        role.setServerId("s1");
        role.setServerName("一区");
        Result<Object> result = new Result<>();
        XgSdk.getInstance().uploadData(activity, role, result);
        // The success value is a map that carries the role's fields, such as roleId.
        assertEquals("r-7", ((Map<?, ?>) result.await().value).get("roleId"));
        // The token from login travels with clientUpdateRole.
        assertEquals(token, lastCall("clientUpdateRole").get("token"));
        assertEquals("s1|一区", gateway().roles.get(APP_ID + "|r-7").get("serverInfo").getAsString());
        // The role also goes to AppLog as a submitGameRole event whose JSON begins with the
        // roleId.
        assertTrue(logs("AppLog").stream().anyMatch(m -> m.startsWith("event submitGameRole {\"roleId\":\"r-7\"")));
    }

    @Test
    public void logoutExitLifecycleAndForwardedCallsReachTheChannel() throws Exception {
        Activity activity = host();
        Result<Object> logout = new Result<>();
        XgSdk.getInstance().setLogoutCallback(logout);
        XgSdk.getInstance().logout(activity);
        // The value is read without await, so logout has called back before it returns.
        assertEquals("", logout.value);
        AtomicBoolean noUi = new AtomicBoolean();
        XgSdk.getInstance().exit(activity, () -> noUi.set(true));
        // The runnable has run by the time exit returns.
        assertTrue(noUi.get());

        XgSdk sdk = XgSdk.getInstance();
        // Each of these calls logs its own name under the XgSdk tag. onLoginResult is called too
        // but is not among the names checked.
        sdk.onCreate(activity, null);
        sdk.onStart(activity);
        sdk.onResume(activity);
        sdk.onPause(activity);
        sdk.onStop(activity);
        sdk.onRestart(activity);
        sdk.onDestroy(activity);
        sdk.onActivityResult(activity, 1, Activity.RESULT_OK, null);
        sdk.onNewIntent(activity, new Intent());
        sdk.invoke(activity, Collections.emptyMap());
        sdk.onLoginResult(activity, "result");
        assertTrue(logs("XgSdk").containsAll(java.util.Arrays.asList("onCreate", "onStart", "onResume", "onPause",
                "onStop", "onRestart", "onDestroy", "onActivityResult", "onNewIntent", "invoke")));
        assertTrue(logs("AppLog").contains("onResume android.app.Activity"));
        assertTrue(logs("AppLog").contains("onPause android.app.Activity"));
    }

    @Test
    public void channelManagerInitWithAContextOnlyInitsTheGateway() throws Exception {
        host();
        // Set directly, because no XgSdk.init runs in this test to set them.
        SdkInfo.setAppId(Long.valueOf(APP_ID));
        SdkInfo.setAppKey(APP_KEY);
        // Cleared so that the assertion below shows this call set it.
        XgUtils.isAppInit = false;
        Result<Object> result = new Result<>();
        // Given only a Context, init sets XgUtils.isAppInit, while Constants.isInit (reset by
        // host) stays false.
        ChannelManager.getInstance().init(RuntimeEnvironment.getApplication(), result);
        assertNull(result.await().error);
        assertTrue(XgUtils.isAppInit);
        assertFalse(Constants.isInit);
    }
}
