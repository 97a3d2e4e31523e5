/*
 * Wraps a Retrofit CoreService in a lazily created singleton. Each of the four endpoint methods
 * builds a Call from the caller's parameter map and hands it to callEnqueue. callEnqueue runs the
 * call asynchronously and routes the outcome to processSuccessResponse or processFailureResponse,
 * which end in exactly one XgCallback.onSuccess or onFailure call. getSign produces an MD5
 * signature from request arguments, BaseInfo fields, a token and the app key.
 */
package com.talleno.sdk.http;

import android.text.TextUtils;

import com.talleno.sdk.common.base.SdkInfo;
import com.talleno.sdk.common.bean.BaseInfo;
import com.talleno.sdk.common.bean.SimpleResponse;
import com.talleno.sdk.interfaces.XgCallback;
import com.talleno.sdk.utils.EncryptUtil;
import com.talleno.sdk.utils.XgLog;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CoreHttpHelper {

    private final CoreService mService;

    private CoreHttpHelper() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // At Level.NONE the interceptor logs nothing.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(loggingInterceptor);
        OkHttpClient client = clientBuilder.build();

        // The base URL comes from the xg.gateway.url system property, or a built-in default when
        // it is not set. It is read once, when the singleton is created, so setting the property
        // afterwards has no effect.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty("xg.gateway.url", "http://sdk-gateway.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        mService = retrofit.create(CoreService.class);
    }

    /**
     * The holder class is initialised on the first getInstance call. JVM class initialisation
     * makes creation happen exactly once, even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final CoreHttpHelper sInstance = new CoreHttpHelper();
    }

    public static CoreHttpHelper getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * 调用接口
     *
     * @param callback 回调
     * @param params   请求参数
     */
    public void init(Map<String, Object> params, XgCallback callback) {
        Call<SimpleResponse> call = mService.init(params);
        callEnqueue(callback, call);
    }

    public void login(Map<String, Object> params, XgCallback callback) {
        Call<SimpleResponse> call = mService.login(params);
        callEnqueue(callback, call);
    }

    public void placeOrder(Map<String, Object> params, XgCallback callback) {
        Call<SimpleResponse> call = mService.placeOrder(params);
        callEnqueue(callback, call);
    }

    public void submitRoleInfo(Map<String, Object> params, XgCallback callback) {
        Call<SimpleResponse> call = mService.submitRoleInfo(params);
        callEnqueue(callback, call);
    }

    /**
     * 异步请求
     *
     * @param callback 回调
     * @param call     Call
     */
    private void callEnqueue(final XgCallback callback, Call<SimpleResponse> call) {
        // enqueue returns immediately. The outcome arrives later through one of the two overrides
        // below.
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                processSuccessResponse(response, callback);
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable throwable) {
                processFailureResponse(throwable, callback);
            }
        });
    }

    /**
     * 请求成功
     */
    private void processSuccessResponse(Response<SimpleResponse> response, XgCallback callback) {
        XgLog.d("onResponse = " + response.toString());
        // Only HTTP 200 counts as a response; any other code, even 201, reports the server error
        // message. A 200 with a null body reports a parse error. Otherwise the body's own status
        // field decides between onSuccess with its data and onFailure with its msg.
        if (response.code() == 200) {
            if (response.body() != null) {
                XgLog.d("Response body = " + response.body().toString());
                if (response.body().getStatus() == 200) {
                    callback.onSuccess(response.body().getData());
                } else {
                    callback.onFailure(response.body().getMsg());
                }
            } else {
                XgLog.d("response.body() is null ");
                callback.onFailure("数据解析错误~");
            }
        } else {
            XgLog.d("server response message : " + response.message());
            callback.onFailure("服务器出错了～");
        }
    }

    /**
     * 请求失败
     */
    private void processFailureResponse(Throwable throwable, XgCallback callback) {
        // Reached for network failures and for errors while converting the response. The callback
        // always receives the same generic network message.
        XgLog.e(throwable.toString());
        callback.onFailure("网络错误～");
    }

    /**
     * Joins the parts with "|" and puts args first only when it is non-empty. For example, args
     * "a", channel "c1", appId 5, ad "7", token "t" and key "k" give "a|c1|5|7|t|k". With args
     * null or "", the result is "c1|5|7|t|k". A null token or appId is concatenated as "null".
     */
    public String getSign(String args, BaseInfo baseInfo, String token) {
        String temp = "";
        if (!TextUtils.isEmpty(args)) {
            temp = args + "|";
        }

        temp = temp + baseInfo.getChannelNo() + "|" +
                baseInfo.getAppId() + "|" +
                baseInfo.getAdvertisingLogo() + "|" +
                token + "|" +
                SdkInfo.getAppKey();
        // The server can only verify this hash if it joins the same fields in the same order.
        return EncryptUtil.md5(temp);
    }


}
