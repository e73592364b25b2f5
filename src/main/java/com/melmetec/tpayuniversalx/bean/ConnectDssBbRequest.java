/*
 * Carries the Bluetooth device to connect to and the list of device names already authorized.
 */
package com.melmetec.tpayuniversalx.bean;

import java.util.ArrayList;

public class ConnectDssBbRequest {

    private String dev;  //蓝牙设备

    /**
     * Stays null until set; the setter stores the list by reference, not as a copy.
     */
    private ArrayList<String> hasPermissionsBbList; //已授权的蓝牙设备列表


    public String getDev() {
        return dev;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }


    public ArrayList<String> getHasPermissionsBbList() {
        return hasPermissionsBbList;
    }

    public void setHasPermissionsBbList(ArrayList<String> hasPermissionsBbList) {
        this.hasPermissionsBbList = hasPermissionsBbList;
    }

    @Override
    public String toString() {
        return "ConnectDssBbRequest{" +
                "dev='" + dev + '\'' +
                ", hasPermissionsBbList=" + hasPermissionsBbList +
                '}';
    }
}
