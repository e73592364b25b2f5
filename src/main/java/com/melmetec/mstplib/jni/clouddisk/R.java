package com.melmetec.mstplib.jni.clouddisk;

/**
 * 模块资源文件
 */
public final class R {

    private R() {

    }

}
