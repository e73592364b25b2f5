/*
 * Builds the request for deleting a department from an organisation. The acting user's id is
 * captured from the session when the object is built. The organisation and department ids come
 * from the constructor.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

public class DeleteDepartmentRequest extends WiMessage {
    private String orgId;
    private String bizMateId;
    private String targetDeptId;

    /**
     * The deptId argument is stored as targetDeptId, which is the name its getter and setter use.
     */
    public DeleteDepartmentRequest(String orgId, String deptId) {

        super(516);
        this.bizMateId = Base.getCurrentUserUaid();
        this.orgId = orgId;
        this.targetDeptId = deptId;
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
