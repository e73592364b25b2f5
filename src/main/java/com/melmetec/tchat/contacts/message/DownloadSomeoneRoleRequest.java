/*
 * Request for the roles one user holds in an organisation. By default it targets the current user,
 * uses the given company as both orgId and targetOrgId, and covers every role through the single
 * list entry "-1".
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;
import java.util.List;

public class DownloadSomeoneRoleRequest extends WiMessage {
    /***
     * 所属id(机构/部门)
     */
    private String orgId;
    /***
     * 角色id列表; 传 -1 look for all role
     */
    private List<String> roleIdList;
    /***
     * 目标UAID
     */
    private String bizMateId = Base.getCurrentUserUaid();
    /***
     * 目标所属机构
     */
    private String targetOrgId;

    /**
     * The bizMateId initializer runs after super(569) and before this body, so the UAId is fixed
     * at construction.
     */
    public DownloadSomeoneRoleRequest(String cpyId) {
        super(569);
        this.roleIdList = new ArrayList<>();
        this.roleIdList.add("-1");
        this.orgId = cpyId;
        this.targetOrgId = cpyId;
    }

    public String getBizMateId() {
        return bizMateId;
    }

    public String getOrgId() {
        return orgId;
    }

    public List<String> getRoleIdList() {
        return roleIdList;
    }

    public String getTargetOrgId() {
        return targetOrgId;
    }

    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Replaces the whole list, so the "-1" default is dropped unless the new list includes it.
     */
    public void setRoleIdList(List<String> roleIdList) {
        this.roleIdList = roleIdList;
    }

    public void setTargetOrgId(String targetOrgId) {
        this.targetOrgId = targetOrgId;
    }

    @Override
    public String toString() {
        return "";
    }
}
