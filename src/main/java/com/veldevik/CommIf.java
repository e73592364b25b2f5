/*
 * Contract the transports held by Comm implement, letting it forward init, sends and receives to
 * the current port.
 */
package com.veldevik;

public abstract interface CommIf {
    public abstract boolean init();

    public abstract boolean sendMessageWithoutLinkLayer(byte[] buf, int len);

    public abstract int receiveMessageWithoutLinkLayer(byte[] buf, int timeOut);

    public abstract int rxMessage(byte[] buf, int timeOut);

    public abstract boolean txMessage(byte[] buf, int len);
}
