package com.melmetec.browser.bean;

/**
 * The key that a page gives itself, and its operation type.
 */
public class NotifyPageKeyBean {
    private String pageKey;
    /**
     * type defaults to 0 when the page omits it; this class fixes no other values.
     */
    private int type;

    public String getPageKey() {
        return pageKey;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
