/*
 * Holds the outcome of a Bluetooth connect: a result code, the name of the connected device and an
 * error text.
 */
package com.melmetec.tpayuniversalx.bean;

public class ConnectDssBbResult {
    /**
     * An unset code reads 0, the int default, and the two strings stay null until set.
     */
    private int ret;  //蓝牙连接结果码

    private String connectDev;  //已连接蓝牙的设备名称

    private String strError;

    public String getStrError() {
        return strError;
    }

    public void setStrError(String strError) {
        this.strError = strError;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getConnectDev() {
        return connectDev;
    }

    public void setConnectDev(String connectDev) {
        this.connectDev = connectDev;
    }

    @Override
    public String toString() {
        return "ConnectDssBbResult{" +
                "ret=" + ret +
                ", connectDev='" + connectDev + '\'' +
                ", strError='" + strError + '\'' +
                '}';
    }
}
