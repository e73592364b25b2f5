/*
 * Payload held in LanRespond.data, made of an ip and port, a file name and a verification code.
 * Every field is set through a setter, and none is validated.
 */
package com.melmetec.backup.message;

/**
 * <pre>
 *     desc   : 终端事件信息
 * </pre>
 */
public class TerminalEventInfo {
    private String ip,fileName;
    /**
     * port stays 0 when it has not been set.
     */
    private int port;

    /**
     * 校验码
     */
    private String verifyCode;

    public String getFileName() {
        return fileName;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public String toString() {
        // port is an int but is printed between quotes like the string fields.
        return "TerminalEventInfo{" +
                "verifyCode='" + verifyCode + '\'' +
                ", ip='" + ip + '\'' +
                ", port='" + port + '\'' +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
