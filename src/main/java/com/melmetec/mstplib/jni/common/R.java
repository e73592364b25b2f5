package com.melmetec.mstplib.jni.common;

/**
 * 模块资源文件
 */
public final class R {

    private R() {

    }

}
