/*
 * Lists a device's offline, online and logged-out states, ties each to the int code 0, 1 or 2, and
 * converts between code and constant in both directions.
 */
package com.melmetec.mstplib;

public enum DeviceStatus {

    /**
     * 设备离线
     */
    OFFLINE(0),

    /**
     * 设备在线
     */
    ONLINE(1),

    /**
     * 设备注销
     */
    LOGOUT(2);

    private int mValue;

    DeviceStatus(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * Overloads the built-in name-based valueOf; any code outside 0 to 2 returns null instead of
     * throwing, so callers must handle null.
     */
    public static DeviceStatus valueOf(int value) {
        switch (value) {
            case 0: {
                return OFFLINE;
            }

            case 1: {
                return ONLINE;
            }

            case 2: {
                return LOGOUT;
            }

            default: {
                return null;
            }

        }
    }

    /**
     * Builds a new array on each call, in code order.
     */
    public static DeviceStatus[] getItems() {
        return new DeviceStatus[] {
                OFFLINE,
                ONLINE,
                LOGOUT
        };
    }

}
