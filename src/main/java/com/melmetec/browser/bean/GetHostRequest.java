/*
 * Wraps a single host key string, which is null until set.
 */
package com.melmetec.browser.bean;

public class GetHostRequest {

    private String hostKey;

    public String getHostKey() {
        return hostKey;
    }

    public void setHostKey(String hostKey) {
        this.hostKey = hostKey;
    }
}
