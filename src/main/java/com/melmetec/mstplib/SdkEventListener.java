package com.melmetec.mstplib;

/**
 * the interface of IMA event notification.
 */
public interface SdkEventListener {

    /**
     * the callback of sdk event.
     * 
     * @param eventType event type.
     * @param eventValue event value in json format.
     */
    void onSdkEventArrive(EventType eventType, String eventValue);

}
