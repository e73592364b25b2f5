/*
 * Request bean holding one user id, set either through the constructor or the setter; toString
 * prints the id, or "null" when unset.
 */
package com.melmetec.plugin.contacts.functionBean;

/**
 * 功能描述: [根据uaid 查询用户头像信息]<br>
 */
public class QueryUserIconRequest {
    private String uaid;

    public QueryUserIconRequest() {
    }

    public QueryUserIconRequest(String uaid) {
        this.uaid = uaid;
    }

    public String getUaid() {
        return uaid;
    }

    public void setUaid(String uaid) {
        this.uaid = uaid;
    }

    @Override
    public String toString() {
        return "QueryUserIconRequest{" +
                "uaid=" + uaid +
                '}';
    }
}
