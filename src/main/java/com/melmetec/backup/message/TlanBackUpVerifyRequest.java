/*
 * Message of type 336 that requests backup verification, with cmd defaulting to "backup.doVerify".
 * The four-argument constructor stores ip, port and uaid. It puts the verify code into a new
 * TerminalEvent and serializes that through JsonTools.bean2Json into data, so the code travels as
 * a JSON string and not as its own field. The no-arg form leaves ip, data and uaid null and port
 * at 0.
 */
package com.melmetec.backup.message;

import com.melmetec.tchat.databackup.TerminalEvent;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.JsonTools;

/**
 * <pre>
 *     desc   : TLAN备份校验请求
 * </pre>
 */
public class TlanBackUpVerifyRequest extends WiMessage {

    /**
     * ip and cmd share one declaration, but only cmd gets a default.
     */
    private String ip, cmd = "backup.doVerify";
    private int port;
    private String data;

    private String uaid;

    public TlanBackUpVerifyRequest() {
        super(336);
    }

    public TlanBackUpVerifyRequest(String ip, int port, String verifyCode, String uaid) {
        super(336);
        this.ip = ip;
        this.port = port;
        this.uaid = uaid;
        // Only verifyCode is set on the event, so its other fields keep their defaults in the
        // JSON.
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
        return "TlanBackUpVerifyRequest{" +
                "ip='" + ip + '\'' +
                ", port='" + port + '\'' +
                ", cmd='" + cmd + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
