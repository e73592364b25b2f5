/*
 * Data holder for an incoming terminal command: a command string plus the ip, port, ipMask and
 * verifyCode that SyncDataExcutor also holds, with only getters, setters and toString.
 */
package com.melmetec.tchat.databackup;

public class TerminalEvent {
    private String eventCmd;
    private String ip;
    private int    port;
    private String ipMask;
    private String verifyCode;
    
    public String getEventCmd() {
        return eventCmd;
    }

    public String getIp() {
        return ip;
    }

    public String getIpMask() {
        return ipMask;
    }

    public int getPort() {
        return port;
    }
    
    public String getVerifyCode() {
        return verifyCode;
    }

    public void setEventCmd(String eventCmd) {
        this.eventCmd = eventCmd;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIpMask(String ipMask) {
        this.ipMask = ipMask;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * Lists every field except ipMask.
     */
    @Override
    public String toString() {
        return "TerminalEvent{" + "eventCmd='" + eventCmd + "', ip='" + ip + "', port=" + port + ", verifyCode='" + verifyCode + "'}";
    }
}
