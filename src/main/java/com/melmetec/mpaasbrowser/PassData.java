package com.melmetec.mpaasbrowser;

/**
 * What MpaasBrowser hands the H5 app in its start parameters ("passData", as JSON): the app's home address.
 */
public class PassData {
    /**
     * This is null when passData has no homeAddr field.
     */
    private String homeAddr;

    public String getHomeAddr() {
        return homeAddr;
    }

    public void setHomeAddr(String homeAddr) {
        this.homeAddr = homeAddr;
    }
}
