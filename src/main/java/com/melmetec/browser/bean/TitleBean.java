package com.melmetec.browser.bean;

/**
 * The title that a page sets.
 */
public class TitleBean {
    /**
     * Stays null when the page sends no title field.
     */
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
