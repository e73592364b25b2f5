package com.melmetec.browser.bean;

/**
 * The text that a page asks to show as a toast.
 */
public class ToastRequest {
    /**
     * The whole toast text; stays null when the page omits toastData.
     */
    private String toastData;

    public String getToastData() {
        return toastData;
    }

    public void setToastData(String toastData) {
        this.toastData = toastData;
    }
}
