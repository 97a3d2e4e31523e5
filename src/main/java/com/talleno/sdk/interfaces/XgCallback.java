/*
 * Success or failure callback; a failure carries only a message string.
 */
package com.talleno.sdk.interfaces;

/**
 * SDK 异步结果回调
 */
public interface XgCallback<T> {

    void onSuccess(T result);

    void onFailure(String errorMsg);
}
