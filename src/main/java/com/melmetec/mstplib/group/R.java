package com.melmetec.mstplib.group;

/**
 * 资源文件辅助类
 */
public final class R {

    private R() {
    }
}
