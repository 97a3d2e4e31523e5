/*
 * Role report for the gateway, filled only through the constructor; the class has no setters or
 * getters.
 */
package com.talleno.sdk.common.bean;

/**
 * 上报网关的游戏角色
 */
public class GameRoleInfo {
    private String userId;
    private String roleId;
    private String roleName;
    /**
     * 区服id|区服名
     */
    private String serverInfo;
    private String roleLevel;
    private String channelNo;
    private String advertisingLogo;
    private long appId;
    private String extra;

    /**
     * Arguments are stored in the order declared, without checks; a null string stays null, and
     * appId is a long, unlike the String ids.
     */
    public GameRoleInfo(String userId, String roleId, String roleName, String serverInfo, String roleLevel,
                        String channelNo, String advertisingLogo, long appId, String extra) {
        this.userId = userId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverInfo = serverInfo;
        this.roleLevel = roleLevel;
        this.channelNo = channelNo;
        this.advertisingLogo = advertisingLogo;
        this.appId = appId;
        this.extra = extra;
    }
}
