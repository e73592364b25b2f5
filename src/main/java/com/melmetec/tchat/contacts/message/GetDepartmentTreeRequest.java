/*
 * Request message for the department tree of an organization. The constructor takes the current
 * user's id from Base and aims at the organization itself, and GetDepartmentTreeResult returns the
 * tree as a DepartProfile root.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

/**
 * @describe 获取部门树结构请求包 调用该方法获取用户所属机构,部门,人员通讯录
 */
public class GetDepartmentTreeRequest extends WiMessage {

    // 用户UA标识号
    private String bizMateId;
    // 企业标识号
    private String orgId;
    // 目标部门标识号
    private String targetDeptId;
    /**
     * Defaults to false; setOnlyReturnOrganization(true) sets the flag that asks for organizations
     * only.
     */
    private boolean onlyReturnOrganization;

    /**
     * targetDeptId starts equal to the organization id, so the request covers the whole
     * organization unless setTargetDeptId picks a department inside it.
     */
    public GetDepartmentTreeRequest(String ogrId) {
        super(0x221);
        this.bizMateId = Base.getCurrentUserUaid();
        this.orgId = ogrId;
        this.targetDeptId = ogrId;
    }

    public String getBizMateId() {
        return bizMateId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getTargetDeptId() {
        return targetDeptId;
    }

    public boolean isOnlyReturnOrganization() {
        return onlyReturnOrganization;
    }

    /**
     * 设置当前用户账号
     * @param bizMateId  当前用户UAID
     */
    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }

    public void setOnlyReturnOrganization(boolean onlyReturnOrganization) {
        this.onlyReturnOrganization = onlyReturnOrganization;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setTargetDeptId(String targetDeptId) {
        this.targetDeptId = targetDeptId;
    }

    @Override
    public String toString() {
        return "";
    }

}
