/*
 * Reply holding one page of invitation flows to a superior organization. The data field holds that
 * page's OaFlowData items, while total and totalPage describe the whole result set.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;
import java.util.List;

/**
 * 查询公司上级组织邀请情况响应: one page of invitation flows.
 */
public class QueryCompanyInivteResult extends WiMessage {

    private List<OaFlowData> data; // 邀请流程列表
    /**
     * This can be larger than data.size(), because data holds only one page.
     */
    private int total; // 总条数
    private int totalPage; // 总页数

    public QueryCompanyInivteResult() {
        super(268435990);
    }

    public List<OaFlowData> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setData(List<OaFlowData> data) {
        this.data = data;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public String toString() {
        return "QueryCompanyInivteResult [data=" + data + ", total=" + total + ", totalPage=" + totalPage + "]";
    }
}
