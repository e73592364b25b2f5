/*
 * Wraps one appUaid string, which is null until set; toString quotes it, so an empty id shows as
 * appUaid=''.
 */
package com.melmetec.browser.bean;

public class OpenAppRequest {

    private String appUaid;

    public String getAppUaid() {
        return appUaid;
    }

    public void setAppUaid(String appUaid) {
        this.appUaid = appUaid;
    }

    @Override
    public String toString() {
        return "OpenAppRequest{" +
                "appUaid='" + appUaid + '\'' +
                '}';
    }
}
