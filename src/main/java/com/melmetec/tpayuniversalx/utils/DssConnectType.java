/*
 * Integer codes for the Bluetooth, audio and automatic DSS connection types, plus a string key
 * named for the connection type.
 */
package com.melmetec.tpayuniversalx.utils;

public class DssConnectType {

    public static final int BLUETOOTH_CONNECT_TYPE = 0;
    public static final int AUDIO_CONNECT_TYPE = 1;
    public static final int AUTO_CONNECT_TYPE = 2;
    public static final String KEY_CONNECTTYPE = "key_connectType";
}
