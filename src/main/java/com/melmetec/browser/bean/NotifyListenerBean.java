package com.melmetec.browser.bean;

/**
 * A native notification that a page listens to: its name and the page function to call.
 */
public class NotifyListenerBean {
    private String name;
    /**
     * The name of the page function to call when the notification named by name arrives.
     */
    private String function;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }
}
