/*
 * Presents one IDSS facade over several key adapters and forwards each call to the adapters that
 * are active for the current device. The constructors and installDss fill a static registry from
 * the "Dss" component and from ExtendInterface. connectedDevice then copies into a per-instance
 * active list either the whole registry or only the adapters that accept the device id. Basic key
 * operations go to every active adapter, while the extended bill, user and storage operations
 * reach only TDss instances. Until connectedDevice has run, the active list is empty and every
 * query returns its default, such as -1, null, false or an empty string.
 */
package com.melmetec.dss;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melmetec.dss.message.AuthUsersCache;
import com.melmetec.dss.message.DssGetAllUserInfoResult;
import com.melmetec.dss.operation.ControllerMessageDefine;
import com.melmetec.dss.operation.DssOperation;
import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.base.MessageBusModeType;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IServerErrorCode;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.extendInterface.dss.CertSignInfo;
import com.melmetec.tchat.extendInterface.dss.DssCallBack;
import com.melmetec.tchat.extendInterface.dss.DssResponseData;
import com.melmetec.tchat.extendInterface.dss.IUKeyAdapter;
import com.melmetec.tchat.extendInterface.dss.IUKeyEvent;
import com.melmetec.tchat.extendInterface.dss.YqtVerifyParamInfor;
import com.melmetec.tchat.util.SCPSystemUtil;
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

public class GroupDss extends Base implements IDSS {
    private static final String TAG = "GroupDss";

    /**
     * Returned by getModelFlag and used as the name inside mModelInfo, so both report the same
     * identifier.
     */
    public static final String GROUPDSS = "GroupDss";

    /**
     * Static, so the list is shared by every GroupDss instance. Each constructor adds adapters not
     * yet in it, each installDss call appends to it, and nothing here ever removes entries.
     */
    private static final List<IUKeyAdapter> mKeyList = new ArrayList<IUKeyAdapter>();

    /**
     * Adapters chosen for the current connection. Each connectedDevice call clears and refills it,
     * and nearly every delegating method reads it, so calls fall through to their defaults until a
     * device has been connected.
     */
    private List<IUKeyAdapter> mActiveDss = new ArrayList<IUKeyAdapter>();

    /**
     * Computed from product config each time onCreate runs, and setSupportAudio may override it
     * afterwards; a later onCreate recomputes it again.
     */
    private boolean isSupportAudio = false;
    /**
     * Product config key read by dssIsSupportManufacturer; only the value SUPPORT_CONFIG_KEY turns
     * support on.
     */
    private static final String DSS_SUPPORT_MANUFACTURER = "DSS_SUPPORT_MANUFACTURER";
    private static final String SUPPORT_CONFIG_KEY = "1";

    /**
     * Name and version pair whose string form getModelInfo returns.
     */
    private ITBusiness.ModelInfo mModelInfo = new ITBusiness.ModelInfo(GroupDss.GROUPDSS, "1.0");

    /**
     * Every constructor runs constructSupportDss, so each new instance may add the current "Dss"
     * component and extension adapters to the shared registry.
     */
    public GroupDss() {
        super();
        constructSupportDss();
    }

    public GroupDss(Context context) {
        constructSupportDss();
    }

    public GroupDss(Context context, DssOperation dssOperation) {
        constructSupportDss();
    }


    /**
     * Merges two sources into the static registry and skips adapters it already holds, so repeated
     * construction does not duplicate them. The registry keeps the order in which adapters were
     * first found. That order carries into mActiveDss and decides which adapter wins in methods
     * that keep the first or the last result.
     */
    private void constructSupportDss() {
        // instanceof is false both for a null lookup and for a component that is not an
        // IUKeyAdapter, so either case adds nothing from this source.
        ITBusiness component = Base.getComponent("Dss");
        IUKeyAdapter certDss = component instanceof IUKeyAdapter ? (IUKeyAdapter) component : null;
        if (certDss != null && !mKeyList.contains(certDss)) {
            mKeyList.add(certDss);
        }

        ArrayList<IUKeyAdapter> extendDssList = ExtendInterface.getInstance()
                .getDss();
        // The loop throws if getDss returns null, so ExtendInterface must supply a list, even an
        // empty one.
        for (IUKeyAdapter key : extendDssList) {
            if (!mKeyList.contains(key)) {
                mKeyList.add(key);
            }
        }

        // Because the registry is static, this also logs adapters added by earlier instances and
        // by installDss.
        for (IUKeyAdapter key : mKeyList) {
            Log.d(TAG, "constructSupportDss: " + key.toString());
        }
    }

    /**
     * Support is on only when the config string equals "1"; a null, empty or any other value such
     * as "0" leaves it false.
     */
    private boolean dssIsSupportManufacturer() {
        boolean support = false;
        String config = SCPSystemUtil.getProductConfig(DSS_SUPPORT_MANUFACTURER);

        if (!TextUtils.isEmpty(config) && SUPPORT_CONFIG_KEY.equals(config)) {
            support = true;
        }

        return support;
    }

    private void init() {
        isSupportAudio = dssIsSupportManufacturer();
    }

    /**
     * Static, so adapters can be registered before any instance exists. There is no contains check
     * here, unlike constructSupportDss, so adding the same adapter twice makes it appear twice in
     * the registry and, after an unfiltered connect, in mActiveDss. A registered adapter becomes
     * active only at the next connectedDevice.
     */
    public static void installDss(IUKeyAdapter dss) {
        if (dss != null) {
            mKeyList.add(dss);
        }
    }

    /**
     * Creates the registry adapters other than TDss. It walks the full registry rather than
     * mActiveDss because no device needs to be connected yet.
     */
    @Override
    public void onCreate() {
        // init runs first so isSupportAudio is set before any adapter's onCreate executes.
        init();
        for (IUKeyAdapter key : mKeyList) {
            if (!(key instanceof TDss)) {
                key.onCreate();
            }
        }
    }

    /**
     * Uses the same TDss exclusion as onCreate, so TDss adapters receive no start call from this
     * class.
     */
    @Override
    public void onStart() {
        for (IUKeyAdapter key : mKeyList) {
            if (!(key instanceof TDss)) {
                key.onStart();
            }
        }
    }

    /**
     * The split is reversed here: only TDss adapters are destroyed, first those in the active list
     * and then those in the registry. A TDss held in both lists is reached by both loops.
     */
    @Override
    public void onDestroy() {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).onDestroy();
            }
        }

        for (IUKeyAdapter key : mKeyList) {
            if (key instanceof TDss) {
                ((TDss) key).onDestroy();
            }
        }
    }

    // When filtering, only adapters that accept the device id become active
    private void selectActiveDss(String deviceId, boolean magic) {
        // Appends to mActiveDss without clearing it, so the caller must clear it first. Example:
        // with registry [A, B] where only B accepts the id, magic true yields [B] and magic false
        // yields [A, B], keeping registry order.
        for (IUKeyAdapter key : mKeyList) {
            if (magic) {
                if (key.isValidDevice(deviceId)) {
                    mActiveDss.add(key);
                }
            } else {
                mActiveDss.add(key);
            }
        }
    }

    /**
     * Connect type 0 is the only type that filters adapters by device id; any other type activates
     * the whole registry. Each newly active adapter then receives the same connect request and
     * callback, in registry order.
     */
    @Override
    public void connectedDevice(final int connectType, final String deviceId,
                                final DssCallBack callBack) {
        // Clearing first drops the adapters chosen for the previous device; without it they would
        // pile up and receive every later call more than once.
        mActiveDss.clear();
        selectActiveDss(deviceId, connectType == 0);

        for (IUKeyAdapter key : mActiveDss) {
            key.connectedDevice(connectType, deviceId, callBack);
        }
    }

    /**
     * Returns on the first iteration, so only the first active adapter's code is reported even
     * when several are active; -1 means no adapter is active.
     */
    @Override
    public int getErrCode() {
        for (IUKeyAdapter key : mActiveDss) {
            return key.getErrCode();
        }
        return -1;
    }

    /**
     * Follows the same first-adapter rule as getErrCode and returns null when none is active.
     */
    @Override
    public String getErrorMsg() {
        for (IUKeyAdapter key : mActiveDss) {
            return key.getErrorMsg();
        }
        return null;
    }

    /**
     * The first active adapter's formatting wins; the result is an empty string when none is
     * active.
     */
    @Override
    public String cosinfoToString(CertSignInfo signResult) {
        for (IUKeyAdapter key : mActiveDss) {
            return key.cosinfoToString(signResult);
        }
        return "";
    }

    /**
     * Every active adapter gets the disconnect request with the same callback. mActiveDss itself
     * stays unchanged until the next connectedDevice.
     */
    @Override
    public void disconnectDevice(DssCallBack dssCallBack) {
        for (IUKeyAdapter key : mActiveDss) {
            key.disconnectDevice(dssCallBack);
        }

    }

    /**
     * Answers from the first active adapter only, whereas selectActiveDss asked every registry
     * adapter; returns false when nothing is active.
     */
    @Override
    public boolean isValidDevice(String deviceId) {
        for (IUKeyAdapter key : mActiveDss) {
            return key.isValidDevice(deviceId);
        }
        return false;
    }

    /**
     * Like the other callback-based key operations below, this reaches every active adapter, and
     * each of them is handed the same callback object.
     */
    @Override
    public void getDeviceSN(DssCallBack dssCallBack) {
        for (IUKeyAdapter key : mActiveDss) {
            key.getDeviceSN(dssCallBack);
        }
    }

    @Override
    public void readCert(DssCallBack dssCallBack) {
        for (IUKeyAdapter key : mActiveDss) {
            key.readCert(dssCallBack);
        }
    }

    @Override
    public void getCertInfo(DssCallBack dssCallBack) {
        for (IUKeyAdapter key : mActiveDss) {
            key.getCertInfo(dssCallBack);
        }
    }

    @Override
    public void isDefaultPin(String pin, DssCallBack dssCallBack) {
        for (IUKeyAdapter key : mActiveDss) {
            key.isDefaultPin(pin, dssCallBack);
        }
    }

    /**
     * This callback form goes to every active adapter. The verifyPin(UserInfo) overload further
     * down reaches only TDss adapters and returns a code.
     */
    @Override
    public void verifyPin(String pin, DssCallBack dssCallBack) {
        for (IUKeyAdapter key : mActiveDss) {
            key.verifyPin(pin, dssCallBack);
        }
    }

    @Override
    public void changePin(String oldPin, String newPin,
                          DssCallBack dssCallBack) {
        for (IUKeyAdapter key : mActiveDss) {
            key.changePin(oldPin, newPin, dssCallBack);
        }
    }

    @Override
    public void verifySignAndSign(String data, String random,
                                  DssCallBack dssCallBack) {
        for (IUKeyAdapter key : mActiveDss) {
            key.verifySignAndSign(data, random, dssCallBack);
        }
    }

    /**
     * From here on, the extended operations skip adapters that are not TDss. The result is
     * overwritten on each match, so the last TDss in mActiveDss decides. Example: with [TDss
     * returning 50, other adapter, TDss returning 80] the result is 80, and with no TDss it stays
     * -1.
     */
    @Override
    public int getMaxBillNum() {
        int maxBillNum = -1;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                maxBillNum = ((TDss) key).getMaxBillNum();
            }
        }
        return maxBillNum;
    }

    @Override
    public int getMaxBillId() {
        int maxBillId = -1;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                maxBillId = ((TDss) key).getMaxBillId();
            }
        }
        return maxBillId;
    }

    /**
     * Null unless some active TDss answers; the last TDss wins, as in getMaxBillNum.
     */
    @Override
    public DssResponseData getFileInfo(String path) {
        DssResponseData data = null;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                data = ((TDss) key).getFileInfo(path);
            }
        }
        return data;
    }

    /**
     * Void forwards such as this one call every active TDss in order. With no TDss active the call
     * does nothing and gives no signal.
     */
    @Override
    public void login(final UserInfo userInfo) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).login(userInfo);
            }
        }
    }

    @Override
    public void logOut() {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).logOut();
            }
        }
    }

    /**
     * Starts at -1, which is also what the caller sees when no TDss is active.
     */
    @Override
    public int logigAndModifyInitalPassword(UserInfo userInfo) {
        int statuCode = -1;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                statuCode = ((TDss) key).logigAndModifyInitalPassword(userInfo);
            }
        }
        return statuCode;
    }

    @Override
    public void unlockUser(UserInfo userInfo) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).unlockUser(userInfo);
            }
        }
    }

    @Override
    public void modifyPassWord(UserInfo userInfo, String newPw) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).modifyPassWord(userInfo, newPw);
            }
        }
    }

    @Override
    public void resetUser(UserInfo userInfo) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).resetUser(userInfo);
            }
        }
    }

    @Override
    public void getApprovalList(UserInfo info, byte state) {

        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).getApprovalList(info, state);
            }
        }
    }

    @Override
    public void getApprovalDetail(int billId) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).getApprovalDetail(billId);
            }
        }

    }

    @Override
    public void authBlan(UserInfo user, String psw) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).authBlan(user, psw);
            }
        }
    }

    @Override
    public void settingAuthoriz(UserInfo user, boolean isauthoriz) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).settingAuthoriz(user, isauthoriz);
            }
        }

    }

    @Override
    public void settingAudit(UserInfo user, boolean isAudit) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).settingAudit(user, isAudit);
            }
        }
    }

    @Override
    public void getApplyAccountList(UserInfo user) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).getApplyAccountList(user);
            }
        }
    }

    @Override
    public void setAccountLength(AccountInfo accountInfo, int digit) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).setAccountLength(accountInfo, digit);
            }
        }
    }

    @Override
    public void deleteUser(UserInfo userInfo) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).deleteUser(userInfo);
            }
        }
    }

    /**
     * Returns from the first TDss it meets, unlike getBankAccountInfos, which keeps the last TDss
     * result; null when none is active.
     */
    @Override
    public List<UserInfo> getAllUserInfo() {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                return ((TDss) key).getAllUserInfo();
            }
        }
        return null;
    }

    @Override
    public void addUser(UserInfo userInfo) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).addUser(userInfo);
            }
        }
    }

    @Override
    public List<AccountInfo> getBankAccountInfos() {
        List<AccountInfo> list = null;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                list = ((TDss) key).getBankAccountInfos();
            }
        }
        return list;
    }

    @Override
    public void modifyUser(UserInfo userInfo) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).modifyUser(userInfo);
            }
        }
    }

    @Override
    public void commandCheck(UserInfo userInfo) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).commandCheck(userInfo);
            }
        }

    }

    @Override
    public void calculatePassword(UserInfo userInfo, int type) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).calculatePassword(userInfo, type);
            }
        }
    }

    @Override
    public void batchIsueForm(UserInfo info, List<BillInfo> list) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).batchIsueForm(info, list);
            }
        }

    }

    @Override
    public void isueForm(UserInfo info, BillInfo item) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).isueForm(info, item);
            }
        }

    }

    @Override
    public void batchAuthor(UserInfo info, BillInfo item, boolean isconfirm) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).batchAuthor(info, item, isconfirm);
            }
        }
    }

    @Override
    public void author(UserInfo info, BillInfo item, boolean isconfirm) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).author(info, item, isconfirm);
            }
        }
    }

    @Override
    public void batchApproval(UserInfo info, BillInfo item, boolean isconfirm) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).batchApproval(info, item, isconfirm);
            }
        }
    }

    @Override
    public void approval(UserInfo info, BillInfo item, boolean isconfirm) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).approval(info, item, isconfirm);
            }
        }
    }

    @Override
    public void deleteBill(UserInfo info, int billId) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).deleteBill(info, billId);
            }
        }
    }

    @Override
    public void deleteAllBill(UserInfo info) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).deleteAllBill(info);
            }
        }
    }

    /**
     * Returns false when no TDss is active, so callers cannot tell that case from a TDss saying no
     * login is needed.
     */
    @Override
    public boolean isShouldLogin() {
        boolean result = false;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                result = ((TDss) key).isShouldLogin();
            }
        }
        return result;
    }

    @Override
    public DssResponseData getPublicKey(boolean withHead) {
        DssResponseData data = null;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                data = ((TDss) key).getPublicKey(withHead);
            }
        }

        return data;
    }

    @Override
    public DssResponseData importCheckPublicKey(String checkCert,
                                                String checkUserName) {
        DssResponseData data = null;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                data = ((TDss) key).importCheckPublicKey(checkCert,
                        checkUserName);
            }
        }
        return data;
    }

    @Override
    public DssResponseData getCheckPublicKey() {
        DssResponseData data = null;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                data = ((TDss) key).getCheckPublicKey();
            }
        }
        return data;
    }

    @Override
    public DssResponseData getPCKS7Sign(String random, String userId) {
        // For non-TDss adapters the random value is echoed back with ret 0 instead of being
        // signed, but only when no earlier adapter has produced a result, so a TDss result is kept.
        // With no active adapter the result is null.
        DssResponseData data = null;
        // Example: with active [bank adapter, TDss], the echo built for the first adapter is
        // replaced by the TDss result. With [TDss, bank adapter], the TDss result stays because
        // data is no longer null.
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                data = ((TDss) key).getPCKS7Sign(random, userId);
            } else if (data == null) {
                data = new DssResponseData();
                data.setRet(0);
                data.setResponseData(random);
            }
        }

        return data;
    }

    /**
     * Null when no TDss is active; otherwise this is the array from the last TDss, whose layout
     * TDss defines.
     */
    @Override
    public Object[] CertSign(String hashValue) {
        Object[] objs = null;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                objs = ((TDss) key).CertSign(hashValue);
            }
        }
        return objs;
    }

    /**
     * The declared StickDeviceCodeException propagates from the first TDss that throws, so the
     * loop stops and later TDss adapters are not called.
     */
    @Override
    public void updateSysTransConfig(List<BillType> billPermission,
                                     boolean autoAppro, int BillId) throws StickDeviceCodeException {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).updateSysTransConfig(billPermission, autoAppro,
                        BillId);
            }
        }
    }

    @Override
    public SystemInfo getSystemInfo() {
        SystemInfo systemInfo = null;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                systemInfo = ((TDss) key).getSystemInfo();
            }
        }
        return systemInfo;
    }

    @Override
    public void showDialog() {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).showDialog();
            }
        }
    }

    /**
     * Only the TDss adapters active at the time of the call receive these callbacks. A later
     * connectedDevice rebuilds mActiveDss without passing them on again.
     */
    @Override
    public void setCallBack(DssManager.OpenBluetoothCallBack openBluetoothCallBack,
                            DssManager.ShowDialogCallBack showDialogCallBack) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).setCallBack(openBluetoothCallBack,
                        showDialogCallBack);
            }
        }
    }

    /**
     * Returns on the first TDss, unlike most array-returning methods here, and returns null when
     * none is active.
     */
    @Override
    public Object[] certVerifyAndCalPayPsw(Map<String, String> tags,
                                           int algFlag, byte type, String sessionid, boolean isNeedEncryptHash) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                return ((TDss) key).certVerifyAndCalPayPsw(tags, algFlag, type,
                        sessionid, isNeedEncryptHash);
            }
        }
        return null;
    }

    /**
     * This overload without isNeedEncryptHash is not an override and returns null without
     * consulting any adapter.
     */
    public Object[] certVerifyAndCalPayPsw(Map<String, String> tags,
                                           int algFlag, byte type, String sessionid) {
        return null;
    }

    @Override
    public void setPowerOff(int time) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).setPowerOff(time);
            }
        }
    }

    /**
     * False covers both a negative answer and the case where no TDss is active.
     */
    @Override
    public boolean tfIsPresent(int tfIsPresent) {
        boolean bResult = false;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                bResult = ((TDss) key).tfIsPresent(tfIsPresent);
            }
        }
        return bResult;
    }

    /**
     * Returns an empty string directly; no adapter is asked for its version.
     */
    @Override
    public String getDssVersion() {
        return "";
    }

    @Override
    public int getHistoryMaxIdFromDB() {
        int retId = -1;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                retId = ((TDss) key).getHistoryMaxIdFromDB();
            }
        }
        return retId;
    }

    /**
     * The query methods below return from the first active TDss and return null when none exists,
     * so a null result does not by itself mean an empty result.
     */
    @Override
    public <T> List<T> findAll(Class<T> clazz) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                return ((TDss) key).findAll(clazz);
            }
        }
        return null;
    }

    @Override
    public <T> List<T> findBillType(Class<T> clazz, UserInfo info, byte nowDate, int months, int routVal) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                return ((TDss) key).findBillType(clazz, info, nowDate, months, routVal);
            }
        }
        return null;
    }

    @Override
    public <T> List<T> findPage(Class<T> clazz, UserInfo info, int maxPageNumber, int lastEventId, String sessionId, boolean delete) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                return ((TDss) key).findPage(clazz, info, maxPageNumber, lastEventId, sessionId, delete);
            }
        }
        return null;
    }



    @Override
    public <T> List<T> findDate(Class<T> clazz, UserInfo info, int maxPageNumber, int lastEventId, boolean delete) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                return ((TDss) key).findDate(clazz, info, maxPageNumber, lastEventId, delete);
            }
        }
        return null;
    }

    @Override
    public <T> List<T> findAmount(Class<T> clazz, UserInfo info, int maxPageNumber, int lastEventId, boolean delete) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                return ((TDss) key).findAmount(clazz, info, maxPageNumber, lastEventId, delete);
            }
        }
        return null;
    }

    @Override
    public <T> List<T> findNumber(Class<T> clazz, UserInfo info, String slelTxt, String symbol, int maxPageNumber, int lastEventId) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                return ((TDss) key).findNumber(clazz, info, slelTxt, symbol, maxPageNumber, lastEventId);
            }
        }
        return null;
    }

    @Override
    public <T> List<T> findAccount(Class<T> clazz, UserInfo info, String slelTxt, int maxPageNumber, int lastEventId) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                return ((TDss) key).findAccount(clazz, info, slelTxt, maxPageNumber, lastEventId);
            }
        }
        return null;
    }

    /**
     * Storage writes such as delete, deleteAll, insert and update are made on every active TDss.
     * With two TDss active, the same call is made on each.
     */
    @Override
    public <T> void delete(Class<T> clazz, int id) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).delete(clazz, id);
            }
        }
    }

    @Override
    public <T> void deleteAll(Class<T> clazz) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).deleteAll(clazz);
            }
        }
    }

    @Override
    public void insert(Object object) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).insert(object);
            }
        }
    }

    @Override
    public <T> T findById(Class<T> clazz, int id) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                return ((TDss) key).findById(clazz, id);
            }
        }
        return null;
    }

    /**
     * -1 when no TDss is active; otherwise this is the last TDss's value.
     */
    @Override
    public int saveSystemInfo() {
        int SaveBillInfo = -1;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                SaveBillInfo = ((TDss) key).saveSystemInfo();
            }
        }
        return SaveBillInfo;
    }

    @Override
    public void update(Object object, int id) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).update(object, id);
            }
        }
    }

    @Override
    public boolean checkBbState() {
        boolean linkstate = false;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                linkstate = ((TDss) key).checkBbState();
            }
        }
        return linkstate;
    }

    /**
     * The first TDss answers; the result is false when none is active.
     */
    @Override
    public boolean isHeadPhoneInsert() {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                return ((TDss) key).isHeadPhoneInsert();
            }
        }
        return false;
    }

    @Override
    public SettingParams getSettingParams() {
        SettingParams params = null;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                params = ((TDss) key).getSettingParams();
            }
        }
        return params;
    }

    @Override
    public void lcdSetting(boolean isLocked) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).lcdSetting(isLocked);
            }
        }
    }

    @Override
    public <T> List<T> findBillInfo(Class<T> clazz, BillInfo info) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                return ((TDss) key).findBillInfo(clazz, info);
            }
        }
        return null;
    }

    /**
     * Goes to every active adapter, TDss or not. Because it reads mActiveDss, an event installed
     * before connectedDevice reaches no adapter, and an event installed earlier is not passed to
     * adapters activated by a later connect.
     */
    @Override
    public void installUKeyEvent(IUKeyEvent event) {
        for (IUKeyAdapter key : mActiveDss) {
            key.installUKeyEvent(event);
        }
    }

    /**
     * Mixes two sources: a TDss reports its own status, while any other adapter contributes the
     * shared BankDssStateInfo status. The last active adapter decides. Example: [TDss with 2, bank
     * adapter] returns the BankDssStateInfo value, [bank adapter, TDss with 2] returns 2, and an
     * empty list returns -1.
     */
    @Override
    public int getDss_status() {
        int status = -1;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                status = ((TDss) key).getDss_status();
            } else {
                status = BankDssStateInfo.getInstance().getDss_status();
            }
        }
        return status;
    }

    /**
     * Writes only to TDss adapters. BankDssStateInfo, which getDss_status reads for other
     * adapters, is not updated here.
     */
    @Override
    public void setDss_status(int status) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).setDss_status(status);
            }
        }
    }

    /**
     * Follows the same last-adapter rule as getDss_status and falls back to an empty string when
     * nothing is active.
     */
    @Override
    public String getLastConnectBBsn() {
        String lastConnectBBSN = "";
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                lastConnectBBSN = ((TDss) key).getLastConnectBBsn();
            } else {
                lastConnectBBSN = BankDssStateInfo.getInstance()
                        .getLastConnectBBsn();
            }
        }
        return lastConnectBBSN;
    }

    /**
     * Teardown goes through onDestroy, and the method always reports 1 whatever the adapters do.
     */
    @Override
    public int release() {
        onDestroy();
        return 1;
    }

    /**
     * Taken from ControllerMessageDefine, so the list does not depend on which adapters are
     * registered or active.
     */
    @Override
    public ArrayList<ControllerMessage> getControllerMessage() {
        return ControllerMessageDefine.getControllerMessage();
    }

    @Override
    public int verifyPin(UserInfo userInfo) {
        int ret = -1;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ret = ((TDss) key).verifyPin(userInfo);
            }
        }
        return ret;
    }

    @Override
    public int getModelType() {
        return MessageBusModeType.MODEL_TYPE_DSS;
    }

    /**
     * -1 when no TDss is active; the byte arguments are passed through unchanged to each active
     * TDss.
     */
    @Override
    public int setWorkMode(byte bVolme, byte bWorkmode, byte bEnergymode,
                           byte bWorkingmode, byte bAutomodule, byte bLanguage) {
        int ret = -1;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ret = ((TDss) key).setWorkMode(bVolme, bWorkmode, bEnergymode,
                        bWorkingmode, bAutomodule, bLanguage);
            }
        }
        return ret;
    }

    @Override
    public String xmlPackHash(String xml) {
        String hash = "";
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                hash = ((TDss) key).xmlPackHash(xml);
            }
        }
        return hash;
    }

    @Override
    public String yqtVerify(YqtVerifyParamInfor paramInfor) {
        String result = "";
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                result = ((TDss) key).yqtVerify(paramInfor);
            }
        }
        return result;
    }

    /**
     * 获取用户列表信息
     */
    @Override
    public DssGetAllUserInfoResult getUserListInfoDss() {
        // Null when no TDss is active; otherwise the last TDss wins.
        DssGetAllUserInfoResult result = null;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                result = ((TDss) key).getUserListInfoDss();
            }
        }
        return result;
    }

    @Override
    public String getModelFlag() {
        return GROUPDSS;
    }

    @Override
    public String getModelInfo() {
        return mModelInfo.toString();
    }

    /**
     * Reflects whichever of init and setSupportAudio ran last; the value is false until one of
     * them runs.
     */
    public boolean isSupportAudio() {
        return isSupportAudio;
    }

    public void setSupportAudio(boolean isSupportAudio) {
        this.isSupportAudio = isSupportAudio;
    }

    /**
     * Always null here, since no adapter is consulted for an error code table.
     */
    @Override
    public IServerErrorCode getModelServerErrorCode() {
        return null;
    }

    /**
     * Returns 0 without contacting any adapter.
     */
    @Override
    public int switchCompany(String name) {
        return 0;
    }

    @Override
    public AuthUsersCache getmAuthUsersCache() {
        AuthUsersCache cache = null;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                cache = ((TDss) key).getmAuthUsersCache();
            }
        }
        return cache;
    }

    @Override
    public void setmAuthUsersCache(AuthUsersCache mAuthUsersCache) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).setmAuthUsersCache(mAuthUsersCache);
            }
        }
    }
    /**
     * Observers attach only to the TDss adapters active now; a later connectedDevice does not
     * carry them over to newly active adapters.
     */
    @Override
    public void addObserver(Observer obs) {
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                ((TDss) key).addObserver(obs);
            }
        }
    }
    @Override
    public int addHistory(Object bean) {
        // -1 when no TDss is active. With several TDss active, each one receives the bean, but the
        // id returned comes from the last one.
        int id=-1;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                id = ((TDss) key).addHistory(bean);
            }
        }
        return id;
    }
    @Override
    public int modifyHistory(Object bean) {
        int id=-1;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                id = ((TDss) key).modifyHistory(bean);
            }
        }
        return id;
    }
    @Override
    public int deleteHistory(Object bean) {
        int id=-1;
        for (IUKeyAdapter key : mActiveDss) {
            if (key instanceof TDss) {
                id = ((TDss) key).deleteHistory(bean);
            }
        }
        return id;
    }

    @Override
    public void switchManufacturer(int manufacturer) {

    }

}
