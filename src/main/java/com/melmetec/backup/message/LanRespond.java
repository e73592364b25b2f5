/*
 * Base for LAN responses, built with message type 268435792. It carries a command, a numeric code,
 * a result type, a uaid, an error description and a TerminalEventInfo payload holding ip, port,
 * file name and verify code. The constructor sets none of these, so code and resultType start at 0
 * and the rest at null until the setters run.
 */
package com.melmetec.backup.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * <pre>
 *     desc   : TLAN返回响应Api的顶级类
 * </pre>
 */
public class LanRespond extends WiMessage {
    protected String cmd;
    protected int code;
    protected int resultType;
    /**
     * Unlike LanRequest, whose data is a raw string, this payload is a typed object.
     */
    protected TerminalEventInfo data;
    protected String uaid;
    private String errDesc;

    public LanRespond() {
        super(268435792);
    }

    public String getCmd() {
        return cmd;
    }

    public int getCode() {
        return code;
    }

    public TerminalEventInfo getData() {
        return data;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public int getResultType() {
        return resultType;
    }

    public String getUaid() {
        return uaid;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(TerminalEventInfo data) {
        this.data = data;
    }

    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setUaid(String uaid) {
        this.uaid = uaid;
    }

    @Override
    public String toString() {
        return "LanRespond{" +
                "cmd='" + cmd + '\'' +
                ", data=" + data +
                ", code=" + code +
                ", resultType=" + resultType +
                ", errDesc='" + errDesc + '\'' +
                '}';
    }
}
