package com.melmetec.mstplib.jni.rtc;

/**
 * 模块资源文件
 */
public final class R {

    private R() {

    }

}
