/*
 * Pairs a layout template string with the page data string used for a refresh, and stores both as
 * raw text.
 */
package com.melmetec.browser.bean;

public class RefreshPageData {
    //模板
    private String layout;

    //界面数据列表
    private String refreshData;

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    /**
     * The data list is held as one string, not a List, so any parsing into items is done by the
     * caller.
     */
    public String getRefreshData() {
        return refreshData;
    }

    public void setRefreshData(String refreshData) {
        this.refreshData = refreshData;
    }

    @Override
    public String toString() {
        return "RefreshPageData{" +
                ", layout='" + layout + '\'' +
                ", refreshData='" + refreshData + '\'' +
                '}';
    }
}
