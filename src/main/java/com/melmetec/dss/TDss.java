/*
 * Wraps one AbstractDeviceManufacturerAdapter, built by ManufacturerConstructFactory from a
 * connection type and a shared DssOperation, and forwards most device, user, bill, certificate and
 * storage calls to whichever adapter is current. Connecting picks or checks that adapter first.
 * Connection types 0 and 10 select it from the device serial prefix through switchManufacturer.
 * Other types need the type-1 adapter, the one initAudio records sound with, and when the product
 * config enables it they must also pass an audio check-code handshake. Because every delegating
 * method reads the adapter field, callbacks, observers and stored data belong to the adapter in
 * place when they are set. A few members answer locally, such as the fixed error values, the model
 * flag and the XML built for certificate signing.
 */
package com.melmetec.dss;

import android.content.Context;
import android.text.TextUtils;

import com.melmetec.dss.manufacturer.AbstractDeviceManufacturerAdapter;
import com.melmetec.dss.manufacturer.ManufacturerConstructFactory;
import com.melmetec.dss.message.AuthUsersCache;
import com.melmetec.dss.message.DssGetAllUserInfoResult;
import com.melmetec.dss.operation.ControllerMessageDefine;
import com.melmetec.dss.operation.DssOperation;
import com.melmetec.dss.sdkcode.YqtSDKError;
import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.base.MessageBusModeType;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IServerErrorCode;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.extendInterface.dss.CertKeyValueBean;
import com.melmetec.tchat.extendInterface.dss.CertSignInfo;
import com.melmetec.tchat.extendInterface.dss.DssCallBack;
import com.melmetec.tchat.extendInterface.dss.DssResponseData;
import com.melmetec.tchat.extendInterface.dss.IUKeyEvent;
import com.melmetec.tchat.extendInterface.dss.YqtVerifyParamInfor;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.versionmgr.TVersion;
import com.melmetec.yqt.startup.driver.util.Utils;
import com.melmetec.yqt.stickdevice.beans.AccountInfo;
import com.melmetec.yqt.stickdevice.beans.BillInfo;
import com.melmetec.yqt.stickdevice.beans.BillType;
import com.melmetec.yqt.stickdevice.beans.SettingParams;
import com.melmetec.yqt.stickdevice.beans.SystemInfo;
import com.melmetec.yqt.stickdevice.beans.UserInfo;
import com.melmetec.yqt.stickdevice.device.DssManager;
import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observer;

/**
 * Sits on Base for context and server error codes and implements IDSS, mostly by delegation to
 * deviceManufacturerAdapter.
 */
public class TDss extends Base implements IDSS {

    /**
     * TAG is static, so it already holds "TDss" when this instance field is built, even though it
     * is declared further down.
     */
    private TVersion mVersion = new TVersion("3.0.9", TAG, 1);

    /**
     * Returned by getModelFlag as this module's flag.
     */
    public static final String DSS = "Dss";

    /**
     * Its toString() is the answer getModelInfo gives.
     */
    private ITBusiness.ModelInfo mModelInfo = new ITBusiness.ModelInfo("DSS","1.0");

    public static String TAG = "TDss";

    private Context mContext;

    /**
     * One DssOperation is passed to every adapter this class builds, including the temporary ones
     * in initAudio and isHeadPhoneInsert, so they all share it.
     */
    private DssOperation mDssOperation;

    /**
     * Stays null after the no-argument constructor until onCreate runs init. switchManufacturer,
     * and connectedDevice for connection types other than 0 and 10, build one when it is null;
     * every other method uses it directly.
     */
    private AbstractDeviceManufacturerAdapter deviceManufacturerAdapter = null;

    /**
     * Set from the product config by init, or by setSupportAudio. When true, connectedDevice runs
     * initAudio before initComm for non-0/10 connection types.
     */
    private boolean isSupportAudio = false;

    /**
     * Four-character serial prefix that praseHardWareManufacturer maps to connection type 5.
     */
    private static final String MELMETEC_BRACELET_DEV = "0126";

    /**
     * Two-character serial prefix that maps to connection type 1.
     */
    private static final String MELMETEC_DEV = "01";

    /**
     * The only DSS_SUPPORT_MANUFACTURER config value that counts as enabled.
     */
    private static final String SUPPRORT_CONFIG_KEY = "1";

    /**
     * The decoded audio string that initAudio accepts as a successful handshake.
     */
    private static final String MELMETEC_DECODE_CODE = "1234";

    /**
     * Upper bound on audio read-and-decode attempts in initAudio.
     */
    private static final int DECODE_TIMES = 3;

    private static final String DSS_SUPPORT_MANUFACTURER = "DSS_SUPPORT_MANUFACTURER";


    /**
     * Turns on logging to file, then builds a fresh DssOperation and a type-1 adapter.
     * isSupportAudio stays false here, because only init reads the product config.
     */
    public TDss(Context context,ArrayList<Integer> modelTypes) {
        Utils.isEnableLog(true);
        Utils.logToFile();
        mContext = context;
        YqtSDKError.getInstance().init();
        mDssOperation = new DssOperation();
        deviceManufacturerAdapter = ManufacturerConstructFactory.getInstance().build(mContext, 1, mDssOperation);
    }

    /**
     * Leaves the context, operation and adapter unset, so onCreate must run before any delegating
     * method is called.
     */
    public TDss() {

    }


    /**
     * Uses the caller's DssOperation, so the caller and the built adapter share that instance.
     */
    public TDss(Context mContext, DssOperation dssOperation,ArrayList<Integer> modelTypes) {
        this.mContext = mContext;
        YqtSDKError.getInstance().init();
        mDssOperation = dssOperation;
        deviceManufacturerAdapter = ManufacturerConstructFactory.getInstance().build
                (mContext, 1, mDssOperation);
    }

    /**
     * Lifecycle entry point; everything it sets replaces what a constructor set.
     */
    @Override
    public void onCreate() {
        init();
    }

    /**
     * Runs in a fixed order. The config flag is read first. The context then comes from
     * Base.getContext(), replacing any constructor value. A new DssOperation replaces one passed
     * to the three-argument constructor, and a new type-1 adapter is built with both.
     */
    private void init() {
        isSupportAudio = dssIsSupportManufacturer();
        mContext = Base.getContext();
        YqtSDKError.getInstance().init();
        mDssOperation = new DssOperation();
        deviceManufacturerAdapter = ManufacturerConstructFactory.getInstance().build(mContext, 1, mDssOperation);
    }

    /**
     * 读取产品配置 DSS_SUPPORT_MANUFACTURER
     *
     * @return 配置值为 "1" 时返回 true
     */
    private boolean dssIsSupportManufacturer() {
        String ptest = SCPSystemUtil.getProductConfig(DSS_SUPPORT_MANUFACTURER);
        // A null or empty config value gives false, and so does any value other than "1"; for
        // example "0" or "true" both give false.
        if (TextUtils.isEmpty(ptest)) {
            return false;
        } else if (SUPPRORT_CONFIG_KEY.equals(ptest)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Needs a serial of at least four characters, since substring(0,4) is evaluated before the
     * two-character test. For example, "0126AB" and "01XY" pass, while "0234" fails. Any serial
     * that passes the four-character test also starts with "01".
     */
    @Override
    public boolean isValidDevice(String sn){
        boolean flag = false;
        if(!TextUtils.isEmpty(sn)){
            String manCode = sn.substring(0,2);
            if(MELMETEC_BRACELET_DEV.equals(sn.substring(0,4)) || MELMETEC_DEV.equals(manCode)){
                flag = true;
            }
        }
        return flag;
    }


    /**
     * 通过录音读取设备校验码
     *
     * @return 校验成功返回 null，失败返回错误信息数组
     */
    private Object[] initAudio() {
        AbstractDeviceManufacturerAdapter deviceManufacturerAdapter = null;
        // Reuses the current adapter when it is already type 1. Otherwise it builds a separate
        // type-1 adapter for the handshake and leaves the current one in place for now.
        if (this.deviceManufacturerAdapter.getManufacturerType() == 1) {
            deviceManufacturerAdapter = this.deviceManufacturerAdapter;
        } else {
            deviceManufacturerAdapter = ManufacturerConstructFactory.getInstance().build(mContext,
                    1, mDssOperation);
        }

        // A non-zero result from startRecord is reported as a permission error whose format string
        // gets DSS_NAME twice. The array shape {false, message, -1, true} is the same one
        // connectedDevice hands straight to the callback.
        int iRet = deviceManufacturerAdapter.startRecord();
        if (iRet != 0) {
            return new Object[]{false, String.format(CPResourceUtil.getStringContent
                    ("dss_manufacturer_error_no_permission"),YqtSDKError.DSS_NAME,YqtSDKError.DSS_NAME), -1, true};
        }

        boolean isCorrect = false;
        // The adapter gets up to DECODE_TIMES (3) reads. The first decode that yields
        // MELMETEC_DECODE_CODE stops the loop, so a device that answers on the second read costs
        // only two reads. If decode returns null, the equals call throws.
        for (int i = 0; i < DECODE_TIMES; i++) {
            String result = deviceManufacturerAdapter.decode(deviceManufacturerAdapter.audioRead());
            if (result.equals(MELMETEC_DECODE_CODE)) {
                // On success the adapter that passed becomes current. This is how a temporary
                // type-1 adapter from the else branch replaces the previous one.
                this.deviceManufacturerAdapter = deviceManufacturerAdapter;
                isCorrect = true;
                break;
            }
        }
        // Recording stops on both outcomes before the result is decided, so a failed handshake
        // does not leave the recorder running.
        deviceManufacturerAdapter.stopRecord();
        if (!isCorrect) {
            // After three failed reads the field gets a fresh type-1 adapter, so the next
            // connection attempt starts from a new build.
            this.deviceManufacturerAdapter = ManufacturerConstructFactory.getInstance().build
                    (mContext, 1, mDssOperation);
            return new Object[]{false, YqtSDKError.DSS_NAME+CPResourceUtil.getStringContent("dss_manufacturer_init_failed"), -1, true};
        }
        return null;
    }

    /**
     * Switches the adapter from the serial prefix and always returns "", so in connectedDevice sn
     * ends up equal to devId. For example, "0126XYZ" gives switchManufacturer(5), and "01ABC"
     * gives switchManufacturer(1). Any other prefix gives -1, and the factory decides what to
     * build for it. An empty serial leaves the adapter unchanged.
     */
    private String praseHardWareManufacturer(String deviceSn) {
        if (!TextUtils.isEmpty(deviceSn)) {
            String tag = deviceSn.substring(0, 2);
            int connType = -1;
            if (MELMETEC_BRACELET_DEV.equals(deviceSn.substring(0, 4))) {
                connType = 5;
            } else if (MELMETEC_DEV.equals(tag)) {
                connType = 1;
            }
            switchManufacturer(connType);
            return "";
        } else {
            return "";
        }
    }

    /**
     * Returns 1 without touching the adapter; onDestroy is where the adapter is told to shut down.
     */
    @Override
    public int release() {
        return 1;
    }

    @Override
    public String getModelFlag() {
        return DSS;
    }

    @Override
    public void onDestroy() {
        deviceManufacturerAdapter.onDestroy();
    }




    /**
     * Chooses one of two paths. For example, connectionType 0 with devId "0126AB" selects the
     * type-5 adapter from the serial and then calls initComm. connectionType 3 needs a type-1
     * adapter. If isSupportAudio is true it must also pass initAudio, otherwise it goes straight
     * to initComm. Any failure is reported once through dssCallBack, and initComm is then skipped.
     */
    @Override
    public void connectedDevice(int connectionType, final String devId, final DssCallBack
            dssCallBack) {
        String sn = devId;
        if (connectionType != 0 && connectionType != 10) {
            if (deviceManufacturerAdapter == null) {
                deviceManufacturerAdapter = ManufacturerConstructFactory.getInstance().build(mContext, 1, mDssOperation);
            }
            // A non-audio adapter cannot serve these connection types. The caller gets the
            // dss_not_support_sound array, and the adapter is not switched.
            if (deviceManufacturerAdapter.getManufacturerType() != 1) {
                DssResponseData data = new DssResponseData();
                data.setResponseData(new Object[]{false,CPResourceUtil
                        .getStringContent("dss_not_support_sound"), -1, true});
                dssCallBack.callBack(data);
                return;
            }
            if (isSupportAudio) {
                Object[] ret = initAudio();
                if (ret != null) {
                    DssResponseData data = new DssResponseData();
                    data.setResponseData(ret);
                    dssCallBack.callBack(data);
                    return;
                }
            }
        } else {
            sn = praseHardWareManufacturer(devId) + devId;
        }
        // The adapter gets the internal blueCalBack, not the callback registered through
        // setCallBack, as its open-Bluetooth hook here. Success or failure of the connection
        // itself is reported by the adapter through dssCallBack.
        deviceManufacturerAdapter.initComm(blueCalBack, 2,
                connectionType, 0, sn, null, dssCallBack);
    }


    @Override
    public int getModelType() {
        return MessageBusModeType.MODEL_TYPE_DSS;
    }

    /**
     * Closes the current adapter's device. dssCallBack is never invoked by this method.
     */
    @Override
    public void disconnectDevice(final DssCallBack dssCallBack) {
        deviceManufacturerAdapter.closeDevice();
    }

    @Override
    public void onStart() {

    }



    /**
     * Answers 0 without doing anything; it is only passed to initComm in connectedDevice.
     */
    private DssManager.OpenBluetoothCallBack blueCalBack = new DssManager.OpenBluetoothCallBack() {

        @Override
        public int openBluetooth() {
            return 0;
        }
    };


    /**
     * Registers the callbacks on the current adapter only. If switchManufacturer or initAudio
     * later replaces the adapter, they must be set again on the new one.
     */
    @Override
    public void setCallBack(com.melmetec.yqt.stickdevice.device.DssManager.OpenBluetoothCallBack
                                    openBlueToothCallBack, com.melmetec.yqt.stickdevice.device
                                    .DssManager.ShowDialogCallBack showDialogCallBack) {
        deviceManufacturerAdapter.setCallBack(openBlueToothCallBack,showDialogCallBack);

    }

    /**
     * Reads the serial synchronously from the adapter and wraps the string in a DssResponseData.
     * The callback runs on the caller's thread before this method returns.
     */
    @Override
    public void getDeviceSN(final DssCallBack dssCallBack) {
        String sn = deviceManufacturerAdapter.getDssSn();
        DssResponseData data = new DssResponseData();
        data.setResponseData(sn);
        dssCallBack.callBack(data);
    }

    @Override
    public void setPowerOff(int time) {
        deviceManufacturerAdapter.setPowerOff(time);

    }

    @Override
    public void readCert(final DssCallBack dssCallBack) {
        deviceManufacturerAdapter.readCert(dssCallBack);
    }




    @Override
    public void verifyPin(String pin, final DssCallBack dssCallBack) {
        deviceManufacturerAdapter.deviceVerifyPin(pin, dssCallBack);

    }


    @Override
    public void changePin(String oldPin, String newPin, final DssCallBack dssCallBack) {
        deviceManufacturerAdapter.deviceChangePin(oldPin, newPin, dssCallBack);
    }

    @Override
    public void isDefaultPin(String pin, final DssCallBack dssCallBack) {
        deviceManufacturerAdapter.isDefaultPin(pin, dssCallBack);
    }

    @Override
    public void updateSysTransConfig(List<BillType> allBillTypes, boolean isGroupCheck, int
            hisLogLevel) throws StickDeviceCodeException {
        deviceManufacturerAdapter.updateSysTransConfig(allBillTypes, isGroupCheck, hisLogLevel);
    }

    @Override
    public String getLastConnectBBsn() {
        return deviceManufacturerAdapter.getLastConnectBBsn();
    }


    @Override
    public int setWorkMode(byte accountNumber, byte amount, byte verify, byte transLog,
                            byte login, byte pageTurning) {
        return deviceManufacturerAdapter.setWorkMode(accountNumber,amount,verify,transLog,login,pageTurning);
    }


    @Override
    public boolean isHeadPhoneInsert() {
        // 如果非声卡方式连接，仍然可以判断是否插入声卡可以使用。
        if (deviceManufacturerAdapter.getManufacturerType() != 1) {
            // Builds a throwaway type-1 adapter, asks it, then releases it, so the current
            // non-audio adapter stays in place and untouched.
            AbstractDeviceManufacturerAdapter adapter = ManufacturerConstructFactory.getInstance
                    ().build(mContext, 1,
                    mDssOperation);
            boolean flag = adapter.isHeadPhoneInsert();
            adapter.release();
            return flag;
        } else {
            return deviceManufacturerAdapter.isHeadPhoneInsert();
        }
    }

    @Override
    public boolean isShouldLogin() {
        return deviceManufacturerAdapter.isShouldLogin();
    }

    /**
     * Overrides the product config value. init assigns the flag again from the config, so a value
     * set before onCreate is lost.
     */
    public void setSupportAudio(boolean isSupportAudio) {
        this.isSupportAudio = isSupportAudio;
    }

    public boolean isSupportAudio() {
        return this.isSupportAudio;
    }

    @Override
    public List<UserInfo> getAllUserInfo() {
        return deviceManufacturerAdapter.getAllUserInfo();
    }

    @Override
    public int saveSystemInfo() {
        return deviceManufacturerAdapter.saveSystemInfo();
    }

    @Override
    public void getCertInfo(final DssCallBack dssCallBack) {
        deviceManufacturerAdapter.getCertInfo(dssCallBack);
    }

    @Override
    public Object[] CertSign(String data) {
        return deviceManufacturerAdapter.CertSign(data);
    }

    @Override
    public void addObserver(Observer observer) {
        deviceManufacturerAdapter.addObserver(observer);
    }

    @Override
    public void addUser(UserInfo userInfo) {
        deviceManufacturerAdapter.addUser(userInfo);
    }


    @Override
    public String getModelInfo() {
        return mModelInfo.toString();
    }

    @Override
    public void modifyUser(UserInfo userInfo) {
        deviceManufacturerAdapter.modifyUser(userInfo);
    }

    @Override
    public void deleteUser(UserInfo userInfo) {
        deviceManufacturerAdapter.deleteUser(userInfo);
    }

    @Override
    public void login(UserInfo userInfo) {
        deviceManufacturerAdapter.login(userInfo);
    }

    @Override
    public void modifyPassWord(UserInfo userInfo, String newPassword) {
        deviceManufacturerAdapter.modifyPassWord(userInfo, newPassword);
    }

    @Override
    public void logOut() {
        deviceManufacturerAdapter.logOut();
    }

    @Override
    public void lcdSetting(boolean isVisible) {
        deviceManufacturerAdapter.lcdSetting(isVisible);
    }

    @Override
    public void settingAudit(UserInfo userInfo, boolean isVisible) {
        deviceManufacturerAdapter.settingAudit(userInfo, isVisible);
    }

    @Override
    public void settingAuthoriz(UserInfo userInfo, boolean isVisible) {
        deviceManufacturerAdapter.settingAuthoriz(userInfo, isVisible);
    }

    @Override
    public void calculatePassword(UserInfo userInfo, int billType) {
        deviceManufacturerAdapter.calculatePassword(userInfo, billType);
    }

    /**
     * Forwards to verifySignAndXmlSign with the fixed byte 3 as its extra argument.
     */
    @Override
    public void verifySignAndSign(String billCertCodeName, String billNo, DssCallBack
            back) {
        deviceManufacturerAdapter.verifySignAndXmlSign(billCertCodeName, billNo, (byte) 3, back);
    }

    @Override
    public void isueForm(UserInfo userInfo, BillInfo info) {
        deviceManufacturerAdapter.isueForm(userInfo, info);
    }

    @Override
    public void batchIsueForm(UserInfo userInfo, List<BillInfo> list) {
        deviceManufacturerAdapter.batchIsueForm(userInfo, list);
    }

    @Override
    public void author(UserInfo info, BillInfo billInfo, boolean agree) {
        deviceManufacturerAdapter.author(info, billInfo, agree);
    }

    @Override
    public void batchAuthor(UserInfo info, BillInfo billInfo, boolean agree) {
        deviceManufacturerAdapter.batchAuthor(info, billInfo, agree);
    }

    @Override
    public void approval(UserInfo info, BillInfo billInfo, boolean agree) {
        deviceManufacturerAdapter.approval(info, billInfo, agree);
    }

    @Override
    public void batchApproval(UserInfo info, BillInfo billInfo, boolean agree) {
        deviceManufacturerAdapter.batchApproval(info, billInfo, agree);
    }

    @Override
    public void deleteBill(UserInfo info, int billId) {
        deviceManufacturerAdapter.deleteBill(info, billId);
    }

    @Override
    public void deleteAllBill(UserInfo info) {
        deviceManufacturerAdapter.deleteAllBill(info);
    }

    @Override
    public Object[] certVerifyAndCalPayPsw(Map<String, String> infoMap, int specialApp, byte
            billType, String payPasswordHex, boolean doubleCheck) {

        return deviceManufacturerAdapter.certVerifyAndCalPayPsw(infoMap, specialApp, billType,
                payPasswordHex, doubleCheck);
    }

    @Override
    public List<AccountInfo> getBankAccountInfos() {

        return deviceManufacturerAdapter.getBankAccountInfos();
    }

    /**
     * Rebuilds only when the type differs or no adapter exists. For example, a current type-1
     * adapter with connType 5 is released and replaced by a type-5 build, while connType 1 keeps
     * it. Anything registered on the old adapter through setCallBack or addObserver does not move
     * to the new one.
     */
    @Override
    public void switchManufacturer(int connType) {
        boolean isSame = (deviceManufacturerAdapter == null || deviceManufacturerAdapter
                .getManufacturerType() != connType) ? false : true;
        if (!isSame) {
            if (deviceManufacturerAdapter != null) {
                deviceManufacturerAdapter.release();
            }
            deviceManufacturerAdapter = ManufacturerConstructFactory.getInstance().build
                    (mContext, connType, mDssOperation);
        }
    }

    @Override
    public int getMaxBillNum() {
        return deviceManufacturerAdapter.getMaxBillNum();
    }

    @Override
    public int getDss_status() {
        return deviceManufacturerAdapter.getDss_status();
    }

    @Override
    public void setDss_status(int status) {
        deviceManufacturerAdapter.setDss_status(status);
    }

    /**
     * Comes from the static ControllerMessageDefine list, not from the adapter, so it does not
     * change when the adapter is switched.
     */
    @Override
    public ArrayList<ControllerMessage> getControllerMessage() {
        return ControllerMessageDefine.getControllerMessage();
    }


    /******************************************数据库操作 BEGIN*****************************************************/

    @Override
    public void insert(Object t) {
        // These storage calls go to the current adapter, so which store they read or write follows
        // the adapter chosen by switchManufacturer or connectedDevice.
        deviceManufacturerAdapter.insert(t);
    }

    @Override
    public <T> void delete(Class<T> clazz, int id) {
        deviceManufacturerAdapter.delete(clazz, id);
    }

    @Override
    public <T> void deleteAll(Class<T> clazz) {
        deviceManufacturerAdapter.deleteAll(clazz);
    }

    @Override
    public void update(Object t, int id) {
        deviceManufacturerAdapter.update(t, id);
    }

    @Override
    public <T> T findById(Class<T> clazz, int id) {
        return deviceManufacturerAdapter.findById(clazz, id);
    }

    @Override
    public <T> List<T> findAll(Class<T> clazz) {
        return deviceManufacturerAdapter.findAll(clazz);
    }

    @Override
    public <T> List<T> findBillType(Class<T> T, UserInfo info, byte billType, int first, int
            count) {
        return deviceManufacturerAdapter.findBillType(T, info, billType, first, count);
    }

    @Override
    public <T> List<T> findPage(Class<T> clazz, UserInfo info, int pageId, int pageSize,
                                String orderColumn, boolean orderDesc) {
        return deviceManufacturerAdapter.findPage(clazz, info, pageId, pageSize, orderColumn,
                orderDesc);
    }

    @Override
    public <T> List<T> findAccount(Class<T> clazz, UserInfo info, String direction, int first, int
            count) {
        return deviceManufacturerAdapter.findAccount(clazz, info, direction, first, count);
    }

    @Override
    public <T> List<T> findNumber(Class<T> clazz, UserInfo info, String startNo, String endNo,
                                  int firstResult, int maxResult) {
        return deviceManufacturerAdapter.findNumber(clazz, info, startNo, endNo, firstResult,
                maxResult);
    }

    @Override
    public <T> List<T> findAmount(Class<T> clazz, UserInfo info, int maxAmount, int minAmount,
                                  boolean tempDesc) {
        return deviceManufacturerAdapter.findAmount(clazz, info, maxAmount, minAmount, tempDesc);
    }

    @Override
    public <T> List<T> findDate(Class<T> clazz, UserInfo info, int pageId, int pageSize, boolean
            orderDesc) {
        return deviceManufacturerAdapter.findDate(clazz, info, pageId, pageSize, orderDesc);
    }

    @Override
    public <T> List<T> findBillInfo(Class<T> clazz, BillInfo info) {
        return deviceManufacturerAdapter.findBillInfo(clazz, info);
    }

    @Override
    public int addHistory(Object t) {
        return deviceManufacturerAdapter.addHistory(t);
    }

    @Override
    public int modifyHistory(Object t) {
        return deviceManufacturerAdapter.modifyHistory(t);
    }

    @Override
    public int deleteHistory(Object t) {
        return deviceManufacturerAdapter.deleteHistory(t);
    }

    @Override
    public int getHistoryMaxIdFromDB() {
        return deviceManufacturerAdapter.getHistoryMaxIdFromDB();
    }

    @Override
    public AuthUsersCache getmAuthUsersCache() {
        return deviceManufacturerAdapter.getmAuthUsersCache();
    }

    @Override
    public void setmAuthUsersCache(AuthUsersCache authUsersCache) {
        deviceManufacturerAdapter.setmAuthUsersCache(authUsersCache);
    }

    /********************************************************数据库操作 END*******************************************************/

    @Override
    public DssResponseData getPublicKey(boolean withHead) {
        return deviceManufacturerAdapter.getPublicKey(withHead);
    }

    @Override
    public DssResponseData getCheckPublicKey() {
        return deviceManufacturerAdapter.getCheckPublicKey();
    }

    @Override
    public DssResponseData importCheckPublicKey(String ModulePublicKey, String CheckPublicKey) {
        return deviceManufacturerAdapter.importCheckPublicKey(ModulePublicKey, CheckPublicKey);
    }

    @Override
    public DssResponseData getPCKS7Sign(String value, String userPWD) {
        return deviceManufacturerAdapter.getPCKS7Sign(value, userPWD);
    }

    @Override
    public void setAccountLength(AccountInfo info, int type) {
        deviceManufacturerAdapter.setAccountLength(info, type);
    }

    @Override
    public int logigAndModifyInitalPassword(UserInfo info) {
        return deviceManufacturerAdapter.logigAndModifyInitalPassword(info);
    }

    /**
     * Returns "" without asking the adapter.
     */
    @Override
    public String getDssVersion() {
        return "";
    }

    @Override
    public void resetUser(UserInfo info) {
        deviceManufacturerAdapter.resetUser(info);
    }

    @Override
    public void unlockUser(UserInfo info) {
        deviceManufacturerAdapter.unlockUser(info);
    }

    @Override
    public boolean checkBbState() {

        return deviceManufacturerAdapter.checkBbState();
    }

    @Override
    public void getApprovalList(UserInfo info, byte billType) {
        deviceManufacturerAdapter.getApprovalList(info, billType);
    }

    @Override
    public void getApprovalDetail(int billId) {
        deviceManufacturerAdapter.getApprovalDetail(billId);
    }

    @Override
    public void commandCheck(UserInfo info) {
        deviceManufacturerAdapter.commandCheck(info);
    }

    @Override
    public void showDialog() {
        deviceManufacturerAdapter.showDialog();
    }

    @Override
    public void getApplyAccountList(UserInfo info) {
        deviceManufacturerAdapter.getApplyAccountList(info);
    }

    @Override
    public void authBlan(UserInfo info, String pwd) {
        deviceManufacturerAdapter.authBlan(info, pwd);
    }

	/**
	 * Returns null without asking the adapter; getErrCode likewise returns 0.
	 */
	@Override
	public String getErrorMsg() {
		return null;
	}

	@Override
	public int getErrCode() {
		return 0;
	}

	/**
	 * Answered by Base's getServerErrorCode rather than by the adapter.
	 */
	@Override
	public IServerErrorCode getModelServerErrorCode() {
		return getServerErrorCode();
	}

	@Override
	public int getMaxBillId() {
		return deviceManufacturerAdapter.getMaxBillId();
	}

    /**
     * Returns 0 and leaves the adapter untouched.
     */
    @Override
    public int switchCompany(String companyString) {
        return 0;
    }

    /**
     * Accepts the listener and does nothing with it.
     */
    @Override
    public void installUKeyEvent(IUKeyEvent uKeyEvent) {

    }

    @Override
    public String xmlPackHash(String data) {
        return deviceManufacturerAdapter.xmlPackHash(data);
    }

    @Override
    public String yqtVerify(YqtVerifyParamInfor yqtVerifyParamInfor) {
        return deviceManufacturerAdapter.yqtVerify(yqtVerifyParamInfor);
    }

    @Override
    public int verifyPin(UserInfo info) {
        return deviceManufacturerAdapter.verifyPin(info);
    }

    @Override
    public boolean tfIsPresent(int cmtType) {
        return deviceManufacturerAdapter.tfIsPresent(cmtType);
    }

    @Override
    public DssResponseData getFileInfo(String filename) {
        return deviceManufacturerAdapter.getFileInfo(filename);
    }

    @Override
    public DssGetAllUserInfoResult getUserListInfoDss() {
        return deviceManufacturerAdapter.getUserListInfoDss();
    }

    @Override
    public SettingParams getSettingParams() {
        return deviceManufacturerAdapter.getSettingParams();
    }

    @Override
    public SystemInfo getSystemInfo() {
        return deviceManufacturerAdapter.getSystemInfo();
    }


    /**
     * Builds the signing XML: a <T> root holding a <D> block of shown name/value pairs and, only
     * when there are any, an <E> block of pairs that are signed but not shown. Each pair is
     * written as <M><k>name</k><v>value</v></M>. Returns null when cosinfo or its shown list is
     * null, when any entry in either list is null or has an empty name, or when the shown list
     * yields no pairs. Names and values are XML-escaped before they are appended, so markup
     * characters in them do not change the XML structure.
     */
    @Override
    public String cosinfoToString(CertSignInfo cosinfo) {
        String retXML = null;
        // A null cosinfo or a null shown list ends the build here with null.
        if (cosinfo == null || cosinfo.getDssBbShowBean() == null) {
            return retXML;
        }
        StringBuilder SHOWCOSXML = new StringBuilder();
        StringBuilder NOSHOWCOSXML = new StringBuilder();
        for (CertKeyValueBean showBean : cosinfo.getDssBbShowBean()) {
            // A null entry or an entry with an empty name aborts the whole build. The else branch
            // returns null, and any pairs already appended are discarded.
            if (showBean != null && !TextUtils.isEmpty(showBean.getName())) {
                // The name is known to be non-empty at this point, so it is always escaped. A null
                // or empty value becomes "". For example, value "x<y" is written as x&lt;y.
                String name = TextUtils.isEmpty(showBean.getName()) ? "" : TextUtils.htmlEncode(showBean.getName());
                String value = TextUtils.isEmpty(showBean.getValue()) ? "" : TextUtils.htmlEncode(showBean.getValue());
                SHOWCOSXML.append("<M>");
                SHOWCOSXML.append("<k>");
                SHOWCOSXML.append(name);
                SHOWCOSXML.append("</k>");
                SHOWCOSXML.append("<v>");
                SHOWCOSXML.append(value);
                SHOWCOSXML.append("</v>");
                SHOWCOSXML.append("</M>");
            } else {
                return retXML;
            }
        }
        // The not-shown list is optional: a null list leaves NOSHOWCOSXML empty, and the E block
        // is then omitted.
        if (cosinfo.getDssBbSignNotShowBean() != null) {
            for (CertKeyValueBean notShowBean : cosinfo.getDssBbSignNotShowBean()) {
                if (notShowBean != null && !TextUtils.isEmpty(notShowBean.getName())) {
                    String name = TextUtils.isEmpty(notShowBean.getName()) ? "" : TextUtils.htmlEncode(notShowBean.getName());
                    String value = TextUtils.isEmpty(notShowBean.getValue()) ? "" : TextUtils.htmlEncode(notShowBean.getValue());
                    NOSHOWCOSXML.append("<M>");
                    NOSHOWCOSXML.append("<k>");
                    NOSHOWCOSXML.append(name);
                    NOSHOWCOSXML.append("</k>");
                    NOSHOWCOSXML.append("<v>");
                    NOSHOWCOSXML.append(value);
                    NOSHOWCOSXML.append("</v>");
                    NOSHOWCOSXML.append("</M>");
                } else {
                    return retXML;
                }
            }
        }
        String showxml = SHOWCOSXML.toString();
        String noshowxml = NOSHOWCOSXML.toString();
        // An empty shown part yields null even when not-shown pairs exist. For example, shown
        // {a,1} with no not-shown pairs gives the XML declaration followed by
        // <T><D><M><k>a</k><v>1</v></M></D></T>.
        if (!TextUtils.isEmpty(showxml)) {
            retXML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                    + "<T><D>"
                    + showxml
                    + "</D>"
                    + (TextUtils.isEmpty(noshowxml) ? "" : "<E>" + noshowxml + "</E>")
                    + "</T>";
        }
        return retXML;
    }


}
