/*
 * Adapts the YouaiSDK to the ChannelSdk contract. init, login and pay store the caller's callback
 * in a field, then call YouaiSDK with one shared listener, which routes each event code back to
 * the matching stored callback. Because the listener reads those fields, init, login and pay must
 * each run before their YouaiSDK event arrives. A successful login also reports a "union_register"
 * event once, remembered through a file written by FileHelper. Logout and exit never touch
 * YouaiSDK and answer the caller at once.
 */
package com.talleno.channel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.common.lib.EventUtils;
import com.talleno.sdk.common.bean.BaseInfo;
import com.talleno.sdk.common.bean.UserInfo;
import com.talleno.sdk.common.bean.XgPayInfo;
import com.talleno.sdk.common.constants.FileHelper;
import com.talleno.sdk.interfaces.XgCallback;
import com.talleno.sdk.interfaces.XgExitCallback;
import com.talleno.sdk.server.ChannelSdk;
import com.talleno.sdk.utils.XgLog;
import com.talleno.sdk.utils.XgUtils;
import com.youai.sdk.YouaiSDK;
import com.youai.sdk.YouaiSDKEventsListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OldXiguaChannel extends ChannelSdk {
    private XgCallback<UserInfo> loginCallback;
    private XgCallback payCallback;
    private XgCallback initCallback;
    private String appId;
    private String appKey;
    private String wxId;

    @Override
    public void init(Activity activity, XgCallback initCallback) {
        // All three values come from the union SDK config under these keys and are handed
        // unchanged to YouaiSDK.init below.
        this.appId = XgUtils.getUnionSdkConfigParams(activity, "appId");
        this.appKey = XgUtils.getUnionSdkConfigParams(activity, "appKey");
        this.wxId = XgUtils.getUnionSdkConfigParams(activity, "wxId");
        XgLog.d("appId:" + appId);
        // The key itself stays out of the log; only whether it is empty is shown.
        XgLog.d("appKey:" + (TextUtils.isEmpty(appKey) ? "empty" : "***"));
        XgLog.d("wxId:" + wxId);

        // Stored before YouaiSDK.init, since the init result reaches the listener, which reads
        // this field.
        this.initCallback = initCallback;
        YouaiSDK.init(appId, appKey, wxId, activity, "sdk", myYouaiSDKEventsListener);
    }


    @Override
    public void logout(Activity activity) {
        // Reports success straight away through the logout callback from ChannelSdk, with no call
        // into YouaiSDK.
        getLogoutCallback().onSuccess("");
    }

    @Override
    public void pay(Activity activity, XgPayInfo data, XgCallback payCallback) {
        this.payCallback = payCallback;
        XgLog.d("payment = 6");
        // The payment is divided by 10 before it reaches YouaiSDK, so a payment of 600 is passed
        // as 60; the callback was stored first because the result comes back as PAY_ACTION_CODE on
        // the listener.
        YouaiSDK.pay(1111, data.getServerId(), data.getServerName(), data.getRoleName(), data.getPayment() / 10,
                data.getExtend(), myYouaiSDKEventsListener, activity);

    }

    @Override
    public void exit(Activity activity, XgExitCallback exitCallback) {
        // No exit dialog is shown here; onNoUi hands the exit step back to the caller.
        exitCallback.onNoUi();
    }

    @Override
    public void login(Activity activity, XgCallback<UserInfo> loginCallback) {
        this.loginCallback = loginCallback;

        YouaiSDK.login(1111, myYouaiSDKEventsListener, activity);
    }

    /**
     * One listener serves init, login and pay; event codes other than the four checked below are
     * ignored.
     */
    private YouaiSDKEventsListener myYouaiSDKEventsListener = new YouaiSDKEventsListener() {

        @Override
        public void onEventDispatch(int eventCode, Intent data) {
            if (eventCode == YouaiSDK.INIT_SUCCESS_CODE) {
                initCallback.onSuccess(null);
            } else if (eventCode == YouaiSDK.INIT_FAIL_CODE) {
                initCallback.onFailure("初始化失败!");
            } else if (eventCode == YouaiSDK.LOGIN_ACTION_CODE) {
                String token = data.getStringExtra("token");
                if (token == null) {
                    // WXEntryActivity's answer to a cancelled or failed sign-in carries only a msg.
                    loginCallback.onFailure(data.getStringExtra("msg"));
                    return;
                }
                String timestamp = data.getStringExtra("timestamp");
                String openId = data.getStringExtra("open_id");
                Map<String, Object> map = new HashMap<>();
                map.put("timestamp", timestamp);
                UserInfo userInfo = new UserInfo();
                userInfo.setToken(token);
                userInfo.setUserId(openId);
                userInfo.setExtend(map);
                // The game gets its login result before the registration check below, so nothing
                // in that check can hold back or undo the login.
                loginCallback.onSuccess(userInfo);
                // The saved record is JSON with appId, ad and gameCode keys, compared against the
                // current BaseInfo values.
                String register = FileHelper.readFile();
                BaseInfo baseInfo = new BaseInfo();
                String appId = String.valueOf(baseInfo.getAppId());
                String advertisingLogo = baseInfo.getAdvertisingLogo();
                String gameCode = baseInfo.getExtend1();
                try {
                    // report the union registration only once per appId/ad/gameCode combination
                    if (!TextUtils.isEmpty(register)) {
                        JSONObject jo = new JSONObject(register);
                        String fileAppId = jo.optString("appId");
                        String fileAd = jo.optString("ad");
                        String fileGameCode = jo.optString("gameCode");

                        // optString reads a missing key as an empty string, so a record lacking
                        // any of the three keys counts as different and triggers a new report.
                        if (!fileAppId.equals(appId) || !fileAd.equals(advertisingLogo) || !fileGameCode.equals(gameCode)) {
                            XgLog.d("tt register");
                            EventUtils.setRegister("union_register", true);
                            // Overwrites the record with the current values so the next login with
                            // the same values skips the report.
                            FileHelper.writeFile(baseInfo);
                        }
                    } else {
                        XgLog.d("tt register");
                        EventUtils.setRegister("union_register", true);
                        FileHelper.writeFile(baseInfo);
                    }

                } catch (JSONException e) {
                    // A record that is not valid JSON only prints the stack trace; no report is
                    // sent and the file is left as it was.
                    e.printStackTrace();
                }
            } else if (eventCode == YouaiSDK.PAY_ACTION_CODE) {
                // WXEntryActivity's msg is "充值成功" for a payment made; else it tells why none was.
                String msg = data.getStringExtra("msg");
                if ("充值成功".equals(msg)) {
                    payCallback.onSuccess(null);
                } else {
                    payCallback.onFailure(msg);
                }
            }
        }
    };
}
