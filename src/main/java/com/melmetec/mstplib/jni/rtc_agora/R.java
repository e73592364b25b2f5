package com.melmetec.mstplib.jni.rtc_agora;

public final class R {

    private R() {

    }

}
