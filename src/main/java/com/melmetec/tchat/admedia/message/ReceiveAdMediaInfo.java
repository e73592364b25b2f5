/*
 * Inbound notice about home-screen ads, carrying the company id, ad type, publish id, ad id and
 * publish status. The no-argument constructor passes 536871106 to the WiMessage base, and each
 * field is then filled through its setter. Each field stays null or zero until it is set.
 */
package com.melmetec.tchat.admedia.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 首页通知接口
 */
@SuppressWarnings("unused")
public class ReceiveAdMediaInfo extends WiMessage {

    private String companyId ;
    private int annType ;
    private long publishId;
    private long annId;
    private int publishStatus;
    public ReceiveAdMediaInfo() {
        super(536871106);
    }

    public long getAnnId() {
        return annId;
    }

    public int getAnnType() {
        return annType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public long getPublishId() {
        return publishId;
    }

    public int getPublishStatus() {
        return publishStatus;
    }

    public void setAnnId(long annId) {
        this.annId = annId;
    }

    public void setAnnType(int annType) {
        this.annType = annType;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setPublishId(long publishId) {
        this.publishId = publishId;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    @Override
    public String toString() {
        // Returns an empty string, so logs show none of the carried fields.
        return "";
    }
}
