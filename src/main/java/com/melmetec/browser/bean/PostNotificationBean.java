package com.melmetec.browser.bean;

/**
 * The name of a local broadcast that a page sends.
 */
public class PostNotificationBean {
    /**
     * Only the broadcast's name; this bean carries no other data.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
