/*
 * Holds one trip's approval state: an int status code with a description and two free-text strings
 * for the over-standard reason and the over-standard explanation. It is a plain bean with matching
 * getters and setters and no checks.
 */
package com.melmetec.chatui.bean;

public class TravelStatus {
    /**
     * status : 0 //审批状态 1:同意 2:拒绝
     * description : 此航班未被审批
     * exceptionReason : 试试
     * tripStandard : 试试
     */
    //审批状态
    private int status;

    private String description;
    //超标原因
    private String exceptionReason;
    //超标理由
    private String tripStandard;

    public String getDescription() {
        return description;
    }

    public String getExceptionReason() {
        return exceptionReason;
    }

    /**
     * The field is a primitive int, so a status that was never set reads as 0, the same value as
     * an explicit 0.
     */
    public int getStatus() {
        return status;
    }

    public String getTripStandard() {
        return tripStandard;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExceptionReason(String exceptionReason) {
        this.exceptionReason = exceptionReason;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTripStandard(String tripStandard) {
        this.tripStandard = tripStandard;
    }

}
