/*
 * Holds one static map of string code keys to string values, shared across the process.
 */
package com.melmetec.tchat.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Http服务错误码集合
 * <p>
 */
public class HttpServerCode {
    /**
     * 网络
     */
    static Map<String, String> serverCodeMap = new HashMap<String, String>();


    public static Map<String, String> getServerCodeMap() {
        return serverCodeMap;
    }

    /**
     * Stores the caller's map itself, not a copy.
     */
    public static void setServerCodeMap(Map<String, String> map) {
        serverCodeMap = map;
    }
}
