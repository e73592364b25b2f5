/*
 * Builds the scan-check request for an information backup: the target ip and port, the caller's
 * uaid, a cmd that starts as backup.doVerify, and a data string holding JSON with the verify code.
 * The four-argument constructor does the JSON work, while the no-argument one leaves everything
 * but cmd null or zero for the setters to fill.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.JsonTools;

/**
 * @描述: 信息备份、恢复扫码校验请求.
 */

public class CommTlanBackUpVerifyRequest extends WiMessage {

    /**
     * 信息备份、恢复文件存放的ip.
     */
    private String ip;

    /**
     * 信息备份、恢复文件存放ip的端口.
     */
    private int port;

    /**
     * 固定为“backup.doVerify”.
     */
    private String cmd = "backup.doVerify";

    /**
     * 用于扫码进行备份操作传递数据，其中verifyCode为二维码扫码校验域值.
     */
    private String data;

    /**
     * Set only by the four-argument constructor or setUaid, and left out of toString.
     */
    private String uaid;

    /**
     * 功能描述: 构造函数
     *
     * @param ip         信息备份、恢复文件存放的ip
     * @param port       信息备份、恢复文件存放ip的端口
     * @param verifyCode 二维码扫码校验域值
     *
     */
    public CommTlanBackUpVerifyRequest(String ip, int port, String verifyCode, String uaid) {
        super(336);
        this.ip = ip;
        this.port = port;
        this.uaid = uaid;
        // A throwaway CommTerminalEventInfo holds just the verify code so that JsonTools can
        // serialize it.
        CommTerminalEventInfo eventInfo = new CommTerminalEventInfo();
        eventInfo.setVerifyCode(verifyCode);
        String dataTemp = JsonTools.bean2Json(eventInfo);
        // removeJsonData is handed the key port to take out of that JSON. The bean's port was
        // never set, and the real port is kept in this request's own port field.
        data = JsonTools.removeJsonData(dataTemp, new String[]{"port"});
    }

    public CommTlanBackUpVerifyRequest() {
        super(336);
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
        return "TlanBackUpVerifyRequest{" + "ip='" + ip + '\'' + ", port='" + port + '\'' + ", cmd='" + cmd + '\'' +
                ", data='" + data + '\'' + '}';
    }
}
