// Stand-in for the project's Tencent TRTC wrapper (rtc2): one room member's role (1 代理人, 2 投保人, 3 被保人).
package com.galravo.rtc2.entity;

public class RoleInfo {
    private int roleType;
    private String roleName;
    private String address;
    private boolean need2Locate;
    /** 该端负责的角色类型，逗号分隔，如 "1,2" */
    private String situation;

    public int getRoleType() {
        return roleType;
    }

    public RoleInfo setRoleType(int roleType) {
        this.roleType = roleType;
        return this;
    }

    public String getRoleTypeName() {
        switch (roleType) {
            case 1:
                return "代理人";
            case 2:
                return "投保人";
            case 3:
                return "被保人";
            default:
                return "";
        }
    }

    public String getRoleName() {
        return roleName;
    }

    public RoleInfo setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public RoleInfo setAddress(String address) {
        this.address = address;
        return this;
    }

    public void setNeed2Locate(boolean need2Locate) {
        this.need2Locate = need2Locate;
    }

    public String getSituation() {
        return situation;
    }

    public void setSituation(String situation) {
        this.situation = situation;
    }
}
