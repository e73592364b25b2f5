/*
 * Carries one cpyId string as the request parameter; toString prints it without quotes, so null
 * shows as cpyId=null.
 */
package com.melmetec.browser.bean;

public class GetReservationDateRangeRequest {
    private String cpyId;

    public String getCpyId() {
        return cpyId;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    @Override
    public String toString() {
        return "GetReservationDateRangeRequest{" +
                "cpyId=" + cpyId +
                '}';
    }
}
