/*
 * Works like the backup verify request but for restoring: cmd starts as recovery.doVerify, and it
 * extends CommBaseMessage with code 340. The four-argument constructor wraps the verify code in a
 * CommTerminalEventInfo and stores its JSON in data. The no-argument one leaves data, ip and uaid
 * null and port 0.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.util.JsonTools;

/**
 * @描述: 信息备份、恢复扫码校验请求.
 */

public class CommTlanRecoveryVerifyRequest extends CommBaseMessage {
    /**
     * 信息备份、恢复文件存放的ip
     */
    private String ip;

    /**
     * 信息备份、恢复文件存放ip的端口
     */
    private int port;

    /**
     * 固定为“recovery.doVerify”
     */
    private String cmd = "recovery.doVerify";

    /**
     * 用于扫码进行恢复操作传递数据，其中verifyCode为二维码扫码校验域值
     */
    private String data;

    /**
     * Not printed by toString.
     */
    private String uaid;

    /**
     * 功能描述: 构造函数
     *
     * @param ip
     *            信息备份、恢复文件存放的ip
     * @param port
     *            信息备份、恢复文件存放ip的端口
     * @param verifyCode
     *            二维码扫码校验域值
     */
    public CommTlanRecoveryVerifyRequest(String ip, int port, String verifyCode, String uaid) {
        super(340);
        this.ip = ip;
        this.port = port;
        this.uaid = uaid;
        // Only verifyCode is set on the bean, so its other fields reach the JSON as whatever
        // bean2Json emits for null strings and a zero port.
        CommTerminalEventInfo tlanRecoveryVerify = new CommTerminalEventInfo();
        tlanRecoveryVerify.setVerifyCode(verifyCode);
        String dataTemp = JsonTools.bean2Json(tlanRecoveryVerify);
        // Unlike the backup request, the JSON is stored as produced, with no key removed.
        data = dataTemp;
    }

    public CommTlanRecoveryVerifyRequest() {
        super(340);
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


    public String getUaid() {
        return uaid;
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


    public void setUaid(String uaid) {
        this.uaid = uaid;
    }


    @Override
    public String toString() {
        return "TlanRecoveryVerifyRequest{" + "ip='" + ip + '\'' + ", port='" + port + '\'' + ", cmd='" + cmd + '\'' +
                ", data='" + data + '\'' + '}';
    }
}
