/*
 * Mutable data holder for the current user's profile, company, role list, login data and service
 * addresses; each private field has a plain getter and setter, and toString prints every field,
 * with roleList and mstpConfig printed through their own toString.
 */
package com.melmetec.plugin.contacts.functionBean;

import java.util.List;

/**
 * Reply body of GetUserInfoFunction: the current user, company, roles and session data for an
 * H5 app.
 */
public class GetUserInfoResult {

    /**
     * Fields hold whatever values are set; strings start as null and isActive starts at 0.
     */
    private String UAId; // 用户ID
    private String uName; // 姓名
    private String uPhone; // 手机号
    private String wPhone; // 办公电话
    private String email; // 邮箱
    private String sex; // 性别
    /**
     * Because an int defaults to 0, an object whose isActive was never set reads as activated.
     */
    private int isActive; // 0 已激活, 1 未激活或已离职
    private String userType; // 用户类型
    private String deviceId; // 设备号
    private String orgId; // 部门ID
    private String orgName; // 部门名称
    private String cpyId; // 公司ID
    private String cpyName; // 公司名称
    private String cpyCreatorId; // 公司创建者ID
    /**
     * Null when never set; no empty list is put in its place.
     */
    private List<RoleInfo> roleList; // 角色列表
    /**
     * token and lgParam keep their JSON as raw strings; nothing here parses them.
     */
    private String token; // 登录令牌 (JSON)
    private String lgParam; // 登录参数 (JSON)
    /**
     * Nested MstpConfig object, null until set.
     */
    private MstpConfig mstpConfig; // mstp 服务地址

    public String getUAId() {
        return UAId;
    }

    public String getuName() {
        return uName;
    }

    public String getuPhone() {
        return uPhone;
    }

    public String getwPhone() {
        return wPhone;
    }

    public String getEmail() {
        return email;
    }

    public String getSex() {
        return sex;
    }

    public int getIsActive() {
        return isActive;
    }

    public String getUserType() {
        return userType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getCpyId() {
        return cpyId;
    }

    public String getCpyName() {
        return cpyName;
    }

    public String getCpyCreatorId() {
        return cpyCreatorId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object.
     */
    public List<RoleInfo> getRoleList() {
        return roleList;
    }

    public String getToken() {
        return token;
    }

    public String getLgParam() {
        return lgParam;
    }

    public MstpConfig getMstpConfig() {
        return mstpConfig;
    }

    public void setUAId(String UAId) {
        this.UAId = UAId;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public void setuPhone(String uPhone) {
        this.uPhone = uPhone;
    }

    public void setwPhone(String wPhone) {
        this.wPhone = wPhone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Accepts any int; values other than 0 and 1 are stored as given.
     */
    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public void setCpyName(String cpyName) {
        this.cpyName = cpyName;
    }

    public void setCpyCreatorId(String cpyCreatorId) {
        this.cpyCreatorId = cpyCreatorId;
    }

    /**
     * Stores the given reference without copying; later changes to that list show through here.
     */
    public void setRoleList(List<RoleInfo> roleList) {
        this.roleList = roleList;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLgParam(String lgParam) {
        this.lgParam = lgParam;
    }

    public void setMstpConfig(MstpConfig mstpConfig) {
        this.mstpConfig = mstpConfig;
    }

    @Override
    public String toString() {
        // Concatenation prints null fields as null and calls the toString of roleList and
        // mstpConfig, so each role appears as RoleInfo [roleId=..., roleName=...].
        return "GetUserInfoResult [UAId=" + UAId + ", uName=" + uName + ", uPhone=" + uPhone + ", wPhone=" + wPhone + ", email=" + email + ", sex=" + sex + ", isActive=" + isActive + ", userType=" + userType + ", deviceId=" + deviceId + ", orgId=" + orgId + ", orgName=" + orgName + ", cpyId=" + cpyId + ", cpyName=" + cpyName + ", cpyCreatorId=" + cpyCreatorId + ", roleList=" + roleList + ", token=" + token + ", lgParam=" + lgParam + ", mstpConfig=" + mstpConfig + "]";
    }

    /**
     * mstp 服务地址
     */
    public static class MstpConfig {

        /**
         * The class is static, so a MstpConfig can be built without a GetUserInfoResult instance;
         * both addresses are plain, unvalidated strings.
         */
        private String mstpMsgUrl; // 消息服务地址
        private String mstpFileUrl; // 文件服务地址

        public String getMstpMsgUrl() {
            return mstpMsgUrl;
        }

        public String getMstpFileUrl() {
            return mstpFileUrl;
        }

        public void setMstpMsgUrl(String mstpMsgUrl) {
            this.mstpMsgUrl = mstpMsgUrl;
        }

        public void setMstpFileUrl(String mstpFileUrl) {
            this.mstpFileUrl = mstpFileUrl;
        }

        @Override
        public String toString() {
            // Prints both addresses as stored, null included.
            return "MstpConfig [mstpMsgUrl=" + mstpMsgUrl + ", mstpFileUrl=" + mstpFileUrl + "]";
        }
    }
}
