/*
 * Names an action and carries a list of Param entries for it; the list reference is stored and
 * returned as given, so changes made through either side are shared.
 */
package com.melmetec.browser.bean;

import java.util.List;

public class SendAction {
    private String action;
    private List<Param> dataList;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<Param> getDataList() {
        return dataList;
    }

    public void setDataList(List<Param> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        return "SendAction{" +
                "action='" + action + '\'' +
                ", dataList=" + dataList +
                '}';
    }
}
