/*
 * Payment request from the game: a bean with a getter and setter for every field and a public
 * clone. Counts and amounts are ints and every other field a String, so unset values read as 0 or
 * null.
 */
package com.talleno.sdk.common.bean;

/**
 * 游戏发起支付的信息
 */
public class XgPayInfo implements Cloneable {
    /**
     * 用户id
     */
    private String userId;
    /**
     * 订单号
     */
    private String orderId;
    /**
     * 商品id
     */
    private String productID;
    /**
     * 商品名
     */
    private String productName;
    /**
     * 商品描述
     */
    private String productDesc;
    /**
     * 商品数量
     */
    private int productNumber;
    /**
     * 支付金额
     */
    private int payment;
    /**
     * 角色id
     */
    private String roleId;
    /**
     * 角色名
     */
    private String roleName;
    /**
     * 角色等级
     */
    private String roleLevel;
    /**
     * 区服id
     */
    private String serverId;
    /**
     * 区服名
     */
    private String serverName;
    /**
     * 扩展
     */
    private String extend;
    /**
     * 支付回调地址
     */
    private String notifyUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getProductNumber() {
        return productNumber;
    }

    /**
     * Not checked; zero or negative counts are stored as given.
     */
    public void setProductNumber(int productNumber) {
        this.productNumber = productNumber;
    }

    public int getPayment() {
        return payment;
    }

    /**
     * An int amount; OrderInfo takes the amount as a String, so 600 here would have to be passed
     * there as "600".
     */
    public void setPayment(int payment) {
        this.payment = payment;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    /**
     * Widens Object.clone to public and returns a field-by-field copy. Every field is an int or an
     * immutable String, so the copy and original share no mutable state and a setter on one leaves
     * the other alone. The class implements Cloneable, so the declared CloneNotSupportedException
     * is not thrown here, but callers must still catch or declare it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
