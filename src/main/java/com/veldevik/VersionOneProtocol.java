/*
 * Brings up a device link over either an audio QPSK modem or Bluetooth and reports a supplier
 * code: 0x32 on success or a negative code on failure. Both getManufatureCode variants first call
 * the base class and return any positive code it gives. Otherwise the audio path initialises
 * audio, raises the volume, sets audio routing, sends a burst of ACK packets and probes the modem
 * up to three times. The commType overload uses audio only when commType is 1. The auto overload
 * tries audio first and falls back to Bluetooth. On success each records 0x32 as the supplier code
 * held by mComm.
 */
package com.veldevik;

import android.media.AudioManager;

import com.melmetec.yqt.startup.driver.DeviceConnect;
import com.melmetec.yqt.startup.driver.util.Utils;
import com.melmetec.yqt.stickdevice.device.DssManager;
import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;
import com.melmetec.yqt.stickdevice.protocol.RequestPackage;
import com.melmetec.yqt.stickdevice.protocol.YqtProtocol;

/**
 *
 * 蓝牙以及音频板子
 */

public class VersionOneProtocol extends VersionBaseProtocol {

    private static String LOG_TAG = VersionOneProtocol.class.getSimpleName();

    public VersionOneProtocol(YqtProtocol protocol, Comm comm, int commType) {
        super(protocol, comm, commType);
        // Sets the shared resend count to 3, where the SPI and USB variants use 1.
        this.mResendNum = 3;

    }


    /**
     * Chooses the link from commType: 1 means the audio modem, and any other value goes straight
     * to Bluetooth through switchToBt.
     */
    @Override
    public byte getManufatureCode(DssManager.OpenBluetoothCallBack openBluetoothCallBack, int commType, String deviceId) {
        mComm.setmOpenBlueCallback(openBluetoothCallBack);

        Utils.printLog(LOG_TAG, "getManufatureCode = " + mComm.getmSupplierCode() + "---" + "commType = " + commType);
        // Cleared before probing so that only a reset raised during this call makes the probe loop
        // below stop with -200.
        DeviceConnect.isReset = false;
        // Because of super, this reaches the base two-argument version directly, not the auto
        // override in this class.
        byte code = super.getManufatureCode(openBluetoothCallBack, deviceId);

        //防止重复打开蓝牙
        if (code > 0)
            return code;

        if (commType == 1) { //声波不用打开蓝牙
            try {
                int ret = mComm.audioInit();
                if (ret == -1) {
                    mComm.releaseAudio();
                    // -6 is the code for any audio setup failure here, including an exception
                    // thrown during init or the wait.
                    return -6;
                }
                // Pauses 1200 ms after init, before the volume, routing and ACK steps run.
                Thread.sleep(1200);
            } catch (Exception e) {
                e.printStackTrace();
                return -6;
            }
            mComm.mDeviceConnect.setMaxVolume();

            //设置audio路由到麦克
            Utils.setAudioDeviceToHeadPhone();
            //发送ACK
            sendAck((Qpsk) mComm.mModemQpsk);
            int ret = 0;
            int i;
            // Makes up to three probes. -6 or a non-negative result ends the loop at once, and
            // other negatives retry. A dropped connection or a reset ends it with -200. For
            // example, -3, -3, -3 leaves ret at -3 after the third try.
            for (i = 0; i < 3; i++) {
                ret = ((Qpsk) mComm.mModemQpsk).testQpsk();
                if (DeviceConnect.mIsConnect == false || DeviceConnect.isReset == true) {
                    ret = -200; //设备未连接
                    break;
                }


                if (ret == -6) {
                    break;
                } else if (ret < 0 && ret != -6) {
                    continue;
                }
                break;
            }

            //将返回值对应成yqt协议需要的值
            if (ret == -200) {
                // -200 is only an internal marker; callers see it as -7.
                return -7;
            } else if (ret == -6) {
                return -6;
            } else if (ret < 0) {
                // The cast keeps the low 8 bits, so codes from -1 to -128 pass through unchanged;
                // in the example above this returns -3.
                return (byte) ret;
            } else {
                code = 0x32;
                mComm.setmSupplierCode(code);
                // Only a successful audio probe makes the QPSK modem the current port; the
                // Bluetooth branch below does not set it in this method.
                mComm.setCurPort(mComm.mModemQpsk);
            }
            return mComm.getmSupplierCode();
        }
        int bluetoothIC = switchToBt();

        if (bluetoothIC < 0) {//蓝牙未打开
            mComm.setmSupplierCode((byte) -1); //将设备管线设置为 -1 下次回到重新获取厂商ID过程
            return (byte) bluetoothIC;
        }

        // Any non-negative switchToBt result counts as success.
        mComm.setmSupplierCode((byte) 0x32);

        return mComm.getmSupplierCode();
    }

    /**
     * V1版本握手流程
     */
    @Override
    public byte[] sendAndReceiveMessageWithHandshake(RequestPackage pkg, byte cmd, long waitSecond) throws StickDeviceCodeException {

        // Delegates to the base sendAndReceive with 70000 as the fixed last argument, the same
        // figure the USB variant uses for its long wait after an ACK.
        byte[] rspPkg = super.sendAndReceive(pkg, cmd, waitSecond, 70000);

        return rspPkg;

    }

    /**
     * 自动选择：先尝试声波，失败后切换蓝牙
     */
    @Override
    public byte getManufatureCode(DssManager.OpenBluetoothCallBack openBluetoothCallBack, String deviceId) {
        mComm.setmOpenBlueCallback(openBluetoothCallBack);

        Utils.printLog(LOG_TAG, "getManufatureCode auto = " + mComm.getmSupplierCode());
        DeviceConnect.isReset = false;
        byte code = super.getManufatureCode(openBluetoothCallBack, deviceId);

        //防止重复打开蓝牙
        if (code > 0)
            return code;

        try {
            // Audio focus is requested only in this auto variant, before the audio engine starts.
            mComm.mLocalAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            int ret = mComm.audioInit();
            if (ret == -1) {
                mComm.releaseAudio();
                return -6;
            }
            Thread.sleep(1200);
        } catch (Exception e) {
            // Unlike the commType variant, this logs only the exception message.
            Utils.printLog(LOG_TAG, e.getMessage());
            return -6;
        }
        mComm.mDeviceConnect.setMaxVolume();

        //设置audio路由到麦克
        Utils.setAudioDeviceToHeadPhone();
        //发送ACK
        sendAck((Qpsk) mComm.mModemQpsk);
        int ret = 0;
        int i;
        // Uses the same three-probe loop, but it stops only on -6, on success, or on a disconnect
        // or reset. After three other negatives, such as -3, -3, -3, control reaches the Bluetooth
        // fallback.
        for (i = 0; i < 3; i++) {
            ret = ((Qpsk) mComm.mModemQpsk).testQpsk();
            if (DeviceConnect.mIsConnect == false || DeviceConnect.isReset == true) {
                ret = -200; //设备未连接
                break;
            }

            if (ret == -6 || ret >= 0) {
                break;
            }
        }

        //将返回值对应成yqt协议需要的值
        if (ret == -200) {
            return -7;
        } else if (ret == -6) {
            return -6;
        } else if (ret < 0) { //声波失败，切换到蓝牙
            // Audio probing failed for a reason other than -6 or a disconnect, so Bluetooth is
            // tried as the second link.
            int bluetoothIC = switchToBt();
            if (bluetoothIC < 0) {//蓝牙未打开
                mComm.setmSupplierCode((byte) -1); //将设备管线设置为 -1 下次回到重新获取厂商ID过程
                return (byte) bluetoothIC;
            }
            mComm.setmSupplierCode((byte) 0x32);
            return mComm.getmSupplierCode();
        }
        mComm.setmSupplierCode((byte) 0x32);
        mComm.setCurPort(mComm.mModemQpsk);
        return mComm.getmSupplierCode();
    }

    /**
     * Builds a control package for type PACKAGE_ACK_ONLY or type 1 and returns null for any other
     * type. Both accepted types get the same createData arguments: a zero short, -8 and no
     * payload.
     */
    private RequestPackage getACKNAKReqPackage(int type) {
        RequestPackage pkg;
        if (type == RequestPackage.PACKAGE_ACK_ONLY) {
            pkg = new RequestPackage(RequestPackage.PACKAGE_ACK_ONLY);
        } else if (type == 1) {
            pkg = new RequestPackage(1);
        } else {
            return null;
        }

        pkg.createData((short) 0, (byte) -8, null);
        return pkg;
    }

    /**
     * 发送ACK
     */
    private void sendAck(Qpsk qpsk) {
        int i;
        RequestPackage pkg = getACKNAKReqPackage(RequestPackage.PACKAGE_ACK_ONLY);
        Utils.printLog(LOG_TAG, "发送ACK Begin");
        Utils.printLogHex(pkg.getByteDatas(), 0);

        // Transmits the same ACK package five times over the QPSK modem, 50 ms apart, about 250 ms
        // in all. An interrupted sleep is logged and the remaining sends still go out.
        for (i = 0; i < 5; i++) {
            qpsk.txMessage(pkg.getByteDatas(), pkg.getByteDatas().length);

            //间隔50ms
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        Utils.printLog(LOG_TAG, "发送ACK end");
    }

}
