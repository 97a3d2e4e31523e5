/*
 * Role data the game passes in, as a plain bean with one getter and setter per field and no checks
 * on any value.
 */
package com.talleno.sdk.common.bean;

import java.util.Map;

/**
 * 游戏上报的角色数据
 */
public class RoleData {
    /**
     * 用户id
     */
    private String userId;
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
     * 角色创建时间
     */
    private long roleCreateTime;
    /**
     * 角色更新时间
     */
    private long roleUpdateTime;
    /**
     * 扩展
     */
    private Map<String, Object> extra;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    /**
     * The level is a String here, as in GameRoleInfo and XgPayInfo, so a numeric level must be
     * converted, e.g. 12 to "12".
     */
    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    /**
     * Id and name are separate fields here, while GameRoleInfo holds both in one serverInfo
     * string.
     */
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    /**
     * Never set means 0; the class itself fills neither time.
     */
    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public long getRoleUpdateTime() {
        return roleUpdateTime;
    }

    public void setRoleUpdateTime(long roleUpdateTime) {
        this.roleUpdateTime = roleUpdateTime;
    }

    /**
     * Returns the stored map itself, so changes made through it change this object.
     */
    public Map<String, Object> getExtra() {
        return extra;
    }

    /**
     * Keeps the caller's map rather than a copy; later edits by the caller show up here, and null
     * is stored as is.
     */
    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }
}
