/*
 * Holds one topic name, set once through the constructor since no setter exists.
 */
package com.melmetec.mstp.ups.sdk;

import java.io.Serializable;

/**
 * 推送订阅主题
 */
public class Topic implements Serializable {

    private String mName;

    public Topic(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
