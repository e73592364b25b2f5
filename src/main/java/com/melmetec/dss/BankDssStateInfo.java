/*
 * Holds process-wide DSS connection state in one object reached through getInstance: a status
 * code, the type of the last successful connection, and the last connected device marker. The
 * nested holder class builds that object when getInstance first touches it, and class
 * initialization guarantees it is built once. The accessors read and write the fields directly.
 */
package com.melmetec.dss;

public class BankDssStateInfo {

    //获取单例对象
    public static BankDssStateInfo getInstance(){
        return BankDssStateInfoHolder.INSTANCE;
    }

    public int getConnectSuccessType() {
        return connectSuccessType;
    }

    public int getDss_status() {
        return dss_status;
    }

    public String getLastConnectBBsn() {
        return lastConnectBBsn;
    }

    public void setConnectSuccessType(int connectSuccessType) {
        this.connectSuccessType = connectSuccessType;
    }

    public void setDss_status(int dss_status) {
        this.dss_status = dss_status;
    }

    public void setLastConnectBBsn(String lastConnectBBsn) {
        this.lastConnectBBsn = lastConnectBBsn;
    }


    private int dss_status = -1;// -1为初始值

    private int connectSuccessType = -1;// 上次连接成功的类型, -1为初始值

    private String lastConnectBBsn = null; // 上次的连接成功的设备标志

    /**
     * 私有化构造器
     */
    private BankDssStateInfo(){
    }

    private static class BankDssStateInfoHolder{
        private static final BankDssStateInfo INSTANCE = new BankDssStateInfo();
    }
}
