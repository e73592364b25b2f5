/*
 * A WiMessage built with the fixed value 355 that takes bizMateId and orgId in its constructor;
 * setters can replace either one afterwards.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

public class GetMyCriteriRequest extends WiMessage {

    private String bizMateId;// 商旅员工id
    private String orgId;// 企业id

    /**
     * Argument order is bizMateId then orgId; both are Strings, so swapping them still compiles.
     */
    public GetMyCriteriRequest(String bizMateId, String orgId) {
        super(355);
        this.bizMateId = bizMateId;
        this.orgId = orgId;
    }

    public String getBizMateId() {
        return bizMateId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    @Override
    public String toString() {
        return "";
    }

}
