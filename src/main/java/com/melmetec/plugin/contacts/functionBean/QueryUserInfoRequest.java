/*
 * Request bean that QueryUserInfoFunction fills from its JSON input: a company id and an array of
 * user ids.
 */
package com.melmetec.plugin.contacts.functionBean;

import java.util.Arrays;

/**
 * 功能描述: [根据uaid数组，查询用户状态]<br>
 */
public class QueryUserInfoRequest {
    private String cpyId;

    private String[] uaid;

    public String getCpyId() {
        return cpyId;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public String[] getUaid() {
        // Returns the stored array itself, not a copy, so changes made through it show in this
        // request.
        return uaid;
    }

    public void setUaid(String[] uaid) {
        this.uaid = uaid;
    }

    @Override
    public String toString() {
        return "QueryUserInfoRequest{" +
                "cpyId=" + cpyId +
                ", uaid=" + Arrays.toString(uaid) +
                '}';
    }
}
