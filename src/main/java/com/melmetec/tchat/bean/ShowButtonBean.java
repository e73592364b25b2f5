package com.melmetec.tchat.bean;

/**
 * A web page's request to show or hide the action button of the title bar.
 */
public class ShowButtonBean {
    /**
     * No setter exists, and a new instance reports false until the field is filled.
     */
    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }
}
