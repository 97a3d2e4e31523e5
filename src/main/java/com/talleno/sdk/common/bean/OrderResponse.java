/*
 * Order result from the gateway, read-only: orderNo, callBackUrl and extend have getters but
 * nothing here assigns them.
 */
package com.talleno.sdk.common.bean;

/**
 * 网关下单结果
 */
public class OrderResponse {
    private String orderNo;
    private String callBackUrl;
    private String extend;

    public String getOrderNo() {
        return orderNo;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public String getExtend() {
        return extend;
    }
}
