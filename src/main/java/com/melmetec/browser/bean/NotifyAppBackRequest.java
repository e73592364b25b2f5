/*
 * Carries a back notice for an H5 page: the page id and whether that page has registered a back
 * event. NATIVE_NOTIFY_BACK_NAME keeps the fixed name notifyAppBackEvent with the bean.
 */
package com.melmetec.browser.bean;

public class NotifyAppBackRequest {

    public final static String NATIVE_NOTIFY_BACK_NAME = "notifyAppBackEvent";

    private String h5PageId;
    //判断H5页面是否已注册返回事件:true,注册了；false:没有注册；默认已注册
    private boolean hasH5RegisterEvent = true;

    /**
     * A new object reports true here until setHasH5RegisterEvent(false) is called.
     */
    public boolean isHasH5RegisterEvent() {
        return hasH5RegisterEvent;
    }

    public void setHasH5RegisterEvent(boolean hasH5RegisterEvent) {
        this.hasH5RegisterEvent = hasH5RegisterEvent;
    }

    public String getH5PageId() {
        return h5PageId;
    }

    public void setH5PageId(String h5PageId) {
        this.h5PageId = h5PageId;
    }

    @Override
    public String toString() {
        return "NotifyAppBackRequest{" +
                "hasH5RegisterEvent=" + hasH5RegisterEvent +
                ", h5PageId='" + h5PageId + '\'' +
                '}';
    }
}
