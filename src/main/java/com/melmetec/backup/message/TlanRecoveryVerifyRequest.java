/*
 * Message of type 340 that requests recovery verification, with cmd defaulting to
 * "recovery.doVerify". The four-argument constructor keeps ip, port and uaid as fields. It wraps
 * the verify code in a fresh TerminalEvent and stores that event's JSON from JsonTools.bean2Json
 * in data. The no-arg form leaves ip, uaid and data null and port at 0. toString leaves out uaid.
 */
package com.melmetec.backup.message;

import com.melmetec.tchat.databackup.TerminalEvent;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.JsonTools;

/**
 * <pre>
 *     desc   : TLAN恢复校验请求
 * </pre>
 */
public class TlanRecoveryVerifyRequest  extends WiMessage{

    private String ip;
    private int port;
    private String cmd = "recovery.doVerify";
    private String uaid;
    private String data;

    public TlanRecoveryVerifyRequest() {
        super(340);
    }

    public TlanRecoveryVerifyRequest(String ip,int port,String verifyCode,String uaid) {
        super(340);
        this.ip = ip;
        this.port = port;
        this.uaid = uaid;
        // The verify code reaches the receiver only inside this serialized event, and setData
        // replaces the whole JSON string.
        TerminalEvent event = new TerminalEvent();
        event.setVerifyCode(verifyCode);
        this.data = JsonTools.bean2Json(event);
    }

    public String getCmd() {
        return cmd;
    }

    public String getData() {
        return data;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUaid() {
        return uaid;
    }

    public void setUaid(String uaid) {
        this.uaid = uaid;
    }

    @Override
    public String toString() {
        return "TlanRecoveryVerifyRequest{" +
                "ip='" + ip + '\'' +
                ", port='" + port + '\'' +
                ", cmd='" + cmd + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
