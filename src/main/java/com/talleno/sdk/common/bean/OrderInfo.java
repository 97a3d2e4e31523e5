/*
 * Order fields for the gateway, with setters only and no getters.
 */
package com.talleno.sdk.common.bean;

/**
 * 下单时上传网关的订单信息
 */
public class OrderInfo {
    private String gameOrderNo;
    private String productId;
    private String productNumber;
    private String productName;
    private String productDesc;
    private String payment;
    /**
     * 角色id|角色名|角色等级
     */
    private String playerRole;
    /**
     * 区服id|区服名
     */
    private String areaClothingInfo;
    private String other;
    private String notifyUrl;

    public void setGameOrderNo(String gameOrderNo) {
        this.gameOrderNo = gameOrderNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Takes the count as a String, unlike the int in XgPayInfo, so a count of 3 must be passed as
     * "3".
     */
    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    /**
     * Also a String, while XgPayInfo.payment is an int; an amount of 600 must arrive here as
     * "600".
     */
    public void setPayment(String payment) {
        this.payment = payment;
    }

    /**
     * Expects the three parts joined by '|', e.g. "r1|Hero|10" for role r1 named Hero at level 10.
     */
    public void setPlayerRole(String playerRole) {
        this.playerRole = playerRole;
    }

    public void setAreaClothingInfo(String areaClothingInfo) {
        this.areaClothingInfo = areaClothingInfo;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
