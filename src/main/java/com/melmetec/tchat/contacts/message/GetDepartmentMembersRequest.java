/*
 * Request message for the member list of one department. The constructor fills the caller's id
 * from Base.getCurrentUserUaid(), and GetDepartmentMembersResult is paired with it through 0x205
 * and 0x10000205.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

/**
 * @describe 获取部门成员列表请求包类
 */
public class GetDepartmentMembersRequest extends WiMessage {

    // 企业标识号
    private String orgId;
    // 目标部门标识号
    private String targetDeptId;
    //用户uaid
    private String bizMateId;


    /**
     * Reads the current user's id once here, so a later change of logged-in user does not reach
     * this object unless setBizMateId is called.
     */
    public GetDepartmentMembersRequest(String ogrId, String targetDeptId) {
        super(0x205);
        this.bizMateId = Base.getCurrentUserUaid();
        this.orgId = ogrId;
        this.targetDeptId = targetDeptId;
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

    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setTargetDeptId(String targetDeptId) {
        this.targetDeptId = targetDeptId;
    }

}
