/*
 * Mutable holder for one int network-type flag; TYPE_WIFI (1) and TYPE_LOCAL (2) name the expected
 * values, but the setter accepts any int unchecked.
 */
package com.melmetec.tchat.bean;

public class NetWorkBean {
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_LOCAL = 2;
    private int isLocalInfo;

    public int getIsLocalInfo() {
        return isLocalInfo;
    }

    public void setIsLocalInfo(int localInfo) {
        isLocalInfo = localInfo;
    }

    @Override
    public String toString() {
        return "NetWorkBean{" +
                "isLocalInfo = " + isLocalInfo +
                '}';
    }
}
