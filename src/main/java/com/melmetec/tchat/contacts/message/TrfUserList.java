/*
 * Plain bean for one user's organization transfer. It holds a user ID, the current organization
 * ID, the organization ID after the transfer and a company ID, each null until its setter is
 * called.
 */
package com.melmetec.tchat.contacts.message;

public class TrfUserList
{
    private String UAId ; 
    /** 组织机构ID*/
    private String orgId ;
    /* 转移后ID*/
    private String trfOrgId ;
    /**公司ID*/
    private String cpyId ;
    
    public String getCpyId() {
        return cpyId;
    }
    public String getOrgId() {
        return orgId;
    }
    public String getTrfOrgId() {
        return trfOrgId;
    }
    public String getUAId() {
        return UAId;
    }
    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
    public void setTrfOrgId(String trfOrgId) {
        this.trfOrgId = trfOrgId;
    }
    public void setUAId(String uAId) {
        UAId = uAId;
    }
    /**
     * Prints only orgId and trfOrgId, and leaves out the user and company IDs.
     */
    @Override
    public String toString() {
        return "TrfUserList [, orgId=" + orgId + ", trfOrgId=" + trfOrgId + "]";
    }
}
