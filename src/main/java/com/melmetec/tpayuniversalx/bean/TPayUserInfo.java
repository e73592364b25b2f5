/*
 * Holds the current company id and the account id of the logged-in user, both as strings.
 */
package com.melmetec.tpayuniversalx.bean;

/**
 * 当前登录用户的 用户id  和 公司id
 */
public class TPayUserInfo {
    private String currentCpyId; //当前公司id
    private String uaid; //账户唯一标识

    public String getCurrentCpyId() {
        return currentCpyId;
    }

    public void setCurrentCpyId(String currentCpyId) {
        this.currentCpyId = currentCpyId;
    }

    public String getUaid() {
        return uaid;
    }

    public void setUaid(String uaid) {
        this.uaid = uaid;
    }

    /**
     * Unlike the other beans, this prints the values without quotes, so a null and the text null
     * look the same.
     */
    @Override
    public String toString() {
        return "TPayUserInfo{" +
                "currentCpyId=" + currentCpyId +
                ", uaid=" + uaid +
                '}';
    }
}
