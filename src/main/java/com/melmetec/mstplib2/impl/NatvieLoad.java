/*
 * Loads the native library mstpbase2 in its static initializer; calling load just forces that
 * initialization.
 */
package com.melmetec.mstplib2.impl;

/**
 * 加载so类
 */
public class NatvieLoad {
    static {
        System.loadLibrary("mstpbase2");
    }

    /**
     * 构造函数私有化
     */
    private NatvieLoad() {

    }

    /**
     * 加载so
     */
    public static int load() {
        return 0;
    }
}
