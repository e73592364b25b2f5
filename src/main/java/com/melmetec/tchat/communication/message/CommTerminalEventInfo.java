/*
 * Plain bean for the server's reply after a backup or restore scan: a verify code, the host and
 * port where the files are kept, and a file name. The two verify requests build one with only
 * verifyCode set and serialize it to JSON to fill their data field.
 */
package com.melmetec.tchat.communication.message;

/**
 * @Description: 信息备份、恢复扫码并进行下一步操作后服务器返回的响应数据.
 */

public class CommTerminalEventInfo {

    /**
     * 认证码
     */
    private String verifyCode;

    /**
     * 备份、恢复文件存放的ip
     */
    private String ip;

    /**
     * 备份、恢复文件存放的端口
     */
    private int port;


    /**
     * 备份文件名
     */
    private String fileName;


    public String getFileName() {
        return fileName;
    }


    public String getIp() {
        return ip;
    }


    /**
     * Returns 0 when no port has been set, as in the beans built by the verify requests.
     */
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
        return "TerminalEventInfo{" + "verifyCode='" + verifyCode + '\'' + ", ip='" + ip + '\'' + ", port='" + port +
                '\'' + ", fileName='" + fileName + '\'' + '}';
    }
}
