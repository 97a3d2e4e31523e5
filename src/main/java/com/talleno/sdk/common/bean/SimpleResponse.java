/*
 * Gateway reply envelope with getters only; data is an untyped Object, so a caller wanting
 * InitResponse or OrderResponse has to convert it.
 */
package com.talleno.sdk.common.bean;

/**
 * 网关的统一应答：status 为 200 时 data 为结果，否则 msg 为原因
 */
public class SimpleResponse {
    private int status;
    private String msg;
    private Object data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        // Includes data, so logging the reply logs the result too.
        return "SimpleResponse{status=" + status + ", msg='" + msg + "', data=" + data + "}";
    }
}
