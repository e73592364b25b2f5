package com.melmetec.chatui.bean;

/**
 * One action button in a travel card: a link and its label; both fields stay null unless set, and
 * labels are free text.
 */
public class TravelActions {

    /**
     * url : url
     * urlName : 确定
     */

    private String url;
    /**
     * 1.value 可为任意字符串  2.证件更新提示对应的就传“确定”；   3.晚点取消对应的也可以用“查看航班信息”
     * 4.必须是 "urlName": "立刻取消",
     * 5.需要扣除费用时："urlName": "我要退票"
     */
    private String urlName;

    public String getUrl() {
        return url;
    }

    public String getUrlName() {
        return urlName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }
}
