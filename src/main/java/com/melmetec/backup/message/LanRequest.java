/*
 * Base for LAN request messages. It holds a command, a data string and a uaid in protected fields
 * that subclasses assign directly. The caller's message type goes straight to WiMessage. toString
 * prints cmd and data but leaves out uaid.
 */
package com.melmetec.backup.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * <pre>
 *     desc   :TLAN 请求包顶级api
 * </pre>
 */

public class LanRequest extends WiMessage {
    protected String cmd;
    protected String data;
    protected String uaid;

    public LanRequest(int messageType) {
        super(messageType);
    }

    public String getCmd() {
        return cmd;
    }

    public String getData() {
        return data;
    }

    public String getUaid() {
        return uaid;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setUaid(String uaid) {
        this.uaid = uaid;
    }

    @Override
    public String toString() {
        return "LANRequest{" +
                "cmd='" + cmd + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
