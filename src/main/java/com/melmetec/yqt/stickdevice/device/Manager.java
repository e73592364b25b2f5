/*
 * Drives one authorization stick device through a single shared YqtProtocol session behind a
 * process-wide singleton. Building the instance initializes the protocol and registers a receiver
 * for stick insert, removal, Bluetooth disconnect and adapter state events. The public openDevice
 * must succeed first, because the device operations each call isOpenDevice inside the object's
 * monitor and throw while mIsOpenDevice is false. The receiver, closeDevice and the private open
 * path all write that flag, so device events can close the session between calls. Operations
 * validate input, convert between Base64 text and bytes, delegate to YqtProtocol with its
 * mCSPConCtx, and wrap the raw results.
 */
package com.melmetec.yqt.stickdevice.device;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Base64;

import com.veldevik.BlueTooth;
import com.veldevik.ble.cBlueToothBle;
import com.melmetec.yqt.startup.driver.DeviceConnect;
import com.melmetec.yqt.startup.driver.util.Utils;
import com.melmetec.yqt.stickdevice.beans.AccountInfo;
import com.melmetec.yqt.stickdevice.beans.CertInfo;
import com.melmetec.yqt.stickdevice.beans.DssBusinessInfo;
import com.melmetec.yqt.stickdevice.beans.PinResult;
import com.melmetec.yqt.stickdevice.beans.ShowInfo;
import com.melmetec.yqt.stickdevice.constants.CommTypeConstants;
import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;
import com.melmetec.yqt.stickdevice.protocol.YqtProtocol;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 服务端XML数字签名接口管理器
 */
public class Manager implements IManager {

    static {
        System.loadLibrary("StdCI990Comm");
        System.loadLibrary("yqtdssapp");
    }

    /**
     * Log tag shared by every log line in this class.
     */
    private static final String TAG = "OnlineManager";
    /**
     * Held from construction until deInit; the receiver is registered and unregistered on this
     * same context.
     */
    private Context mContext;
    /**
     * Lazily created by getInstance and cleared by deInit, so a later getInstance after onDestroy
     * builds a fresh manager.
     */
    private static Manager mOnlineMgr;
    /**
     * Set to null by deInit; every device operation goes through this object and its mCSPConCtx.
     */
    private YqtProtocol mYqtprotocol;
    /**
     * Gate read by isOpenDevice; set only by the private openDevice and cleared by closeDevice,
     * onDestroy and the receiver.
     */
    private boolean mIsOpenDevice = false;// 设备是否打开
    /**
     * Last commType given to openDevice; the receiver reads it to decide whether a stick removal
     * should close the device.
     */
    private int mCommType;

    /**
     * The protocol must be initialized and mContext assigned before registerReceiver, which
     * registers on mContext.
     */
    private Manager(Context context) {
        mContext = context;
        if (null == mYqtprotocol) {
            mYqtprotocol = new YqtProtocol(context, null);
        }
        mYqtprotocol.initProtocol();
        registerReceiver();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * the argument until deInit clears it.
     */
    public static Manager getInstance(Context context) {
        if (null == mOnlineMgr)
            mOnlineMgr = new Manager(context);
        return mOnlineMgr;
    }

    /**
     * The comm type is reset before the protocol's own deInit because it is a call on the
     * protocol, which is dropped right after.
     */
    private void deInit() {
        if (null != mYqtprotocol) {
            mYqtprotocol.resetStickDeviceCommType();// 还原插入式设备通信状态
            mYqtprotocol.deInit();
            mYqtprotocol = null;
        }
        if (null != mContext) {
            // Unregistering assumes that registerReceiver was called on this context. The
            // constructor registers it.
            mContext.unregisterReceiver(receiver);
            mContext = null;
        }
        mOnlineMgr = null;
    }

    /**
     * 检查设备是否打开
     * @throws StickDeviceCodeException
     */
    private void isOpenDevice() throws StickDeviceCodeException {
        // Code -18 is what every guarded operation reports when called before a successful open or
        // after any path cleared the flag.
        if (!mIsOpenDevice) {
            throw new StickDeviceCodeException(-18, "\u8bbe\u5907\u672a\u6253\u5f00");
        }
    }

    /**
     * 广播注册
     */
    private void registerReceiver() {
        // Actions "30", "31" and "35" are custom broadcast names matched in onReceive; the fourth
        // is the system adapter state change.
        IntentFilter filter = new IntentFilter();
        filter.addAction("30");// 插入授权棒广播
        filter.addAction("31");// 拔出授权棒广播
        filter.addAction("35");// 蓝牙断开广播
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Must pair with the unregisterReceiver in deInit; both use the same receiver field and
        // mContext.
        mContext.registerReceiver(receiver, filter);
        Utils.printLog(TAG, "registerReceiver--->");
    }

    /**
     * Instance field initializers run before the constructor body, so this receiver already exists
     * when the constructor calls registerReceiver.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Insertion only logs; opening is left to an explicit openDevice call.
            if (intent.getAction().equals("30")) {
                /* 插入授权棒广播 */
                Utils.printLog(TAG, "\u63d2\u5165\u6388\u6743\u68d2");
            } else if (intent.getAction().equals("31")) {
                /*
                 * 拔出授权棒广播
                 */
                Utils.printLog(TAG, "\u62d4\u51fa\u6388\u6743\u68d2");
                // Removal closes the device only for non-Bluetooth sessions, on a new thread so
                // the receiver does not wait on the monitor or on device I/O.
                if (mCommType != CommTypeConstants.TYPE_BT) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                closeDevice();
                            } catch (StickDeviceCodeException e) {
                                // A failed close is only printed; nothing reports it to callers.
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            } else if (intent.getAction().equals("35")) {
                /*
                 * 蓝牙断开广播
                 */
                Utils.printLog(TAG, "\u84dd\u7259\u65ad\u5f00\u8fde\u63a5");
                // Marks the session closed without calling closeDevice and clears the comm's
                // supplier code to -1, the same value onDestroy writes.
                mIsOpenDevice = false;
                mYqtprotocol.getComm().setmSupplierCode((byte) -1);
            } else if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                /*
                 * 监听蓝牙的开关广播
                 */
                int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                // A missing EXTRA_STATE yields -1, which matches no case and does nothing.
                switch (bluetoothState) {
                case BluetoothAdapter.STATE_TURNING_ON:
                    Utils.printLog(TAG, "\u84dd\u7259\u6253\u5f00");
                    break;
                // Turning off clears the open flag only when the current port is a BlueTooth or
                // cBlueToothBle instance; other ports keep their state.
                case BluetoothAdapter.STATE_TURNING_OFF:// 蓝牙关闭广播
                    Utils.printLog(TAG, "\u84dd\u7259\u5173\u95ed");
                    if (mYqtprotocol.getComm().getCurPort() instanceof BlueTooth || mYqtprotocol.getComm()
                        .getCurPort() instanceof cBlueToothBle) {
                        mIsOpenDevice = false;
                    }
                    break;
                case BluetoothAdapter.STATE_ON:
                    break;
                // Repeats the turning-off check, so the flag is cleared even if only the final off
                // state is delivered.
                case BluetoothAdapter.STATE_OFF:
                    Utils.printLog(TAG, "STATE_OFF..");
                    if (mYqtprotocol.getComm().getCurPort() instanceof BlueTooth || mYqtprotocol.getComm()
                        .getCurPort() instanceof cBlueToothBle) {
                        mIsOpenDevice = false;
                    }
                    break;
                }
            }
        }
    };

    /**
     * Stores commType before any check, so the receiver sees the requested type even when the open
     * then fails.
     */
    @Override public int openDevice(String deviceNo, int commType) throws StickDeviceCodeException {
        mCommType = commType;
        // A Bluetooth open needs a device number; other types accept an empty one.
        if (commType == CommTypeConstants.TYPE_BT && TextUtils.isEmpty(deviceNo)) {
            throw new StickDeviceCodeException("\u673a\u5177\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
        }
        /* 音频通信方式下设置音频 */
        if (mCommType == CommTypeConstants.TYPE_AUDIO || -1 == mCommType) {
            mYqtprotocol.getComm().mDeviceConnect.setAudio();
        }
        // The manufacture code decides the path: 49 or 50 leads to the real open, and any other
        // byte is returned as is with the device left closed.
        byte getManufatureCode = mYqtprotocol.getManufatureCode(null, commType, deviceNo);
        if (getManufatureCode == 49 || getManufatureCode == 50) {
            int result = 0;
            // Example: code 50 and cspDeviceOpen returning 0 give 0; a nonzero open result gives
            // -11.
            if (!openDevice(0, commType)) {
                result = -11;
                Utils.printLog(TAG, "open device fail");
            }
            return result;
        }
        return getManufatureCode;
    }

    /**
     * The monitor is reentrant, so getCertInfo can call this while already holding it.
     */
    @Override public String readCert() throws StickDeviceCodeException {
        String base64 = null;
        synchronized (this) {
            isOpenDevice();
            byte[] certData = mYqtprotocol.readCert(mYqtprotocol.mCSPConCtx, 2);
            // No certificate data yields null rather than an exception.
            if (certData == null) {
                return base64;
            }
            Utils.printLog(TAG, "\u8bc1\u4e66--->data:");
            Utils.printLogHex(certData, 0);
            // NO_WRAP produces one line of Base64, the form getCertificate decodes.
            base64 = Base64.encodeToString(certData, Base64.NO_WRAP);
            Utils.printLog(TAG, "\u8bc1\u4e66--->base64:" + base64);
        }
        return base64;
    }

    /**
     * Validates, parses display items from the XML, then signs the unescaped XML on the device and
     * returns the signature as Base64, or null when the device gives none.
     */
    @Override public String certSign(String xml) throws StickDeviceCodeException {
        String base64 = null;
        synchronized (this) {
            isOpenDevice();
            Utils.printLog(TAG, "xml length---->" + xml.getBytes().length);
            // The limit counts bytes in the platform default charset, so multi-byte characters
            // reach 1010 sooner than the character count suggests.
            if (TextUtils.isEmpty(xml) || xml.getBytes().length > 1010) {
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "\u8f93\u5165\u53c2\u6570\u975e\u6cd5");
            }
            // Bare ampersands are escaped so getShowInfoFromXml can parse the text; for example
            // "a&b" is parsed as "a&amp;b". An input already holding "&amp;" becomes "&amp;amp;"
            // here and returns to "&amp;" at the restore step.
            xml = xml.replaceAll("&", "&amp;");
            List<ShowInfo> showInfos = null;
            try {
                Utils.printLog(TAG, "SDK XML---->" + xml);
                // Any parse exception is turned into an invalid-parameter error rather than passed
                // up.
                showInfos = mYqtprotocol.getShowInfoFromXml(xml);
            } catch (Exception e) {
                e.printStackTrace();
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "\u89e3\u6790XML\u683c\u5f0f\u9519\u8bef");
            }
            // XML without display items is rejected before the certificate check and signing.
            if (showInfos == null || showInfos.size() == 0) {
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "\u8f93\u5165\u53c2\u6570\u975e\u6cd5");
            }
            // The same certificate check runs before signing in verifySignAndXmlSign.
            mYqtprotocol.checkCert();
            // This restores the caller's original text, so the device signs exactly the bytes it
            // was given, not the escaped copy used only for parsing. A literal "&amp;" already in
            // the input is also collapsed to "&" here.
            xml = xml.replaceAll("&amp;", "&");
            // The device signs the default-charset bytes of the restored text.
            byte[] cryptResult = mYqtprotocol.cryptXmlSignData(mYqtprotocol.mCSPConCtx, xml.getBytes());
            if (cryptResult != null) {
                Utils.printLog("YQTKey", "RSA sign = " + Base64.encodeToString(cryptResult, Base64.NO_WRAP));
                base64 = Base64.encodeToString(cryptResult, Base64.NO_WRAP);
            }
            return base64;
        }
    }

    /**
     * retData[0] of 0 means success; otherwise retData[1] goes into errorNum, so {1, 3} yields
     * success false and errorNum 3. A null protocol result returns null.
     */
    @Override public PinResult deviceVerifyPin(String pin) throws StickDeviceCodeException {
        synchronized (this) {
            isOpenDevice();
            PinResult result = null;
            int retData[] = null;
            if (mYqtprotocol != null) {
                byte pinArray[] = pin.getBytes();
                retData = mYqtprotocol.deviceVerifyPin(pinArray);
                if (retData != null) {
                    result = new PinResult();
                    if (retData[0] == 0) {
                        result.setSuccess(true);
                    } else {
                        result.setSuccess(false);
                        result.setErrorNum(retData[1]);
                    }
                }
            }
            return result;
        }
    }

    /**
     * Same result mapping as deviceVerifyPin, applied to the old and new PIN bytes.
     */
    @Override public PinResult deviceChangePin(String oldPin, String newPin) throws StickDeviceCodeException {
        synchronized (this) {
            isOpenDevice();
            PinResult result = null;
            int retData[] = null;
            if (mYqtprotocol != null) {
                retData = mYqtprotocol.deviceChangePin(oldPin.getBytes(), newPin.getBytes());
                if (retData != null) {
                    result = new PinResult();
                    if (retData[0] == 0) {
                        result.setSuccess(true);
                    } else {
                        result.setSuccess(false);
                        result.setErrorNum(retData[1]);
                    }
                }
            }
            return result;
        }
    }

    @Override public void closeDevice() throws StickDeviceCodeException {
        // 设置复位标志,
        DeviceConnect.isReset = true;
        synchronized (this) {
            // The protocol close always runs; cspDeviceClose runs only if the session had been
            // opened, and its errors are only logged.
            mYqtprotocol.closeDevice();
            if (mIsOpenDevice) {
                try {
                    mYqtprotocol.cspDeviceClose();
                } catch (Exception e) {
                    Utils.printLog(TAG, e.getMessage());
                }
            }
            Utils.printLog(TAG, "closeDevice");
            // Cleared last, so the manager reads as closed even when cspDeviceClose failed.
            mIsOpenDevice = false;
        }
    }

    /**
     * Reads the static connect flag in DeviceConnect; needs no open device and takes no lock.
     */
    @Override public boolean isHeadPhoneInsert() {
        return DeviceConnect.mIsConnect;
    }

    @Override public String getDevSn() throws StickDeviceCodeException {
        synchronized (this) {
            isOpenDevice();
            if (mYqtprotocol != null) {
                // Returns whatever ReadSN gives; null only when the protocol reference itself is
                // gone.
                return mYqtprotocol.ReadSN();
            }
            return null;
        }
    }

    /**
     * Order matters: close the device, unregister the comm's receiver, reset the supplier code,
     * then deInit, which drops the protocol and this manager's receiver. An exception in any step
     * is logged and skips the rest.
     */
    @Override public void onDestroy() {
        try {
            // On a second call the protocol is already null, so only the flag below is cleared.
            if (null != mYqtprotocol) {
                closeDevice();
                mYqtprotocol.getComm().unregisterReceiver();
                mYqtprotocol.getComm().setmSupplierCode((byte) -1);
                deInit();
            }
            // Runs on the success path only; an exception above jumps past it.
            mIsOpenDevice = false;
        } catch (Exception e) {
            Utils.printLog(TAG, e.getMessage());
        }
    }

    /**
     * Reads the certificate through readCert, parses it, formats its validity bounds as 14-digit
     * yyyyMMddHHmmss strings and marks it expired when Utils.isDateOneBigger ranks the current
     * date after notAfter. Returns null when no certificate can be read or parsed.
     */
    @Override public com.melmetec.yqt.stickdevice.beans.CertInfo getCertInfo() throws StickDeviceCodeException {
        // 默认返回结果bLoseEfficacy为false，表示未失效，再进行判断证书是否失效
        synchronized (this) {
            Utils.printLog(TAG, "getCertInfo--->");
            isOpenDevice();
            String cert = readCert();
            X509Certificate x509certificate = getCertificate(cert);
            if (x509certificate == null) {
                return null;
            }
            Date beforeDate = x509certificate.getNotBefore();
            Date afterDate = x509certificate.getNotAfter();
            // SimpleDateFormat uses the device's default time zone, so the strings reflect local
            // time.
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            String before = null;
            if (beforeDate != null) {
                before = df.format(beforeDate);
                Utils.printLog(TAG, "\u751f\u6548\u65e5\u671f" + before);
            }
            String afte = null;
            // Stays false when the certificate has no notAfter value.
            boolean bLoseEfficacy = false;
            if (null != afterDate) {
                afte = df.format(afterDate);
                bLoseEfficacy = Utils.isDateOneBigger(Utils.getCurrDate(), afte);
            }
            Utils.printLog(TAG, "\u5931\u6548\u65e5\u671f" + afte);
            Utils.printLog(TAG, "\u5f53\u524d\u65e5\u671f" + Utils.getCurrDate());
            Utils.printLog(TAG, "\u662f\u5426\u5931\u6548" + bLoseEfficacy);
            com.melmetec.yqt.stickdevice.beans.CertInfo certInfo = new com.melmetec.yqt.stickdevice.beans.CertInfo();
            certInfo.setAfter(afte);
            certInfo.setBefore(before);
            certInfo.setLoseEfficacy(bLoseEfficacy);
            return certInfo;
        }
    }

    /**
     * Starts as an empty list so a missing protocol yields an empty result; otherwise the
     * protocol's list replaces it.
     */
    @Override public List<AccountInfo> getAccounts() throws StickDeviceCodeException {
        List<AccountInfo> list = new ArrayList<AccountInfo>();
        synchronized (this) {
            isOpenDevice();
            if (mYqtprotocol != null) {
                list = mYqtprotocol.getAllAccountInfo();
            }
        }
        return list;
    }

    /**
     * Returns null both when no certificate was read and when the bytes are not a valid X.509
     * certificate.
     */
    private X509Certificate getCertificate(String base64) {
        // 未读到证书时无法解析
        if (base64 == null) {
            return null;
        }
        try {
            CertificateFactory certfty = CertificateFactory.getInstance("X.509");
            X509Certificate cert =
                (X509Certificate) certfty.generateCertificate(new ByteArrayInputStream(Base64.decode(base64, Base64.NO_WRAP)));
            return cert;
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The public key text is decoded as URL-safe Base64, while the signature uses standard Base64.
     */
    @Override public int importAuthorizationPulicKey(String information, String signValue)
        throws StickDeviceCodeException {
        synchronized (this) {
            isOpenDevice();
            // Empty key information returns -1 without touching the device.
            if (TextUtils.isEmpty(information)) {
                return -1;
            }
            byte[] publicKey = null;
            byte[] signData = null;
            publicKey = Base64.decode(information, Base64.URL_SAFE);
            Utils.printLog(TAG, "\u5ba1\u6279\u6388\u6743\u516c\u94a5\u4fe1\u606f--->data:");
            Utils.printLogHex(publicKey, 0);

            // An empty signValue leaves signData null, and the import still runs without a
            // signature.
            if (!TextUtils.isEmpty(signValue)) {
                signData = Base64.decode(signValue, Base64.NO_WRAP);
                Utils.printLog(TAG, "\u7b7e\u540d\u503c\u4fe1\u606f--->data:");
                Utils.printLogHex(signData, 0);
            } else {
                Utils.printLog(TAG, "\u65e0\u7b7e\u540d\u503c\u4fe1\u606f\u3002\u3002\u3002");
            }

            return mYqtprotocol.importPulicKey(publicKey, signData);
        }
    }

    /**
     * Checks each bill field, packs it into a DssBusinessInfo and asks the device to verify the
     * server signature and compute the result string. A null or empty map returns null without
     * validation.
     */
    @Override public String verifySignAndCalPayPsw(Map<String, String> maps, int recCardType, byte signType)
        throws StickDeviceCodeException {
        String result = null;
        synchronized (this) {
            isOpenDevice();
            if (maps != null && maps.size() > 0) {
                String printbillType = maps.get("billType");
                Utils.printLog(TAG, "billType = " + printbillType + "---dispId = " + recCardType);
                DssBusinessInfo dssBusInfo = new DssBusinessInfo();

                String fromAccount = maps.get("fromAccount");
                // The payer account must pass isNumberString with limit 32.
                if (fromAccount == null || !YqtProtocol.isNumberString(fromAccount, 32)) {
                    Utils.printLog(TAG, "fromAccount = " + fromAccount);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "\u4ed8\u65b9\u8d26\u53f7\u975e\u6cd5");
                } else {
                    dssBusInfo.setPayerAccount(fromAccount);
                }

                String toAccount = maps.get("toAccount");
                // The payee account may be empty; a non-empty one must be at most 30 characters
                // and pass isNumberString with limit 30.
                if (toAccount == null || toAccount.length() > 30) {
                    Utils.printLog(TAG, "toAccount = " + toAccount);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "\u6536\u65b9\u8d26\u53f7\u975e\u6cd5");
                } else {
                    if ((toAccount.length() > 0) && !YqtProtocol.isNumberString(toAccount, 30)) {
                        Utils.printLog(TAG, "Account is not a number, toAccount = " + toAccount);
                        throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "\u6536\u65b9\u8d26\u53f7\u975e\u6cd5");
                    } else {
                        dssBusInfo.setPayeeAccount(toAccount);
                    }
                }

                String billType = maps.get("billType");
                // The bill type must be exactly one character; only its first byte is stored.
                if (billType == null || billType.length() != 1) {
                    Utils.printLog(TAG, "billType = " + billType);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "\u51ed\u8bc1\u7c7b\u578b\u975e\u6cd5");
                } else {
                    dssBusInfo.setBillType(billType.getBytes()[0]);
                }

                String date = maps.get("date");
                // The date must be exactly 8 characters and pass the numeric check.
                if (date == null || date.length() != 8) {
                    Utils.printLog(TAG, "date = " + date);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "\u65e5\u671f\u975e\u6cd5");
                } else {
                    if (!YqtProtocol.isNumberString(date, 8)) {
                        Utils.printLog(TAG, "Date is not a number, Date = " + date);
                        throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "\u65e5\u671f\u975e\u6cd5");
                    } else {
                        dssBusInfo.setIssuanceDate(date);
                    }
                }

                // The amount is optional; when present it must be 1 to 17 characters, so an
                // 18-character amount is rejected here before isAmountString runs.
                String payAmount = maps.get("money");
                if (!(TextUtils.isEmpty(payAmount))) {
                    if (payAmount.length() <= 0 || payAmount.length() > 17) {
                        Utils.printLog(TAG, "money = " + payAmount);
                        throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "\u91d1\u989d\u975e\u6cd5");
                    }
                }
                if (!YqtProtocol.isAmountString(payAmount) && !(TextUtils.isEmpty(payAmount))) {
                    Utils.printLog(TAG, "Amount is not a number, Amount = " + payAmount);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "\u91d1\u989d\u975e\u6cd5");
                } else {
                    // A missing amount is replaced by a fixed placeholder text before storing.
                    if (TextUtils.isEmpty(payAmount)) {
                        payAmount = "\u65e0\u91d1\u989d";
                    }
                    dssBusInfo.setAmount(payAmount);
                }

                String billSN = maps.get("billSN");
                // The bill number must be exactly 8 characters and numeric.
                if (billSN == null || billSN.length() != 8) {
                    Utils.printLog(TAG, "billSN = " + billSN);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "\u51ed\u8bc1\u53f7\u7801\u975e\u6cd5");
                } else {
                    if (!YqtProtocol.isNumberString(billSN, 8)) {
                        throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "\u51ed\u8bc1\u53f7\u7801\u975e\u6cd5");
                    } else {
                        dssBusInfo.setBillNum(billSN);
                    }
                }

                Utils.printLog(TAG, dssBusInfo.toString());
                // The signature entry is required and is decoded as standard Base64.
                String signInfo = maps.get("sign");
                if (signInfo == null) {
                    Utils.printLog(TAG, "sign = " + signInfo);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "\u51ed\u8bc1\u53f7\u7801\u975e\u6cd5");
                }

                byte[] signBytes = Base64.decode(signInfo, Base64.NO_WRAP);
                Utils.printLogHex(signBytes, 0);

                // The monitor is already held by the outer block, so this re-entry adds no extra
                // exclusion.
                synchronized (this) {
                    result = mYqtprotocol.verifyAndCalcDss(dssBusInfo, signType, signBytes, recCardType);
                }
            }
        }
        return result;
    }

    /**
     * Verifies the server's signature over the XML on the device, has the device sign it, wraps
     * the raw signature with packSm2SignX509 and returns it as Base64.
     */
    @Override
    public String verifySignAndXmlSign(String xml, String signData, byte signType,
        String date, String signner) throws StickDeviceCodeException {
        synchronized (this) {
            isOpenDevice();
            if (mYqtprotocol != null) {
                // Both the XML and the server signature must be non-empty before any device call.
                if (TextUtils.isEmpty(xml)) {
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "XML\u4e0d\u80fd\u4e3a\u7a7a");
                }
                if (TextUtils.isEmpty(signData)) {
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "\u7b7e\u540d\u503c\u4e0d\u80fd\u4e3a\u7a7a");
                }
                byte[] signValue = Base64.decode(signData, Base64.NO_WRAP);
                Utils.printLog(TAG, "\u670d\u52a1\u5668\u7b7e\u540d--->base64:" + signData);
                Utils.printLog(TAG, "\u670d\u52a1\u5668\u7b7e\u540d--->data:");
                Utils.printLogHex(signValue, 0);
                mYqtprotocol.checkCert();
                // Empty date or signer values are passed as null instead of empty byte arrays.
                byte[] sign_sig = mYqtprotocol.verifySignAndXmlSign(mYqtprotocol.mCSPConCtx, xml.getBytes(), signValue,
                    signType, TextUtils.isEmpty(date) ? null : date.getBytes(), TextUtils.isEmpty(signner) ? null : signner.getBytes());
                String ret_sig = null;
                if (sign_sig != null) {
                    byte[] sign_x509_p = mYqtprotocol.packSm2SignX509(sign_sig);
                    // A failed packing returns null just like a missing device signature.
                    if (sign_x509_p == null) {
                        return ret_sig;
                    }
                    Utils.printLog(TAG, "\u5bc6\u7801\u5668\u7b7e\u540d--->data:");
                    Utils.printLogHex(sign_x509_p, 0);
                    ret_sig = Base64.encodeToString(sign_x509_p, Base64.NO_WRAP) ;
                    Utils.printLog(TAG, "\u5bc6\u7801\u5668\u7b7e\u540d--->base64: " + ret_sig);
                }
                return ret_sig;
            }
            return null;
        }
    }

    /**
     * Called only by the public openDevice, with i set to 0.
     */
    private boolean openDevice(int i, int commType) throws StickDeviceCodeException {
        synchronized (this) {
            // Clears the reset flag that closeDevice set, before any device call.
            DeviceConnect.isReset = false;
            // An already-open session returns true without reopening the device.
            if (!mIsOpenDevice) {
                Utils.printLog(TAG, "openDevice()...");
                // A return of 0L from cspDeviceOpen counts as success.
                if (mYqtprotocol.cspDeviceOpen(i, commType) == 0L) {
                    Utils.printLog(TAG, "isOpenDevice == true");
                    mIsOpenDevice = true;
                    try {
                        // Setting the device clock is best effort; a failure there still leaves
                        // the device marked open.
                        Utils.printLog(TAG, "retTim == " + mYqtprotocol.setSysRtcTime());
                    } catch (Exception e) {
                    }
                    return true;
                }
                return false;
            }
            return true;
        }
    }
}
