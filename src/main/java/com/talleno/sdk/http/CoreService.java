/*
 * Retrofit interface for the gateway: each method form-encodes the map as the POST body to a path
 * relative to the base URL. Nothing is sent until the returned Call is executed or enqueued.
 */
package com.talleno.sdk.http;

import com.talleno.sdk.common.bean.SimpleResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 聚合网关接口：表单字段 method、params、timestamp、sign、token
 */
public interface CoreService {

    /**
     * Retrofit turns each map value into a field with toString and rejects a null value with
     * IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("init")
    Call<SimpleResponse> init(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("login")
    Call<SimpleResponse> login(@FieldMap Map<String, Object> params);

    /**
     * placeOrder posts to the checkOrder path.
     */
    @FormUrlEncoded
    @POST("checkOrder")
    Call<SimpleResponse> placeOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("clientUpdateRole")
    Call<SimpleResponse> submitRoleInfo(@FieldMap Map<String, Object> params);
}
