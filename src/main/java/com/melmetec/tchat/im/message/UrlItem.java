package com.melmetec.tchat.im.message;

/**
 * Neither equals nor hashCode is overridden, so UrlItem compares by identity, and so does
 * ReceiveMelmetecNotify's list comparison.
 */
public class UrlItem {

    private String url;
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

    @Override
    public String toString() {
        // Only urlName is printed.
        return "UrlItem{" +
                "urlName='" + urlName + '\'' +
                '}';
    }
}
