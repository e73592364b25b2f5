package com.melmetec.mstplib.jni.buddy;

/**
 * 模块资源文件
 */
public final class R {

    private R() {

    }

}
