/*
 * Specialises the base exchange for a bracelet reached over Bluetooth. Opening clears the reset
 * flag and keeps a positive cached supplier code. Otherwise, for comm type 10, it brings up the
 * BLE link and records supplier code 50, and the two-argument open always asks for type 10. The
 * handshake exchange repeats the base retry logic, but reads the 0x97 marker from byte 11 and
 * waits a fixed 70000 ms for data after an ACK. A silent Qpsk exchange is switched to BLE and
 * handed to the base sendAndReceive.
 */
package com.veldevik;

import com.melmetec.yqt.startup.driver.DeviceConnect;
import com.melmetec.yqt.startup.driver.util.Utils;
import com.melmetec.yqt.stickdevice.device.DssManager;
import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;
import com.melmetec.yqt.stickdevice.protocol.RequestPackage;
import com.melmetec.yqt.stickdevice.protocol.YqtProtocol;

import java.util.Arrays;

public class VersionBraceletProtocol extends VersionBaseProtocol {
    private static String LOG_TAG = VersionBraceletProtocol.class.getSimpleName();

    public VersionBraceletProtocol(YqtProtocol protocol, Comm comm,
                                   int comm_type) {
        super(protocol, comm, comm_type);
        // Three attempts per exchange, while a 0x97 request still gets one.
        mResendNum = 3;
    }

    @Override
    public void closeDevice() {
        super.closeDevice();
    }

    @Override
    public byte getManufatureCode(final DssManager.OpenBluetoothCallBack callback, int commType, String sn) {
        // The callback is stored in Comm before the device is opened.
        mComm.setmOpenBlueCallback(callback);
        Utils.printLog(LOG_TAG, "getManufatureCode = " + mComm.getmSupplierCode()
                + "---commType = " + commType);
        // Clearing the reset flag lets ordinary requests be sent again, since the send loops stop
        // on a reset for any request other than 0x97.
        DeviceConnect.isReset = false;
        byte ble = super.getManufatureCode(callback, commType, sn);
        // Only a positive cached code is reused. -1, 0 or any other negative code goes on to the
        // connection step.
        if (ble > 0) // 通过蓝牙连接
            return ble;

        // Type 10 brings up the BLE link through switchToBt. A negative result clears the supplier
        // code and is returned cast to byte, so -3 stays -3. A zero or positive result records
        // supplier code 50 and returns it.
        if (commType == 10) {
            int ret = switchToBt();
            if (ret < 0) {
                mComm.setmSupplierCode((byte) -1);
                return (byte) ret;
            }
            mComm.setmSupplierCode((byte) 50);
            return mComm.getmSupplierCode();
        }

        // Any other comm type gets -17 without changing the supplier code.
        return -17;
    }

    @Override
    public byte[] sendAndReceiveMessageWithHandshake(RequestPackage data,
                                                     byte receivePackageMark, long timeout) throws StickDeviceCodeException {

        // timeout is in seconds per attempt, so 2 gives 2000 ms. This override runs its own retry
        // loop and uses sendAndReceive only for the Bluetooth fallback.
        byte[] sendBytes = data.getByteDatas();

        int readLen = 0; // 读值的长度
        byte[] respDatas = null;

        Utils.printLog(LOG_TAG, "waitsecond = " + timeout);
        Utils.printLog(LOG_TAG, "send datalen = " + sendBytes.length + ", datas:");
        Utils.printLogHex(sendBytes, 0);

        int resendNum = mResendNum;
        // The 0x97 marker is read from byte 11, so the request must be at least 12 bytes long.
        // Such a request gets a single attempt.
        if ((data.getByteDatas()[11] & 0xff) == 0x97) {
            resendNum = 1;
        }

        int resPackageType = -1; // -1表示错误 0ACK 1NAK 2DATA_WITH_ACK 3DATA_WITHOUT_ACK
        // 重发标志在每次收到响应后重新判断
        boolean needRetry = false;
        for (int i = 0; i < resendNum; ++i) {
            try {
                if (mProtocol.getStickDeviceState() != 0) {
                    Utils.printLog(LOG_TAG, "device Plug out!");
                    break;
                }
            } catch (StickDeviceCodeException e) {
                e.printStackTrace();
            }
            // During a reset only a 0x97 request is still sent, matching the check above.
            if (DeviceConnect.isReset) {
                if ((data.getByteDatas()[11] & 0xff) != 0x97) {
                    Utils.printLog(LOG_TAG, "device reset!");
                    break;
                }
            }

            {

                sendMessage(sendBytes, sendBytes.length);

                readLen = receiveMessage(mReceiveBuf, (int)(timeout * 1000));

                Utils.printLog(LOG_TAG, "readlen = " + readLen);
                Utils.printLogHex(mReceiveBuf, 0, readLen);
                // A timeout keeps respDatas from any earlier attempt and skips classification.
                if (readLen <= 0) {
                    Utils.printLog(LOG_TAG, "receive timeout, retry " + (i + 1) + " time to send");
                    continue;
                } else {
                    respDatas = new byte[readLen];
                    System.arraycopy(mReceiveBuf, 0, respDatas, 0, readLen);
                }
            }
            resPackageType = mProtocol.getRespPackageType(receivePackageMark, respDatas);
            Utils.printLog(LOG_TAG, "resp package type = " + resPackageType);
            needRetry = false;
            switch (resPackageType) {
                case 0: {// 收到ACK,不需要重发
                    Utils.printLog(LOG_TAG, "receive ACK");
                    Utils.printLog(LOG_TAG, "发送等待用户确认广播...");
                    sendBroadcast("38");
                    mReceiveBuf[0] = 0x01;
                    // The data that follows an ACK is always waited for up to 70000 ms, whatever
                    // timeout is.
                    readLen = receiveMessage(mReceiveBuf, 70000);
                    if (readLen > 0) {
                        Utils.printLog(LOG_TAG, "data len = " + readLen);
                        Utils.printLogHex(mReceiveBuf, 0, readLen);
                        respDatas = new byte[readLen];
                        System.arraycopy(mReceiveBuf, 0, respDatas, 0, readLen);
                        resPackageType = mProtocol.getRespPackageType(receivePackageMark, respDatas);
                        Utils.printLog(LOG_TAG, "resp package type1 = " + (resPackageType != 2));
                        if (resPackageType == 2) {
                            if (Arrays.equals(mLastResponseBuf, respDatas)) {
                                Utils.printLog(LOG_TAG, "same package as last");
                            }
                            Utils.printLog(LOG_TAG, "isNeed = "
                                    + mProtocol.isNeedResponseAck(data));
                            mProtocol.isNeedResponseAck(data);
                        }
                    } else {
                        respDatas = null;
                    }
                    needRetry = false;
                    break;
                }
                case 1: { // NAK,需要重发
                    needRetry = true;
                    break;
                }
                // A repeat of the previous data package is asked for again. A classic Bluetooth
                // port pauses 300 ms after each data package.
                case 2: {
                    if (Arrays.equals(mLastResponseBuf, respDatas)) {
                        Utils.printLog(LOG_TAG, "same package as last");
                        needRetry = true;
                    }
                    Utils.printLog(LOG_TAG, "PACKAGE_DATA_WITH_ACK");
                    mProtocol.isNeedResponseAck(data);
                    try {
                        if (mComm.getCurPort() instanceof BlueTooth) {
                            Thread.sleep(300);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 3: {
                    break;
                }
                default:
                    needRetry = true; // -1表示错误，需要重发
                    respDatas = null;
            }
            // Holds the latest classified reply, or null after an unreadable one, for the next
            // duplicate check, including across calls.
            mLastResponseBuf = respDatas;
            // 接收成功时结束发送数据
            if (!needRetry) {
                break;
            }
            Utils.printLog(LOG_TAG, "retry " + (i + 1) + " time to send");
        }

        Utils.printLog(LOG_TAG, "respPackageType = " + resPackageType);
        if (resPackageType == 0) {

            return respDatas;
        }
        // An instance built with a fixed comm type never falls back.
        if (mCommType != -1) {
            return respDatas;
        }
        // Fallback needs a connected device, no reply, a Comm and no reset. After a successful
        // switch the request goes to the base sendAndReceive, whose 0x97 check reads byte 1 rather
        // than byte 11.
        if (DeviceConnect.mIsConnect && null == respDatas) {
            if (mComm != null && !DeviceConnect.isReset) {
                if (mComm.getCurPort() instanceof Qpsk) {
                    int ret = switchToBt();
                    Utils.printLog(LOG_TAG, "ret = " + ret);
                    if (ret == 0) {
                        return sendAndReceive(data, receivePackageMark, timeout,
                                70000);
                    }
                }
            }
        }
        return respDatas;
    }

    @Override
    public byte getManufatureCode(final DssManager.OpenBluetoothCallBack callback, String sn) {
        // The two-argument open always takes the comm type 10 Bluetooth path.
        return getManufatureCode(callback, 10, sn);
    }

}
