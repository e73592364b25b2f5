/*
 * Runs the device link over USB. getManufatureCode checks that a USB device is inserted, obtains
 * permission, opens it, makes the USB port current and reports 0x32.
 * sendAndReceiveMessageWithHandshake sends a request once and waits for a reply. When the reply is
 * a bare ACK, it broadcasts a status and waits much longer for the data package. When nothing
 * comes back, commType is -1 and the current port is the QPSK modem, it switches to Bluetooth and
 * resends. closeDevice undoes the open and resets the supplier code to -1.
 */
package com.veldevik;

import com.veldevik.usb.MyUsbDriver;
import com.melmetec.yqt.startup.driver.DeviceConnect;
import com.melmetec.yqt.startup.driver.util.Utils;
import com.melmetec.yqt.stickdevice.device.DssManager;
import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;
import com.melmetec.yqt.stickdevice.protocol.RequestPackage;
import com.melmetec.yqt.stickdevice.protocol.YqtProtocol;

import java.util.Arrays;

/**
 *
 * USB版本
 */

public class VersionUsbProtocol extends VersionBaseProtocol {

    private static final String LOG_TAG = "VersionUsbProtocol";

    /**
     * Timeout for the first reply to each send; the second wait after an ACK uses 70000 instead.
     */
    private static final int RECEIVE_TIME_OUT = 2000;

    /**
     * Assigned from mComm only in getManufatureCode, so it stays null until that method passes its
     * early return, and closeDevice does nothing before then.
     */
    private MyUsbDriver mUsbDriver;

    public VersionUsbProtocol(YqtProtocol protocol, Comm comm, int commType) {
        super(protocol, comm, commType);
        mResendNum = 1;
    }

    @Override
    public void closeDevice() {

        if(mUsbDriver == null)
            return;

        // The native reset is sent only while the device is still inserted; deInit runs either
        // way.
        if(mUsbDriver.isUsbInsert()) {
            //复位usb
            mYqtNative.reset();
        }

        mUsbDriver.deInit(); //释放usb引擎
        mComm.setmSupplierCode((byte) -1); //将设备管线设置为 -1 下次回到重新获取厂商ID过程
    }

    @Override
    public byte getManufatureCode(DssManager.OpenBluetoothCallBack openBluetoothCallBack, int commType, String deviceId) {

        // A positive code from the base class means the link is already up, so USB is not opened
        // again.
        byte code = super.getManufatureCode(openBluetoothCallBack,deviceId);

        //防止重复打开蓝牙
        if(code > 0)
            return code;


        mUsbDriver = mComm.mUsbDriver;
        if(!mUsbDriver.isUsbInsert()) { //未插入
            // -21 reports that no USB device is inserted.
            return -21;
        }

        //打开权限和state
        int ret = mUsbDriver.isOpenPermission();
        if(ret != 0) { //打开流程失败
            Utils.printLog(LOG_TAG,"打开USB权限 ret = " + ret);
            // A nonzero permission result is passed back as the code, cast to a byte.
            return (byte)ret;
        }

        //真正打开USB设备
         int openRet = mUsbDriver.openDevice();
        if(openRet != 0) {
            Utils.printLog(LOG_TAG,"打开USB设备 openRet = " + openRet );
            return -1; //暂时是未知错误
        }

        mComm.setCurPort(mComm.mUsb);
        return 0x32; //表示成功
    }

    @Override
    public byte[] sendAndReceiveMessageWithHandshake(RequestPackage pkg, byte cmd, long waitSecond) throws StickDeviceCodeException {

        byte[] reqPkgBuff = pkg.getByteDatas(); // 请求包的字节数组
        byte[] rspPkg = null;  //响应数据包
        boolean needResend = false;
        int recLen = 0;
        int respPackageType = -1;



        Utils.printLog(LOG_TAG,"waitsecond = " + waitSecond);

        Utils.printLog(LOG_TAG,"send datalen = " + reqPkgBuff.length + ", datas:");
        Utils.printLogHex(reqPkgBuff,0);

        // Forced to 1 on every call, so the loop below makes a single attempt, and a retry flag or
        // a timeout just ends it.
        mResendNum = 1;

        for(int i =  0; i < mResendNum; i++) {

            try {
                // A nonzero stick state stops before sending; if the state check throws, the
                // exception is printed and the send goes ahead.
                if (mProtocol.getStickDeviceState() != 0) {
                    Utils.printLog(LOG_TAG,"device Plug out!");
                    break;
                }
            } catch (StickDeviceCodeException e) {
                e.printStackTrace();
            }

            // During a reset, only a package whose second byte is 151 is still sent; any other
            // package ends the loop with rspPkg still null.
            if(DeviceConnect.isReset && ((pkg.getByteDatas()[1] & 0xFF) != 151)) {
                Utils.printLog(LOG_TAG,"device reset!");
                break;
            }

            Utils.printLog(LOG_TAG,"send.....");
            sendMessage(reqPkgBuff, reqPkgBuff.length);
            recLen = this.receiveMessage(mReceiveBuf, RECEIVE_TIME_OUT);
            Utils.printLog(LOG_TAG,"readlen = " + recLen);
            Utils.printLogHex(mReceiveBuf,0, recLen);
            // A timeout or error leaves rspPkg null and respPackageType -1, which the checks after
            // the loop treat as no response.
            if (recLen <= 0) {
                Utils.printLog(LOG_TAG,"receive timeout, retry " + (i + 1) + " time to send");
                continue;
            }else{
                rspPkg = new byte[recLen];
                System.arraycopy(mReceiveBuf,0,rspPkg,0,recLen);
            }

            respPackageType = mProtocol.getRespPackageType(cmd, rspPkg);
            Utils.printLog(LOG_TAG,"resp package type = "+ respPackageType);

            // Because 1 and 3 are also case labels, the two RequestPackage constants used here
            // must differ from both, or the switch would not compile.
            switch (respPackageType) {
                case RequestPackage.PACKAGE_ACK_ONLY:
                    Utils.printLog(LOG_TAG,"receive ACK");

                    Utils.printLog(LOG_TAG,"发送等待用户确认广播...");
                    // After a bare ACK, the broadcast "38" goes out and a second receive waits
                    // with the long 70000 timeout for the actual data package.
                    sendBroadcast("38");


                    //第二次接受返回值
                    int recLen1 = 0;
                    mReceiveBuf[0] = 0x01;
                    recLen1 = this.receiveMessage(mReceiveBuf, 70000);
                    if(recLen1 > 0) {
                        Utils.printLog(LOG_TAG,"data len = " + recLen1);
                        Utils.printLogHex(mReceiveBuf,0, recLen1);
                        rspPkg = new byte[recLen1];
                        System.arraycopy(mReceiveBuf,0,rspPkg,0,recLen1);
                        // respPackageType is overwritten here, so the return after the loop
                        // depends on the second package's type. If the second wait times out,
                        // rspPkg becomes null while the type stays ACK_ONLY, and null is returned.
                        respPackageType = mProtocol.getRespPackageType(cmd, rspPkg);
                        Utils.printLog(LOG_TAG,"resp package type1 = "+ (respPackageType != RequestPackage.PACKAGE_DATA_WITH_ACK));

                        switch (respPackageType) {
                            case RequestPackage.PACKAGE_DATA_WITH_ACK:
                                if (Arrays.equals(mLastResponseBuf, rspPkg)) {
                                    Utils.printLog(LOG_TAG,"same package as last ");
                                }
                                // isNeedResponseAck is called once inside this log line and again
                                // on the next line.
                                Utils.printLog(LOG_TAG,"isNeed = " + mProtocol.isNeedResponseAck(pkg));
                                mProtocol.isNeedResponseAck(pkg);
                                break;
                            default:
                                break;
                        }
                    }else {
                        rspPkg = null;
                    }
                    // An ACK exchange is never retried, whatever the second wait returned.
                    needResend = false;
                    break;
                case RequestPackage.PACKAGE_DATA_WITH_ACK:
                    // A data package identical to the previous response sets the resend flag, but
                    // with one attempt the loop ends anyway.
                    if (Arrays.equals(mLastResponseBuf, rspPkg)) {
                        Utils.printLog(LOG_TAG,"same package as last");
                        needResend = true;
                    }
                    Utils.printLog(LOG_TAG,"PACKAGE_DATA_WITH_ACK");
                    mProtocol.isNeedResponseAck(pkg);

                    // The 300 ms pause after a data package happens only when the current port is
                    // Bluetooth.
                    if(mComm.getCurPort() instanceof BlueTooth) { //等待300ms
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 3:
                    break;
                case 1:
                    needResend = true;
                    break;

                default:
                    // An unrecognised type is dropped and treated as no response.
                    rspPkg = null;
                    needResend = true;
                    break;
            }

            // Stored after each attempt, null included, as the comparison base for duplicate
            // detection on the next call.
            mLastResponseBuf = rspPkg;

            if (!needResend) {
                break;
            }else {
                Utils.printLog(LOG_TAG,"retry " + (i + 1) + " time to send");
            }

        }
        Utils.printLog(LOG_TAG,"respPackageType = " + respPackageType);
        if (respPackageType == RequestPackage.PACKAGE_ACK_ONLY) {
            return rspPkg;
        }

        // Reaches the Bluetooth fallback only when commType is -1, the device is connected and no
        // response was kept. For example, a timed-out request with commType 1 returns null here.
        if(mCommType != -1 || !DeviceConnect.mIsConnect || rspPkg != null || mComm == null) {
            return rspPkg;
        }


        if(DeviceConnect.isReset || !(mComm.getCurPort() instanceof Qpsk)) {
            return rspPkg;
        }

        // Only a result of exactly 0 resends the same package over the new link via sendAndReceive
        // with 70000; any other result returns the null response.
        int ret = switchToBt();
        Utils.printLog(LOG_TAG,"ret = " +ret);
        if(ret == 0) { //蓝牙连接

            rspPkg = sendAndReceive(pkg,cmd,waitSecond,70000);
        }
        return rspPkg;
    }

    @Override
    public byte getManufatureCode(DssManager.OpenBluetoothCallBack openBluetoothCallBack, String deviceId) {
        // The auto variant does not open USB and always reports -1.
        return -1; //暂时是未知错误
    }

}
