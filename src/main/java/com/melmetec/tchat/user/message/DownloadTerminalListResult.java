/*
 * Result message with code 268436521 (request code 1065 plus 268435456) holding a list of
 * SSDeviceInfo entries. Each entry is a plain record of one terminal's properties and its login
 * time. The list stays null until setTerminalInfos is called.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class DownloadTerminalListResult extends WiMessage {

    private ArrayList<SSDeviceInfo> terminalInfos;
    
    public DownloadTerminalListResult() {
        super(268436521);
    }


    
    public ArrayList<SSDeviceInfo> getTerminalInfos() {
        return terminalInfos;
    }



    
    public void setTerminalInfos(ArrayList<SSDeviceInfo> terminalInfos) {
        this.terminalInfos = terminalInfos;
    }



    /**
     * toString prints no entries, so a logged result shows no device identifiers; read
     * getTerminalInfos to inspect them.
     */
    @Override
    public String toString() {
        return "DownloadTerminalListResult [ ]";
    }
    
    
    /**
     * Each instance describes one terminal, and its setters store values as given without any
     * checks.
     */
    public static class SSDeviceInfo{
        private String bizMateId; //业务平台id
        private String osType;    //操作系统类型
        private String machine;   //设备机型
        private String platform;  //平台
        private String cpu;       //终端的cpu信息
        private String screenSize;    //屏幕分辨率
        private String imei;    //终端唯一标识码
        /**
         * This is the only numeric field and reads 0 when never set; this class fixes neither its
         * unit nor its epoch.
         */
        private long loginTime;
        
        public String getBizMateId() {
            return bizMateId;
        }
        
        public String getCpu() {
            return cpu;
        }
        public String getImei() {
            return imei;
        }
        public long getLoginTime() {
            return loginTime;
        }
        public String getMachine() {
            return machine;
        }
        public String getOsType() {
            return osType;
        }
        public String getPlatform() {
            return platform;
        }
        public String getScreenSize() {
            return screenSize;
        }
        public void setBizMateId(String bizMateId) {
            this.bizMateId = bizMateId;
        }
        public void setCpu(String cpu) {
            this.cpu = cpu;
        }
        public void setImei(String imei) {
            this.imei = imei;
        }
        public void setLoginTime(long loginTime) {
            this.loginTime = loginTime;
        }
        public void setMachine(String machine) {
            this.machine = machine;
        }
        public void setOsType(String osType) {
            this.osType = osType;
        }
        public void setPlatform(String platform) {
            this.platform = platform;
        }
        public void setScreenSize(String screenSize) {
            this.screenSize = screenSize;
        }
        
    }
    
}
