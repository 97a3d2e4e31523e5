/*
 * Sends the game's SDK calls to a server and to a channel implementation that is loaded at
 * runtime. register finds a factory class by reflection and keeps the ChannelSdk it creates in a
 * static field. register must run before init(Activity), login or pay can succeed, because each of
 * those fails when the field is null. init, login, uploadData and pay each build a map of method,
 * params, timestamp and sign, send it through CoreHttpHelper, and call the channel before or after
 * the server request. The token saved from a server login is added to later role-upload and order
 * requests.
 */
package com.talleno.sdk.server;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.EventUtils;
import com.talleno.sdk.common.base.SdkInfo;
import com.talleno.sdk.common.bean.BaseInfo;
import com.talleno.sdk.common.bean.GameRoleInfo;
import com.talleno.sdk.common.bean.InitResponse;
import com.talleno.sdk.common.bean.LoginResponse;
import com.talleno.sdk.common.bean.OrderInfo;
import com.talleno.sdk.common.bean.OrderResponse;
import com.talleno.sdk.common.bean.RoleData;
import com.talleno.sdk.common.bean.UserInfo;
import com.talleno.sdk.common.bean.XgLoginInfo;
import com.talleno.sdk.common.bean.XgPayInfo;
import com.talleno.sdk.common.constants.Constants;
import com.talleno.sdk.common.constants.FileHelper;
import com.talleno.sdk.http.CoreHttpHelper;
import com.talleno.sdk.interfaces.IActivityLifecycle;
import com.talleno.sdk.interfaces.ISdk;
import com.talleno.sdk.interfaces.XgCallback;
import com.talleno.sdk.interfaces.XgExitCallback;
import com.talleno.sdk.ui.InstallDialog;
import com.talleno.sdk.utils.EncryptUtil;
import com.talleno.sdk.utils.FileUtil;
import com.talleno.sdk.utils.PermissionUtils;
import com.talleno.sdk.utils.TimeUtil;
import com.talleno.sdk.utils.XgLog;
import com.talleno.sdk.utils.XgUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelManager implements IActivityLifecycle, ISdk {

    /**
     * Created when the class loads, and getInstance returns this one object, so mToken is shared
     * by every caller.
     */
    private static final ChannelManager ourInstance = new ChannelManager();
    /**
     * Static, so the channel that register creates is seen by every caller. It stays null if
     * reflection fails: then init(Activity), login and pay report failure, and the forwarding
     * methods do nothing.
     */
    private static ChannelSdk sChannelSdk;
    /**
     * Server session token set by a successful login and sent as "token" by uploadData and pay.
     * Before any login, the map holds null under that key.
     */
    private String mToken;

    public static ChannelManager getInstance() {
        return ourInstance;
    }

    private ChannelManager() {
    }

    /**
     * Looks up the factory by class name, so only the runtime classpath has to contain it. Each
     * reflection failure is only printed, and sChannelSdk keeps its earlier value.
     */
    void register() {
        try {
            Class<?> c = Class.forName("com.talleno.channel.ChannelFactory");
            Method method = c.getDeclaredMethod("create");
            // invoke with a null receiver works only because create is static. The returned object
            // is cast to ChannelSdk.
            sChannelSdk = (ChannelSdk) method.invoke(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setLogoutCallback(XgCallback callback) {
        // With no channel, the callback is not kept anywhere. ChannelSdk stores it for the channel
        // to read through getLogoutCallback.
        if (sChannelSdk != null) {
            sChannelSdk.setLogoutCallback(callback);
        }
    }

    /**
     * Server-only initialisation for callers that have a Context and no Activity. It sends the
     * same init request as the Activity overload but never calls the channel, and on success it
     * sets XgUtils.isAppInit rather than Constants.isInit.
     */
    public void init(Context context, final XgCallback callback) {
        XgLog.d("context init");

        checkPermission();

        // params holds the JSON of a map that contains only baseInfo. The sign uses an empty
        // payload string because init sends no business data.
        BaseInfo baseInfo = new BaseInfo();
        Gson gson = new Gson();
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("baseInfo", baseInfo);
        Map<String, Object> map = new HashMap<>();
        map.put("method", "init");
        map.put("params", gson.toJson(mapParams));
        // The same timestamp string goes into both the map and the sign, so the two values match.
        String timestamp = TimeUtil.unixTimeString();
        map.put("timestamp", timestamp);
        map.put("sign", CoreHttpHelper.getInstance().getSign("", baseInfo, timestamp));
        CoreHttpHelper.getInstance().init(map, new XgCallback() {
            @Override
            public void onSuccess(Object result) {
                // Sets the app-level init flag before success reaches the caller.
                XgUtils.isAppInit = true;
                XgLog.d("juhe init onSuccess = " + new Gson().toJson(result));
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String errorMsg) {
                callback.onFailure(errorMsg);
                XgLog.d("juhe init onFailure = " + errorMsg);
            }
        });

    }

    /**
     * Fails at once when register produced no channel. Otherwise it asks the server first. The
     * channel is initialised only when the server returns no update URL; when it returns one, an
     * SDK download starts instead.
     */
    @Override
    public void init(final Activity activity, final XgCallback callback) {
        System.out.println("check init");

        checkPermission();

        if (sChannelSdk == null) {
            System.out.println("check channelsdk");
            // Clears the flag so that other code sees init as not done.
            Constants.isInit = false;
            callback.onFailure("请检查XgApplication的接入");
            return;
        }
        BaseInfo baseInfo = new BaseInfo();
        Gson gson = new Gson();
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("baseInfo", baseInfo);
        Map<String, Object> map = new HashMap<>();
        map.put("method", "init");
        map.put("params", gson.toJson(mapParams));
        String timestamp = TimeUtil.unixTimeString();
        map.put("timestamp", timestamp);
        map.put("sign", CoreHttpHelper.getInstance().getSign("", baseInfo, timestamp));
        XgLog.d("init params = " + gson.toJson(mapParams));
        XgLog.d("init all params = " + map.toString());
        CoreHttpHelper.getInstance().init(map, new XgCallback() {
            @Override
            public void onSuccess(Object result) {
                Constants.isInit = true;
                Gson gson = new Gson();
                XgLog.d("juhe init onSuccess = " + gson.toJson(result));
                // The untyped result is serialised to JSON and parsed again to map it onto
                // InitResponse.
                InitResponse initResponse = gson.fromJson(gson.toJson(result), InitResponse.class);
                // A non-empty update URL takes the update path. The URL, folder and file name go
                // into FileHelper for onActivityResult and the install dialog. In this branch the
                // channel's init is not called, so the caller's callback is not invoked here.
                if (!TextUtils.isEmpty(initResponse.getUpdateUrl())) {
                    FileHelper.updateSdkUrl = initResponse.getUpdateUrl();
                    // Download folder on external storage, named after the app package plus a
                    // fixed subfolder.
                    String dirPath = Environment.getExternalStorageDirectory() + "/" + XgUtils.getApp().getPackageName() + "/16842755";
                    // The file name is the last path segment. For a/b/sdk.apk the name is sdk.apk.
                    // split drops trailing empty strings, so for a/b/ the name is b.
                    String[] names = initResponse.getUpdateUrl().split("/");
                    String name = names[names.length - 1];
                    FileHelper.apkPath = dirPath;
                    FileHelper.apkName = name;
                    File dir = new File(dirPath);
                    // Deletes the folder left by an earlier run before downloading into the same
                    // path.
                    if (dir.exists()) {
                        FileUtil.deleteFile(dir);
                    }

                    new DownloadManager().download(initResponse.getUpdateUrl(), dirPath);

                } else {
                    // With no update, the caller's own callback goes to the channel, so the game
                    // receives the channel's init result.
                    sChannelSdk.init(activity, callback);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                XgLog.d("juhe init onFailure = " + errorMsg);
                Constants.isInit = false;
                callback.onFailure(errorMsg);
            }
        });


    }

    /**
     * Asks for phone-state and external-storage permissions through PermissionUtils. Both init
     * overloads call this before they build their request.
     */
    private void checkPermission() {
        PermissionUtils.permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    /**
     * Does nothing here. login calls the channel's onLoginResult directly with the server's extend
     * data.
     */
    @Override
    @Deprecated
    public void onLoginResult(Activity activity, Object result) {
        // Deprecated
    }

    /**
     * Logs in in two stages. The channel signs the user in first, then its UserInfo is sent to the
     * server with method login. Only a server success reaches the caller. A missing channel or a
     * failure at either stage goes to callback.onFailure.
     */
    public void login(final Activity activity, final XgCallback<XgLoginInfo> callback) {

        if (sChannelSdk != null) {
            sChannelSdk.login(activity, new XgCallback<UserInfo>() {
                @Override
                public void onSuccess(final UserInfo result) {
                    BaseInfo baseInfo = new BaseInfo();
                    // HTML escaping is off, so characters such as < or = in user data stay literal
                    // in the JSON that is both sent and signed.
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    Map<String, Object> mapParams = new HashMap<>();
                    mapParams.put("userInfo", result);
                    mapParams.put("baseInfo", baseInfo);
                    Map<String, Object> map = new HashMap<>();
                    map.put("method", "login");
                    map.put("params", gson.toJson(mapParams));
                    String timestamp = TimeUtil.unixTimeString();
                    map.put("timestamp", timestamp);
                    // The sign covers only the UserInfo JSON, not the whole params string.
                    map.put("sign", CoreHttpHelper.getInstance().getSign(gson.toJson(result), baseInfo, timestamp));
                    XgLog.d("login params = " + ChannelManager.getRequestData(map, "UTF-8"));
                    CoreHttpHelper.getInstance().login(map, new XgCallback() {
                        @Override
                        public void onSuccess(Object result1) {
                            Gson gson = new Gson();
                            XgLog.d("juhe login onSuccess = " + gson.toJson(result1));
                            LoginResponse loginResponse = gson.fromJson(gson.toJson(result1), LoginResponse.class);
                            // Saved for the token field of later uploadData and pay requests.
                            mToken = loginResponse.getToken();
                            Object extend = loginResponse.getExtend();
                            try {
                                // extend is parsed again with org.json. If it is null or not a
                                // JSON object, the exception is printed and the flow still goes on
                                // to the channel call below.
                                JSONObject jsonObject =  new JSONObject(gson.toJson(extend));
                                // optString returns an empty string when the key is missing, so
                                // equals cannot throw and neither branch runs.
                                String newDeviced = jsonObject.optString("newDeviced");
                                // Value "0" records a registration event and then writes baseInfo
                                // to a file. Value "1" writes the file without the event.
                                if (newDeviced.equals("0")) {
                                    XgLog.d("tt register");
                                    EventUtils.setRegister("union_register", true);
                                    FileHelper.writeFile(baseInfo);

                                } else if (newDeviced.equals("1")) {
                                    FileHelper.writeFile(baseInfo);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The channel gets the raw extend object after the token is saved and
                            // before the caller's success callback.
                            sChannelSdk.onLoginResult(activity, extend);
                            XgLog.d("tt login true");
                            EventUtils.setLogin("union_login", true);
                            // LoginResponse is passed where XgLoginInfo is expected, so it must be
                            // a subtype of it.
                            callback.onSuccess(loginResponse);
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            XgLog.d("juhe login onFailure = " + errorMsg);
                            XgLog.d("tt login false");
                            EventUtils.setLogin("union_login", false);
                            callback.onFailure(errorMsg);
                        }
                    });

                }

                @Override
                public void onFailure(final String msg) {

                    callback.onFailure(msg);
                }
            });
        } else {
            callback.onFailure("请检查XgApplication的接入");
        }
    }

    /**
     * Joins the entries as key=value pairs separated by &, in HashMap iteration order, and is used
     * for logging. For example, {method=login, timestamp=123} gives method=login&timestamp=123.
     * Values are appended as they are, without encoding.
     */
    public static StringBuffer getRequestData(Map<String, Object> map, String enc) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                stringBuffer.append(entry.getKey())
                        .append("=")
                        .append(entry.getValue().toString())
                        .append("&");
            }
            // Removes the trailing & left by the loop. The size check stops an empty map from
            // deleting at index -1.
            if (map.size() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
        } catch (Exception e) {
            // A null value makes toString throw. In that case the pairs built so far are returned.
            return stringBuffer;
        }
        return stringBuffer;
    }

    /**
     * Sends the game role to the server with method clientUpdateRole and to the event log, then
     * passes it to the channel. The caller's callback goes to both the server request and the
     * channel.
     */
    @Override
    public void uploadData(final Activity activity, final RoleData data, final XgCallback callback) {
        final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // Server fields are packed as serverId|serverName, so id 3 and name East give "3|East".
        // The extra data is sent as its own JSON string.
        GameRoleInfo gameRoleInfo = new GameRoleInfo(data.getUserId(), data.getRoleId(), data.getRoleName(), data.getServerId() + "|" + data.getServerName(), data.getRoleLevel(), SdkInfo.getChannelNo(), SdkInfo.getAdvertisingLogo(), SdkInfo.getAppId().longValue(), gson.toJson(data.getExtra()));
        XgLog.d("upload UserId = " + data.getUserId());
        BaseInfo baseInfo = new BaseInfo();
        // Identifies the user by the MD5 of the userId as a string, so userId 42 is hashed as
        // "42".
        baseInfo.setUserMD5ID(EncryptUtil.md5(String.valueOf(data.getUserId())));
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("baseInfo", baseInfo);
        mapParams.put("userGameRole", gameRoleInfo);
        Map<String, Object> map = new HashMap<>();
        String timestamp = TimeUtil.unixTimeString();
        map.put("method", "clientUpdateRole");
        map.put("timestamp", timestamp);
        map.put("params", gson.toJson(mapParams));
        // The sign covers only the GameRoleInfo JSON.
        map.put("sign", CoreHttpHelper.getInstance().getSign(gson.toJson(gameRoleInfo), baseInfo, timestamp));
        map.put("token", mToken);

        try {
            // A separate JSON object with the role fields is logged as a submitGameRole event. A
            // JSONException here is printed and does not stop the server request.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("roleId", data.getRoleId());
            jsonObject.put("roleName", data.getRoleName());
            jsonObject.put("roleLevel", data.getRoleLevel());
            jsonObject.put("serverId", data.getServerId());
            jsonObject.put("serverName", data.getServerName());
            jsonObject.put("creatRoleTime", data.getRoleCreateTime());
            jsonObject.put("updateRoleTime", data.getRoleUpdateTime());
            AppLogNewUtils.onEventV3("submitGameRole", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        XgLog.d("upload params = " + ChannelManager.getRequestData(map, "UTF-8"));
        CoreHttpHelper.getInstance().submitRoleInfo(map, new XgCallback() {
            @Override
            public void onSuccess(Object result) {
                XgLog.d("juhe uploadData success = " + gson.toJson(result));
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String errorMsg) {
                XgLog.d("juhe uploadData onfail = " + errorMsg);
                callback.onFailure(errorMsg);
            }
        });

        // The channel is called after the server request call returns, not from its callbacks.
        if (sChannelSdk != null) {
            sChannelSdk.uploadData(activity, data, callback);
        }
    }

    @Override
    public void logout(Activity activity) {
        if (sChannelSdk != null) {
            sChannelSdk.logout(activity);
        }
    }

    @Override
    public void pay(final Activity activity, final XgPayInfo fromGamePayInfo, final XgCallback callback) {
        // A null or empty userId stops the payment with a toast and a failure, before the channel
        // check.
        if (TextUtils.isEmpty(fromGamePayInfo.getUserId())) {
            Toast.makeText(activity, "userId出错！", Toast.LENGTH_LONG).show();
            callback.onFailure("userId出错！");
            return;
        }

        if (sChannelSdk != null) {
            final OrderInfo orderInfo = new OrderInfo();
            orderInfo.setGameOrderNo(fromGamePayInfo.getOrderId());
            orderInfo.setProductId(fromGamePayInfo.getProductID());
            // Product number and payment are turned into strings by adding them to an empty
            // string.
            orderInfo.setProductNumber("" + fromGamePayInfo.getProductNumber());
            orderInfo.setProductName(fromGamePayInfo.getProductName());
            orderInfo.setProductDesc(fromGamePayInfo.getProductDesc());
            orderInfo.setPayment("" + fromGamePayInfo.getPayment());
            // Role is packed as roleId|roleName|roleLevel, so 7, Knight and 30 give "7|Knight|30".
            // Server info uses serverId|serverName.
            orderInfo.setPlayerRole(fromGamePayInfo.getRoleId() + "|" + fromGamePayInfo.getRoleName() + "|" + fromGamePayInfo.getRoleLevel());
            orderInfo.setAreaClothingInfo(fromGamePayInfo.getServerId() + "|" + fromGamePayInfo.getServerName());
            orderInfo.setOther(fromGamePayInfo.getExtend());
            orderInfo.setNotifyUrl(fromGamePayInfo.getNotifyUrl());
            BaseInfo baseInfo = new BaseInfo();

            // Here the userId string is hashed directly, with no conversion.
            baseInfo.setUserMD5ID(EncryptUtil.md5(fromGamePayInfo.getUserId()));
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            Map<String, Object> mapParams = new HashMap<>();
            mapParams.put("orderInfo", orderInfo);
            mapParams.put("baseInfo", baseInfo);
            Map<String, Object> map = new HashMap<>();
            map.put("method", "checkOrder");
            map.put("params", gson.toJson(mapParams));
            map.put("token", mToken);
            String timestamp = TimeUtil.unixTimeString();
            map.put("timestamp", timestamp);
            // The sign covers only the OrderInfo JSON. The token from login goes in the map beside
            // it.
            map.put("sign", CoreHttpHelper.getInstance().getSign(gson.toJson(orderInfo), baseInfo, timestamp));
            XgLog.d("pay params = " + ChannelManager.getRequestData(map, "UTF-8"));
            CoreHttpHelper.getInstance().placeOrder(map, new XgCallback() {
                @Override
                public void onSuccess(Object result) {
                    Gson gson = new Gson();
                    XgLog.d("juhe order onSuccess = " + gson.toJson(result));
                    OrderResponse orderResponse = gson.fromJson(gson.toJson(result), OrderResponse.class);
                    try {
                        // On the cloned pay info, the server's callback URL, order number and
                        // extend replace the game's values before it goes to the channel.
                        final XgPayInfo xgPayInfo = (XgPayInfo) fromGamePayInfo.clone();
                        xgPayInfo.setNotifyUrl(orderResponse.getCallBackUrl());
                        xgPayInfo.setOrderId(orderResponse.getOrderNo());
                        xgPayInfo.setExtend(orderResponse.getExtend());
                        sChannelSdk.pay(activity, xgPayInfo, new XgCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                XgLog.d("juhe pay onSuccess = " + result);

                                // On success, the channel records a purchase event, then the
                                // caller gets an empty string instead of the channel's result.
                                sChannelSdk.paySuccess(xgPayInfo);
                                callback.onSuccess("");
                            }

                            @Override
                            public void onFailure(String errorMsg) {
                                XgLog.d("juhe pay onFailure = " + errorMsg);
                                // On failure, the channel records a failure event, then the
                                // channel's error message goes to the caller.
                                sChannelSdk.payFailure(xgPayInfo);
                                callback.onFailure(errorMsg);
                            }
                        });
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(String errorMsg) {
                    // A failed order request ends the flow before the channel is involved.
                    callback.onFailure(errorMsg);
                }
            });
        } else {
            callback.onFailure("请检查XgApplication的接入");
        }
    }

    /**
     * With no channel, the exit callback is never called.
     */
    @Override
    public void exit(Activity activity, XgExitCallback callback) {
        if (sChannelSdk != null) {
            sChannelSdk.exit(activity, callback);
        }
    }

    @Override
    public void invoke(Activity activity, Map<String, Object> params) {
        if (sChannelSdk != null) {
            sChannelSdk.invoke(activity, params);
        }
    }

    /**
     * This method and the lifecycle methods after it pass each Activity event straight to the
     * channel. They do nothing when register has not set one.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (sChannelSdk != null) {
            sChannelSdk.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (sChannelSdk != null) {
            sChannelSdk.onStart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (sChannelSdk != null) {
            sChannelSdk.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (sChannelSdk != null) {
            sChannelSdk.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (sChannelSdk != null) {
            sChannelSdk.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (sChannelSdk != null) {
            sChannelSdk.onDestroy(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (sChannelSdk != null) {
            sChannelSdk.onRestart(activity);
        }
    }

    @Override
    public void onActivityResult(final Activity activity, int requestCode, final int resultCode, Intent data) {

        // Request code 10099 is handled before the channel sees the result. When init has recorded
        // an update URL, the install dialog opens again for the download folder.
        if (requestCode == 10099) {
            if (!TextUtils.isEmpty(FileHelper.updateSdkUrl)) {
                new InstallDialog().show(activity, FileHelper.apkPath);
            }
            XgLog.d("再次执行安装流程~");
        }

        // The channel still receives every result, including request code 10099.
        if (sChannelSdk != null) {
            sChannelSdk.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (sChannelSdk != null) {
            sChannelSdk.onNewIntent(activity, intent);
        }
    }

}
