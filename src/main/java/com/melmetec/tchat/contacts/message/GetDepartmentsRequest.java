/*
 * Request message for the child departments below one department, without their members. The
 * constructor stamps the current user's id from Base, and the paired result is
 * GetDepartmentsResult.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

/**
 * @describe 获取下级部门请求包 只是获取下级部门,不包括成员
 */
public class GetDepartmentsRequest extends WiMessage {

    // 用户配置号
    private String bizMateId;
    // 企业标识号
    private String orgId;
    // 目标部门标识号
    private String targetDeptId;


    /**
     * Both ids come from the caller; only bizMateId is filled automatically, read once at
     * construction.
     */
    public GetDepartmentsRequest(String orgId , String targetDeptId) {
        super(0x20a);
        this.bizMateId = Base.getCurrentUserUaid();
        this.orgId = orgId;
        this.targetDeptId = targetDeptId ;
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
