/*
 * Declares an object with no fields; the constructor that takes a CallInfo ignores its argument,
 * so both constructors yield the same empty object.
 */
package com.melmetec.tchat.message.bean;

import com.melmetec.mstplib.rtc.CallInfo;

public class TCallInfo {



    public TCallInfo(){

    }

    public TCallInfo(CallInfo mCallInfo) {
    }



}
