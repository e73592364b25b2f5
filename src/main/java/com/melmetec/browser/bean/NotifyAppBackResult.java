/*
 * Returns an H5 page id for a back notice; JS_APP_BACK_NAME keeps the fixed name notifyAppBack,
 * which differs from NotifyAppBackRequest's notifyAppBackEvent.
 */
package com.melmetec.browser.bean;

public class NotifyAppBackResult {

    public final static String JS_APP_BACK_NAME = "notifyAppBack";

    private String h5PageId;

    public String getH5PageId() {
        return h5PageId;
    }

    public void setH5PageId(String h5PageId) {
        this.h5PageId = h5PageId;
    }

    @Override
    public String toString() {
        return "NotifyAppBackResult{" +
                "h5PageId='" + h5PageId + '\'' +
                '}';
    }
}
