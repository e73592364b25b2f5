/*
 * Coordinates communication with an external stick device over several transports: QPSK and DTMF
 * audio modems built on one shared audio codec, plus BLE, USB and SPI ports. getInstance creates a
 * single instance lazily. Its constructor builds these transport objects and registers a broadcast
 * receiver whose handler updates status flags. The selected transport is held in mCurPort, and
 * txMessage, rxMessage and the link-layer-free variants forward to it. deInit tears down audio and
 * Bluetooth and clears the singleton, so the next getInstance call builds a fresh instance.
 */
package com.veldevik;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.veldevik.ble.MyBluetoothDriverBle;
import com.veldevik.ble.cBlueToothBle;
import com.veldevik.usb.MyUsbDriver;
import com.veldevik.usb.Usb;
import com.melmetec.yqt.startup.driver.DeviceConnect;
import com.melmetec.yqt.startup.driver.comm.MyBluetoothDriver;
import com.melmetec.yqt.startup.driver.util.Utils;
import com.melmetec.yqt.stickdevice.device.DssManager;
import com.melmetec.yqt.stickdevice.protocol.RequestPackage;
import com.melmetec.yqt.stickdevice.protocol.ResponsePackage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Comm {
    /**
     * Transport type codes; setmCommType stores whatever value the caller passes without checking
     * it against these.
     */
    public static final int TYPE_BT = 1;
    public static final int TYPE_AUDIO = 2;
    private static final String LOG_TAG = "Comm";
    // 接收响应报文的超时时间
    private static final int RQ_QPSK_TIMEOUT = 1000;
    private static final int RQ_BT_TIMEOUT = 1000;
    private static final int RQ_DTMF_TIMEOUT = 1000;
    // DTMF modem的功能编码
    private static final byte[] MSG_DEVID_RQ = new byte[]{0x30, 0x30, 0x30};//获取设备编码请求
    private static final byte[] MSG_SWITCH_AUDIO_RQ = new byte[]{0x23, 0x23, 0x23};//切换为QPSK通讯
    private static final byte[] MSG_SWITCH_BT_RQ = new byte[]{0x2A, 0x2A, 0x2A};//切换为蓝牙
    private static final byte[] MSG_SEND = new byte[]{0x32, 0x32, 0x32};//向设备发送数据
    private static final byte[] MSG_RESET = new byte[]{0x33, 0x33, 0x33};//重置设备
    private static final String TEST_STRING = "0123456789";    // 测试传输的字符串
    /**
     * Static flags polled by openBT's wait loop; they are set either inside openBT itself or later
     * by onActivityResult, and they are shared across instances.
     */
    private static boolean isOpenBT = false;
    private static boolean isCancelBT = false;
    /**
     * Singleton slot filled by getInstance and cleared by deInit.
     */
    private static Comm mComm;
    public boolean mIsInit = false;
    public Context mContext = null;
    private BluetoothAdapter mBluetoothAdapter;
    public AudioManager mLocalAudioManager;
    public DssManager.ShowDialogCallBack mCallBack;
    public AudioIf mAudioCodec;        // 音频编解码接口
    public CommIf mModemQpsk;            // QPSK调制解调接口
    public CommIf mPortBtBle;
    public MyUsbDriver mUsbDriver;
    public DeviceConnect mDeviceConnect;
    public CommIf mUsb;
    public CommIf mPortSpi;
    /**
     * Ten DTMF key indices scanned by getIndex; because each entry indexes the 16-entry mKeyTab,
     * getIndex skips entries above 0x0f.
     */
    private byte[] mRxMsg;
    private CommIf mModemDtmf;            // DTMF调制解调接口
    private CommIf mPortBt;
    private long mCurrentTime = 0;
    /**
     * Status code written by the receiver: 0 on the success action, -5 on headset removal, -4 when
     * no device was found, and -12 when the user cancels the search. openBT resets it to 0.
     */
    private int mIsBtConnectSuccess = 0;
    private byte[] mTempBuf;            // QPSK读取缓存
    private int mCommType;
    /**
     * Set true by the receiver on a connect outcome, a headset removal or a search result; openBT
     * clears it before starting.
     */
    private boolean mIsReceive = false;
    private SpiIf mSpiIf;
    /**
     * Every message posted here only shows a toast asking the user to replug the stick; the
     * message contents are ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(mContext, "请重新插拔授权棒", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Stays null until init, testInit, testDtmfInit, sendDeviceNumber, a successful switchToQpsk
     * or setCurPort selects a port; the forwarding methods return -1 or false while it is null.
     */
    private CommIf mCurPort;            // 通讯接口指针
    /**
     * Maps the custom action strings registered in registerReceiver onto mIsBtConnectSuccess,
     * mIsReceive and mIsHeadsetInsert; the ACTION_STATE_CHANGED branch changes nothing.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("32")) {
                Utils.printLog(LOG_TAG, "连接成功！");
                mIsBtConnectSuccess = 0;
                mIsReceive = true;
            } else if (intent.getAction().equals("35")) {
                Utils.printLog(LOG_TAG, "连接失败！");
                mIsReceive = true;
            } else if (intent.getAction().equals("34")) {
                Utils.printLog(LOG_TAG, "连接超时！");
                mIsReceive = true;
            } else if (intent.getAction().equals("30")) {
                Utils.printLog(LOG_TAG, "headset insert");
                mIsHeadsetInsert = true;
            } else if (intent.getAction().equals("31")) {
                mIsBtConnectSuccess = -5;
                Utils.printLog(LOG_TAG, "耳机拔出！");
                mIsHeadsetInsert = false;
                mIsReceive = true;
            } else if (intent.getAction().equals("36")) {
                mIsBtConnectSuccess = -4;
                Utils.printLog(LOG_TAG, "没搜索到设备！");

                mIsReceive = true;
            } else if (intent.getAction().equals("37")) {
                mIsBtConnectSuccess = -12;
                Utils.printLog(LOG_TAG, "用户取消搜索设备！");
                mIsReceive = true;
            } else if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            }
        }
    };
    public MyBluetoothDriverBle mBTDriverBle;
    private int mVersion;

    private MyBluetoothDriver mBtDriver;
    private DssManager.OpenBluetoothCallBack mOpenBlueCallback;
    private byte mSupplierID = (byte) 0xFF;        // 0xFF-默认
    private boolean mIsHeadsetInsert = false;
    private String mDev = "";
    /**
     * Sixteen-entry table indexed by a key index from 0 to 15; getCode and getIndex translate
     * received indices into codes through it.
     */
    private byte[] mKeyTab = {0x31, 0x32, 0x33, 0x41, 0x34, 0x35, 0x36, 0x42, 0x37, 0x38,
            0x39, 0x43, 0x2A, 0x30, 0x23, 0x44};

    /**
     * The audio codec is created first because both the Dtmf and Qpsk modems are constructed over
     * it. mBTDriverBle is still null at this point, so cBlueToothBle receives null as its driver
     * argument.
     */
    private Comm(Context context, DssManager.ShowDialogCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
        mAudioCodec = new AudioIf(context);
        mModemDtmf = new Dtmf(mAudioCodec);
        mModemQpsk = new Qpsk(mAudioCodec);
        // testQpsk passes this whole 4096-byte buffer to rxMessage and then copies out only
        // readLen bytes.
        mTempBuf = new byte[4 * 1024];
        mPortBtBle = new cBlueToothBle(context, mBTDriverBle);
        mUsbDriver = new MyUsbDriver(mContext);
        mUsb = new Usb(mUsbDriver);
        mPortSpi = new Spi();
        mSpiIf = new SpiIf();
        mDeviceConnect = new DeviceConnect(context);

        Utils.printLog(LOG_TAG, "Comm--->");
        mRxMsg = new byte[10];

        mLocalAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Returns null on hardware without Bluetooth; openBT returns -13 on devices without BLE
        // before it reaches this adapter.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        registerReceiver();
    }

    /**
     * Picks one key code from the first numDecCount indices, ignoring buttonValue and the six
     * codes in array. If nothing is left it returns -1. One or two survivors return the first.
     * Three or more return the earliest value that recurs, or the first survivor if none repeats.
     * Example: survivors p, q, p give p because entries 0 and 2 match; p, q, r give p. Each rxMsg
     * entry must be 0 to 15 because it indexes mKeyTab.
     */
    private byte getCode(int numDecCount, byte buttonValue, byte[] rxMsg) {
        byte code = -1;
        List<Byte> tempArray = new ArrayList();
        byte[] array = new byte[]{0x41, 0x42, 0x43, 0x44, 0x2A, 0x23};
        for (int i = 0; i < numDecCount; i++) {
            if (mKeyTab[rxMsg[i]] != buttonValue && mKeyTab[rxMsg[i]] != array[0] && mKeyTab[rxMsg[i]] != array[1]
                    && mKeyTab[rxMsg[i]] != array[2] && mKeyTab[rxMsg[i]] != array[3]
                    && mKeyTab[rxMsg[i]] != array[4] && mKeyTab[rxMsg[i]] != array[5]) {
                // The string round-trip yields the same value as rxMsg[i].
                int index = Integer.valueOf("" + rxMsg[i]);
                code = mKeyTab[index];
                tempArray.add(code);
            }
        }
        if (tempArray.size() == 0) {
            return -1;
        }
        if (tempArray.size() == 1 || tempArray.size() == 2) {
            return tempArray.get(0);
        }
        if (tempArray.size() >= 3) {
            List<Byte> tempList = new ArrayList<Byte>();
            for (int i = 0; i < tempArray.size(); i++) {
                for (int j = i + 1; j < tempArray.size(); j++) {
                    // Duplicates are collected in order of the outer index, so tempList.get(0) is
                    // the earliest survivor that appears again later.
                    if (tempArray.get(i) == tempArray.get(j)) {
                        tempList.add(tempArray.get(i));
                    }
                }
            }
            return tempList.size() > 0 ? tempList.get(0) : tempArray.get(0);
        }
        return -1;
    }

    /**
     * Returns the first index in mRxMsg whose key code differs from buttomValue, skipping entries
     * above 0x0f. A hit whose code lies outside 0x30..0x39 becomes -8, and -1 means every usable
     * entry matched. Example: if mKeyTab[k] equals buttomValue, then {k, k, 5, ...} returns 5,
     * since mKeyTab[5] is 0x35.
     */
    private int getIndex(byte buttomValue) {
        int index = -1;
        for (int i = 0; i < mRxMsg.length; i++) {
            if (mRxMsg[i] > 0x0f) {
                Utils.printLog(LOG_TAG, "DTMF index out of bond, rxMsg[" + i + "] = " + mRxMsg[i]);
                continue;
            }
            if (mKeyTab[mRxMsg[i]] != buttomValue) {
                index = Integer.valueOf("" + mRxMsg[i]);
                break;
            }
        }
        if (index != -1) {
            if (mKeyTab[index] >= 0x30 && mKeyTab[index] <= 0x39) {

            } else {
                index = -8;
            }
        }
        return index;
    }

    /**
     * Later calls return the existing instance and ignore their context and callBack arguments;
     * setCallback changes the callbacks afterwards.
     */
    public static Comm getInstance(Context context, DssManager.ShowDialogCallBack callBack) {
        if (mComm == null) {
            mComm = new Comm(context, callBack);
        }

        return mComm;
    }

    /**
     * Reads a big-endian 16-bit length from bytes 2 and 3; buffers of 4 bytes or fewer yield 0.
     * Example: 0x01, 0x2C gives 256 + 44 = 300. Values above 0x7FFF turn negative in the short
     * cast.
     */
    private short getRecvDataLength(byte[] rxBuf) {
        short dataLen = 0;

        if (rxBuf.length > 4) {
            dataLen = (short) (((rxBuf[2] & 0xFF) << 8) | (rxBuf[3] & 0xFF));
        }

        return dataLen;
    }

    /**
     * True when the first len bytes are all zero. A negative len and a len of 0 also yield true.
     * len must not exceed array.length.
     */
    private boolean iSZeroArray(byte[] array, int len) {
        if (len < 0) {
            return true;
        }
        boolean status = true;
        for (int i = 0; i < len; i++) {
            if (array[i] != 0) {
                status = false;
                break;
            }
        }
        return status;
    }

    /**
     * True if any of DeviceConnect's three static connection flags is set; no state of this class
     * is read.
     */
    public static boolean isHeadPhoneInsert() {
        return DeviceConnect.mIsConnect || DeviceConnect.mIsTF1Connect || DeviceConnect.mIsTF2Connect;
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        // Registers the seven custom actions that mReceiver handles; the public unregisterReceiver
        // method removes it together with DeviceConnect's receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("32");
        filter.addAction("35");
        filter.addAction("34");

        filter.addAction("30");
        filter.addAction("31");
        filter.addAction("36");
        filter.addAction("37");

        mContext.registerReceiver(mReceiver, filter);
    }

    /**
     * 验证接收包的数据正确性
     *
     * @return 0表示验证通过，否则为错误码或包中的返回码
     */
    private int verifyTheResponseDataBuf(byte request, byte[] recvBuf, ResponsePackage response) {
        // Checks run in order and stop at the first failure. -12 means the declared length is not
        // the buffer length minus 6 (4 bytes before the data, 2 after). -11 means an LRC mismatch,
        // -13 a tag that differs from request, and after that any nonzero return code from the
        // package is passed on. Example: a 56-byte buffer must declare 50.
        int status = 0;
        short dataLen = getRecvDataLength(recvBuf);

        if (dataLen != (recvBuf.length - 6)) {
            status = -12;
            Utils.printLog(LOG_TAG, "dataLength = " + dataLen);
        }

        if (status == 0) {
            // The total 4 + dataLen + 2 equals recvBuf.length once the length check above has
            // passed.
            response.analysisDATA(recvBuf,
                    dataLen,
                    (short) (4 + dataLen + 2));
            //lrc验证
            if (response.getLrc() != response.calculateResLrc()) {
                status = -11;
                Utils.printLog(LOG_TAG, "check LRC failed! package LRC = " + response.getLrc() + ", Cal LRC = " + response.calculateResLrc());
            }
        }

        if (status == 0) {
            if (request != response.getTag()) {
                status = -13;
            }
        }

        if (status == 0) {
            if (response.getRet() != 0) {
                status = response.getRet();
            }
        }

        return status;
    }

    /**
     * 检查指定的TF卡是否在位
     *
     * @param data :8对应TF1，9对应TF2，其他值不检查
     */
    public boolean TfIsPresent(int data) {
        // Runs on every call before any flag is read, including values of data that are not
        // checked.
        mSpiIf.action();
        if (data == 8) {
            return DeviceConnect.mIsTF1Connect;
        } else if (data == 9) {
            return DeviceConnect.mIsTF2Connect;
        } else {
            return true;
        }
    }

    /*
     * 音频初始化
     */
    public int audioInit() throws Exception {
        // Requests music-stream audio focus before initialising the codec. A negative init code is
        // returned unchanged; -1 means isRead reported false, and isRecordInit is cleared in that
        // case; otherwise the result is 0.
        mLocalAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        int nRet = mAudioCodec.init();
        if (nRet < 0) {
            return nRet;
        }

        boolean isFlag = mAudioCodec.isRead();
        Utils.printLog(LOG_TAG, "isFlag = " + isFlag);
        if (isFlag == false) {
            mAudioCodec.isRecordInit = false;
            return -1;
        }
        return 0;
    }

    /**
     * Only an Spi port is closed; any other port, or a null mCurPort, reports true.
     */
    public boolean close_device() {
        if (mCurPort instanceof Spi) {
            return ((Spi) mCurPort).close_device();
        } else {
            return true;
        }
    }

    /**
     * Stops codec tasks and the QPSK modem, releases audio and both Bluetooth drivers, then clears
     * the singleton. The broadcast receivers stay registered unless unregisterReceiver is called
     * separately.
     */
    public void deInit(boolean destroyProcess) {
        killTask();
        releaseAudio();
        releaseBluetooth(destroyProcess);
        mComm = null;
    }

    public MyBluetoothDriverBle getBtDriver() {
        return mBTDriverBle;
    }

    public CommIf getCurPort() {
        return mCurPort;
    }

    /**
     * BLE returns the driver's own state code; USB and the remaining port types map presence to 0
     * and absence to -1. It returns -1 when no port is selected.
     */
    public int getStickDeviceState() {
        if (mCurPort != null) {
            if (mCurPort instanceof cBlueToothBle) {
                return ((cBlueToothBle) mCurPort).getmBTDriver().getStickDeviceState();
            } else if (mCurPort instanceof Usb) {
                return mUsbDriver.isUsbInsert() ? 0 : -1;
            } else {
                return isHeadPhoneInsert() ? 0 : -1;
            }
        }
        return -1;
    }

    public int getVersion() {
        return mVersion;
    }

    public int getmCommType() {
        return mCommType;
    }

    public DssManager.OpenBluetoothCallBack getmOpenBlueCallback() {
        return mOpenBlueCallback;
    }

    public byte getmSupplierCode() {
        return mSupplierID;
    }

    /**
     * Selects QPSK after initialising the modem only; the audio codec itself is set up by
     * audioInit.
     */
    public void init() {
        mModemQpsk.init();
        mCurPort = mModemQpsk;
    }

    /**
     * Reads the BLE driver state of the current port and returns -1 when no port is selected.
     */
    public int isConnect() {
        if (mCurPort != null) {
            return ((cBlueToothBle) mCurPort).getmBTDriver().getStickDeviceState();
        }
        return -1;
    }

    /**
     * Stops the codec's tasks and deinitialises the QPSK modem; deInit calls this before releasing
     * audio.
     */
    public void killTask() {
        if (mAudioCodec != null) {
            mAudioCodec.killTask();
        }
        if (mModemQpsk != null) {
            ((Qpsk) mModemQpsk).deInit();
        }
    }

    /**
     * Only request code 999 is handled. A result of -1 (RESULT_OK) sets isOpenBT and 0
     * (RESULT_CANCELED) sets isCancelBT; either one ends a waiting openBT loop.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Utils.printLog(LOG_TAG, "requestCode : " + requestCode + ", resultCode = " + resultCode);
        if (requestCode == 999) {
            if (resultCode == -1) {
                Utils.printLog(LOG_TAG, "startup : ok click");
                isOpenBT = true;
            } else if (resultCode == 0) {
                isCancelBT = true;
            }
        }
    }

    public void onPause() {
        mAudioCodec.onNotify();
    }

    public void onResume() {
        mAudioCodec.onWait();
    }

    /**
     * 打开蓝牙
     * isCancelBT = true 取消打开
     */
    public int openBT() {
        // Clears every flag first so that a result left over from an earlier attempt cannot end
        // this wait.
        mIsReceive = false;
        isOpenBT = false;
        isCancelBT = false;
        mIsBtConnectSuccess = 0;
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return -13;
        }
        // With a callback, a return of 0 counts as opened; without one, the adapter's current
        // enabled state decides. Both branches set one of the two flags, so the loop below ends on
        // its first pass.
        if (mOpenBlueCallback != null) {
            if (mOpenBlueCallback.openBluetooth() == 0) {
                isOpenBT = true;
            } else {
                isCancelBT = true;
            }
        } else {
            if (mBluetoothAdapter.isEnabled()) {
                isOpenBT = true;
            } else {
                isCancelBT = true;
            }
        }

        // Six-second deadline enforced only for one device-model prefix; when it passes, the
        // attempt counts as cancelled.
        long time = 6000 + System.currentTimeMillis();
        String model = Build.MODEL;
        boolean isPid8675 = model.startsWith("Coolpad 8675");
        // Polls every 5 ms until the Bluetooth open succeeds, is cancelled, or
        // DeviceConnect.isReset is set.
        while (true) {
            if (isPid8675 && (System.currentTimeMillis() >= time)) {
                isCancelBT = true;
                break;
            }
            if (isOpenBT) {
                Utils.printLog(LOG_TAG, "打开");
                break;
            } else if (isCancelBT) {
                Utils.printLog(LOG_TAG, "关闭");
                break;
            }
            if (DeviceConnect.isReset) {
                break;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {

                e.printStackTrace();
            }
        }
        // A reset takes priority: -7 is returned even if Bluetooth opened, -2 on cancel, and 0 on
        // success.
        if (DeviceConnect.isReset) {
            return -7;
        } else if (isCancelBT) {
            return -2;
        }

        Utils.printLog(LOG_TAG, "mCommType = " + mCommType);
        return 0;
    }

    /**
     * Only an Spi port uses address; other ports, or none, report true without opening anything.
     */
    public boolean open_device(int address) {
        if (mCurPort instanceof Spi) {
            return ((Spi) mCurPort).open_device(address);
        } else {
            return true;
        }
    }

    public int receiveMessageWithoutLinkLayer(byte[] pBuf, int timeOut) {
        if (mCurPort == null) {
            return -1;
        }
        return mCurPort.receiveMessageWithoutLinkLayer(pBuf, timeOut);
    }

    public void releaseAudio() {
        mAudioCodec.deInit();
    }

    /**
     * Each driver is deinitialised and its field is nulled, so a second call skips it.
     */
    public void releaseBluetooth(boolean destroyProcess) {
        if (mBtDriver != null) {
            mBtDriver.deInit();
            mBtDriver = null;
        }
        if (mBTDriverBle != null) {
            mBTDriverBle.deInit(destroyProcess);
            mBTDriverBle = null;
        }
    }

    public void reset() {
        Utils.printLog(LOG_TAG, "reset()...");

        // Always goes over the DTMF modem, whatever mCurPort is.
        mModemDtmf.txMessage(MSG_RESET, MSG_RESET.length);
    }

    public int rxMessage(byte[] rxBuf, int timeOut) {
        if (mCurPort == null) {
            return -1;
        }
        return mCurPort.rxMessage(rxBuf, timeOut);
    }

    public void sendDeviceNumber() {
        // Switches to QPSK first. The middle six bytes match the request that getStickDeviceNumber
        // builds, with 0x02 added before and 0x03 after; bytes 3 to 5 stay zero.
        mCurPort = mModemQpsk;
        byte[] deviceRq = new byte[8];
        deviceRq[0] = 0x02;
        deviceRq[1] = 0x04;
        deviceRq[2] = 0x31;
        deviceRq[6] = (byte) 0xA3;
        deviceRq[7] = 0x03;
        txMessage(deviceRq, deviceRq.length);
    }

    public boolean sendMessageWithoutLinkLayer(byte[] pBuf, int nLen) {
        if (mCurPort == null) {
            return false;
        }
        // setMaxVolume and setAudioDeviceToHeadPhone run for every port type, not only for the
        // audio modems.
        mDeviceConnect.setMaxVolume();
        Utils.setAudioDeviceToHeadPhone();
        return mCurPort.sendMessageWithoutLinkLayer(pBuf, nLen);
    }

    public void setCallback(DssManager.OpenBluetoothCallBack openCallBack, DssManager.ShowDialogCallBack showCallBack) {
        mOpenBlueCallback = openCallBack;
        mCallBack = showCallBack;
    }

    public void setCurPort(CommIf port) {
        mCurPort = port;
    }

    public void setVersion(int v) {
        mVersion = v;
    }

    public void setmCommType(int mCommType) {
        this.mCommType = mCommType;
    }

    public void setmOpenBlueCallback(
            DssManager.OpenBluetoothCallBack mOpenBlueCallback) {
        this.mOpenBlueCallback = mOpenBlueCallback;
    }

    public void setmSupplierCode(byte code) {
        mSupplierID = code;
    }

    /**
     * Calls init on the codec directly instead of through audioInit, so no focus request or isRead
     * check happens and failures are only logged. QPSK is initialised as well, although DTMF
     * becomes the current port.
     */
    public void testDtmfInit() {
        try {
            mAudioCodec.init();
        } catch (Exception e) {
            Utils.printLog(LOG_TAG, e.getMessage());
        }
        mModemQpsk.init();
        mCurPort = mModemDtmf;
    }

    /**
     * Unlike init, this also runs audioInit. Its return code is dropped and exceptions are only
     * logged, so QPSK is selected regardless.
     */
    public void testInit() {
        mModemQpsk.init();
        try {
            audioInit();
        } catch (Exception e) {
            Utils.printLog(LOG_TAG, e.getMessage());
        }

        mCurPort = mModemQpsk;
    }

    public boolean txMessage(byte[] pBuf, int nLen) {
        if (mCurPort == null) {
            return false;
        }
        mDeviceConnect.setMaxVolume();
        Utils.setAudioDeviceToHeadPhone();
        return mCurPort.txMessage(pBuf, nLen);
    }

    public void unregisterReceiver() {
        // One catch covers both calls, so if the first throws (for example, when mReceiver is
        // already unregistered), DeviceConnect's receiver stays registered.
        try {
            if (mContext != null) {
                mContext.unregisterReceiver(mReceiver);
            }
            if (mDeviceConnect != null) {
                mDeviceConnect.unregisterReceiver();
            }
        } catch (Exception e) {
            Utils.printLog(LOG_TAG, e.getMessage());
        }


    }

    /**
     * QPSK接口发送和接收验证
     */
    private int testQpsk() {
        // Round-trips 50 random bytes, prefixed with a zero byte, passed to createData with 0xA0.
        // Returns 0 when the response verifies. Returns -1 on send failure, a read result of -1,
        // or any verification error, and -6 on a read of -6 or an all-zero reply. Other negative
        // read codes are returned unchanged. The wait is RQ_QPSK_TIMEOUT * 3 = 3000 ms.
        byte[] testData = new byte[50];
        int rc = 0;

        Random random = new Random();
        random.nextBytes(testData);
        RequestPackage requestpackage = new RequestPackage();
        ResponsePackage responsePackage = new ResponsePackage((byte) 0x02);

        byte[] data = new byte[51];
        data[0] = 0;
        System.arraycopy(testData, 0, data, 1, 50);
        requestpackage.createData((short) 51, (byte) 0xA0, data);

        Utils.printLog(LOG_TAG, "mComm.modemQPSK.TXMessage...");
        boolean isFlag = mModemQpsk.txMessage(requestpackage.getByteDatas(), requestpackage.getByteDatas().length);

        if (isFlag) {
            int readLen = mModemQpsk.rxMessage(mTempBuf, RQ_QPSK_TIMEOUT * 3);
            Utils.printLog(LOG_TAG, "readLen = " + readLen);
            if (readLen == -1) {
                rc = -1;
            } else if (readLen == -6) {
                return -6;
            } else if (readLen < 0) {
                return readLen;
            } else {
                if (iSZeroArray(mTempBuf, readLen)) {
                    Utils.printLog(LOG_TAG, "iSZeroArray...");
                    return -6;
                } else {
                    byte[] resData = new byte[readLen];
                    System.arraycopy(mTempBuf, 0, resData, 0, resData.length);

                    int status = 0;
                    status = verifyTheResponseDataBuf(requestpackage.getTag(), resData, responsePackage);
                    if (status == 0) {
                        rc = 0;
                    } else {
                        rc = -1;
                    }

                }
            }
        } else {
            rc = -1;
        }
        return rc;
    }

    /**
     * 切换为QPSK通信
     */
    public boolean switchToQpsk() {
        // Sends TEST_STRING raw over QPSK and waits up to 5000 ms; only a reply equal to those ten
        // characters in reverse order counts. On success it sends MSG_SWITCH_AUDIO_RQ over DTMF,
        // selects QPSK and sleeps one second before returning true.
        byte[] temp = new byte[128];
        boolean isFlag = false;
        if (mModemQpsk != null) {
            Qpsk qpsk = (Qpsk) mModemQpsk;
            mDeviceConnect.setMaxVolume();
            Utils.setAudioDeviceToHeadPhone();
            boolean isSent = qpsk.sendMessageWithoutLinkLayer(TEST_STRING.getBytes(), TEST_STRING.getBytes().length);
            if (isSent) {
                int readLen = qpsk.receiveMessageWithoutLinkLayer(temp, 5000);
                if (readLen > 0) {
                    Utils.printLogHex(temp, 0);
                    String res = new String(temp, 0, readLen);
                    if (res.equals("9876543210")) {
                        mModemDtmf.txMessage(MSG_SWITCH_AUDIO_RQ, MSG_SWITCH_AUDIO_RQ.length);
                        mCurPort = mModemQpsk;
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            Utils.printLog(LOG_TAG, e.getMessage());
                        }
                        isFlag = true;
                    }
                }
            }

        }
        return isFlag;
    }

    private String getStickDeviceNumber() {
        // Sends a 6-byte request on the current port and waits up to 5000 ms. When reply byte 4 is
        // 0, the len - 1 bytes starting at offset 5 are returned as a hex string; any other reply,
        // a failed read or a failed send gives null.
        int readLen = 0;
        byte[] data = new byte[6];
        data[0] = 0x04;
        data[1] = 0x31;
        data[5] = (byte) 0xA3;
        byte[] temp = new byte[128];
        boolean isFlag = txMessage(data, data.length);
        if (isFlag) {
            readLen = rxMessage(temp, 5000);
            if (readLen > 0) {
                int len = ((temp[2] & 0xFF) | temp[3]) & 0xFFFF;
                Utils.printLog(LOG_TAG, "机具号len：" + len);

                Utils.printLogHex(temp, 0, readLen - 6);
                if (temp[4] == 0) {
                    byte[] deviceId = new byte[len - 1];
                    for (int i = 0; i < deviceId.length; i++) {
                        deviceId[i] = temp[i + 5];
                    }
                    String number = Utils.bytesToHexString(deviceId);


                    Utils.printLog(LOG_TAG, "机具号=" + number);
                    return number;
                }
            }
            return null;
        } else {
            Utils.printLog(LOG_TAG, "send fail");
            return null;
        }
    }

}
