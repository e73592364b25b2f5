/*
 * Carries one pass-through push: id, raw payload bytes and string extras, read by UPSIntentService
 * through Bundle.getSerializable.
 */
package com.melmetec.mstp.ups.sdk;

import java.io.Serializable;
import java.util.Map;

/**
 * 透传消息，负载为原始字节
 */
public class UPSTransmissionMessage implements Serializable {

    private String mMsgID;
    /**
     * setPayload and getPayload share the array reference, so later writes to that array change
     * the message.
     */
    private byte[] mPayload;
    private Map<String, String> mExtras;

    public String getMsgID() {
        return mMsgID;
    }

    public void setMsgID(String msgID) {
        mMsgID = msgID;
    }

    public byte[] getPayload() {
        return mPayload;
    }

    public void setPayload(byte[] payload) {
        mPayload = payload;
    }

    public Map<String, String> getExtras() {
        return mExtras;
    }

    public void setExtras(Map<String, String> extras) {
        mExtras = extras;
    }
}
