package com.melmetec.browser.bean;

/**
 * A page to open in a new browser window, with its title.
 */
public class NewWindowBean {
    private String url;
    /**
     * The title is kept apart from the url and stays null if the page omits it.
     */
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
