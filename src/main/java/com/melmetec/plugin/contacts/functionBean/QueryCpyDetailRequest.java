/*
 * Request bean holding only a company id, read and written through its accessors and printed by
 * toString.
 */
package com.melmetec.plugin.contacts.functionBean;

/**
 * 功能描述: [查询企业详情通用实体]<br>
 */
public class QueryCpyDetailRequest {
    private String cpyId;

    public String getCpyId() {
        return cpyId;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    @Override
    public String toString() {
        return "QueryCpyDetailRequest{" +
                "cpyId=" + cpyId +
                '}';
    }
}
