package com.melmetec.mstplib.message;

/**
 * 该类空代码
 */
public final class R {
    private R() {
    }
}
