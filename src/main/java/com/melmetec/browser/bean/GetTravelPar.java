/*
 * Holds two strings, cpyId and uaid, set and read through plain accessors; both stay null until
 * set and nothing here checks their content.
 */
package com.melmetec.browser.bean;

public class GetTravelPar {
    private String cpyId;
    private String uaid;

    public String getCpyId() {
        return cpyId;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public String getUaid() {
        return uaid;
    }

    public void setUaid(String uaid) {
        this.uaid = uaid;
    }

    @Override
    public String toString() {
        return "GetTravelPar{" +
                '}';
    }
}
