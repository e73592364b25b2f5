/*
 * Drives a device on an SPI port, which needs no opening step. Both getManufatureCode variants
 * just report the success code 0x32, and message exchange is left to the base class.
 */
package com.veldevik;

import com.melmetec.yqt.stickdevice.device.DssManager;
import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;
import com.melmetec.yqt.stickdevice.protocol.RequestPackage;
import com.melmetec.yqt.stickdevice.protocol.YqtProtocol;

public class VersionSpiProtocol extends VersionBaseProtocol {


    public VersionSpiProtocol(YqtProtocol protocol, Comm comm, int commType) {
        super(protocol, comm, commType);

        // One send attempt per request.
        this.mResendNum = 1;
    }

    @Override
    public byte getManufatureCode(DssManager.OpenBluetoothCallBack openBluetoothCallBack, int commType, String deviceId) {
        //SPI设备一直是打开状态
        mComm.setCurPort(mComm.mPortSpi);
        // Only this overload also makes the SPI port current; the two-argument one returns 0x32
        // without touching the port.
        return 0x32;
    }

    @Override
    public byte[] sendAndReceiveMessageWithHandshake(RequestPackage pkg, byte cmd, long waitSecond) throws StickDeviceCodeException {


        byte[] rspPkg = super.sendAndReceiveMessageWithHandshake(pkg,cmd,waitSecond);



        return rspPkg;
    }

    @Override
    public byte getManufatureCode(DssManager.OpenBluetoothCallBack openBluetoothCallBack, String deviceId) {

        return 0x32;
    }
}
