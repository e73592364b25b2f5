/*
 * Bridges app requests to a DSS device through DssManager. Public methods either call the device
 * at once and wrap the outcome in DssResponseData or an Object array, or build a WiMessage through
 * mDssOperation and queue it on an AsyncTask. On the worker thread, processMessageRequest routes
 * each message by type to a process method. That method drives the device, fills a result bean and
 * turns it into an Intent via mDssOperation.handlerOperationMsg, and the Intent is broadcast on
 * the main thread. Many device operations set a work mode for the acting user first and restore it
 * afterwards using the current user held in mAuthUsersCache. A DbHelperDss store and
 * shared-preference helpers keep bills and the device serial, while a broadcast receiver reacts to
 * device connect and plug events.
 */
package com.melmetec.dss.manufacturer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lidroid.xutils.exception.DbException;
import com.melmetec.dss.config.DssConst;
import com.melmetec.dss.db.DbHelperDss;
import com.melmetec.dss.message.AuthUsersCache;
import com.melmetec.dss.message.BatchBusinessInfo;
import com.melmetec.dss.message.DssAccountLengthRequest;
import com.melmetec.dss.message.DssAccountLengthResult;
import com.melmetec.dss.message.DssApproveRequest;
import com.melmetec.dss.message.DssApproveResult;
import com.melmetec.dss.message.DssAuditSettingRequest;
import com.melmetec.dss.message.DssAuditSettingResult;
import com.melmetec.dss.message.DssAuthBalanceRequest;
import com.melmetec.dss.message.DssAuthBalanceResult;
import com.melmetec.dss.message.DssAuthorRequest;
import com.melmetec.dss.message.DssAuthorResult;
import com.melmetec.dss.message.DssAuthorizSettingRequest;
import com.melmetec.dss.message.DssAuthorizSettingResult;
import com.melmetec.dss.message.DssBatchApproveRequest;
import com.melmetec.dss.message.DssBatchApproveResult;
import com.melmetec.dss.message.DssBatchAuthorRequest;
import com.melmetec.dss.message.DssBatchAuthorResult;
import com.melmetec.dss.message.DssBatchIsueFormRequest;
import com.melmetec.dss.message.DssBatchIsueFormResult;
import com.melmetec.dss.message.DssCalculateRequest;
import com.melmetec.dss.message.DssCalculateResult;
import com.melmetec.dss.message.DssCommandCheckRequest;
import com.melmetec.dss.message.DssCommandCheckResult;
import com.melmetec.dss.message.DssDelFormRequest;
import com.melmetec.dss.message.DssDelFormResult;
import com.melmetec.dss.message.DssGetAccountListRequest;
import com.melmetec.dss.message.DssGetAccountListResult;
import com.melmetec.dss.message.DssGetAllUserInfoResult;
import com.melmetec.dss.message.DssGetFormDetailRequest;
import com.melmetec.dss.message.DssGetFormDetailResult;
import com.melmetec.dss.message.DssGetFormsRequest;
import com.melmetec.dss.message.DssGetFormsResult;
import com.melmetec.dss.message.DssIsueFormRequest;
import com.melmetec.dss.message.DssIsueFormResult;
import com.melmetec.dss.message.DssLcdSettingRequest;
import com.melmetec.dss.message.DssLcdSettingResult;
import com.melmetec.dss.message.DssLoginRequest;
import com.melmetec.dss.message.DssLoginResult;
import com.melmetec.dss.message.DssLogoutResult;
import com.melmetec.dss.message.DssModifyPassWordRequest;
import com.melmetec.dss.message.DssModifyPassWordResult;
import com.melmetec.dss.message.DssResetUserRequest;
import com.melmetec.dss.message.DssResetUserResult;
import com.melmetec.dss.message.DssSharePereferenceUtils;
import com.melmetec.dss.message.DssStandbyTimeRequest;
import com.melmetec.dss.message.DssStandbyTimeResult;
import com.melmetec.dss.message.DssUnlockUserRequest;
import com.melmetec.dss.message.DssUnlockUserResult;
import com.melmetec.dss.message.DssUserManagerRequest;
import com.melmetec.dss.message.DssUserManagerResult;
import com.melmetec.dss.message.DssWiMessageRequest;
import com.melmetec.dss.operation.DssOperation;
import com.melmetec.dss.sdkcode.YqtSDKError;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.dss.DssCallBack;
import com.melmetec.tchat.extendInterface.dss.DssResponseData;
import com.melmetec.tchat.extendInterface.dss.YqtVerifyParamInfor;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.WiBASE64Encoder;
import com.melmetec.yqt.stickdevice.beans.AccountInfo;
import com.melmetec.yqt.stickdevice.beans.BillInfo;
import com.melmetec.yqt.stickdevice.beans.BillType;
import com.melmetec.yqt.stickdevice.beans.CertInfo;
import com.melmetec.yqt.stickdevice.beans.PinResult;
import com.melmetec.yqt.stickdevice.beans.SettingParams;
import com.melmetec.yqt.stickdevice.beans.SystemInfo;
import com.melmetec.yqt.stickdevice.beans.UserInfo;
import com.melmetec.yqt.stickdevice.device.DssManager;
import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能执行类[主要实现接口]
 *
 */
public class MelmetecManufacturer extends AbstractDeviceManufacturerAdapter implements DssManager.ShowDialogCallBack,
        DssManager.DataBaseListener {
    /**
     * Instance log tag taken from the runtime class, so a subclass logs under its own simple name;
     * logd, loge and the yqtVerify paths use it, while the static TAG stays fixed for the other
     * error logs.
     */
    protected String tag = this.getClass().getSimpleName();
    public static final String TAG = "MelmetecManufacturer";

    /**
     * 加载底层库
     */
    static {
        // Runs once when the class is initialised, before any constructor; if either native
        // library is missing, System.loadLibrary throws UnsatisfiedLinkError and the class cannot
        // be loaded at all.
        System.loadLibrary("StdCI990Comm");
        System.loadLibrary("yqtdssapp");
    }

    // 操作失败
    public static int PARM_ERROR = -100;
    /**
     * PARM_ERROR is the ret code reported when a required request argument is null, as in
     * processIsueForm and the delete handlers. Both fields are public, static and non-final, so
     * any code in the process can reassign them.
     */
    public static int RESULT_ERROR = -101;

    /**
     * Created and registered once per instance in registerDssStateReceiver; release() unregisters
     * it and sets it to null, and that null check stops a second release() from unregistering
     * twice.
     */
    private BroadcastReceiver dssStateReceiver;
    /**
     * Device controller obtained in init(); nearly every method dereferences it without a null
     * check, so the constructor must finish before any other call.
     */
    protected DssManager mDssMgr;// dss 工具控制器
    /**
     * Cached certificate: filled on the first successful getCertInfo call, re-read by
     * setDssCert(2), and cleared by setDssCert with any other value or when that re-read fails.
     */
    private CertInfo certInfo;
    /**
     * Local ORM store for bills, pending batch rows and history; its DbException failures are
     * logged and mapped to null, -1 or a result message, depending on the caller.
     */
    private DbHelperDss mDssDbHelper; // orm 数据库

    /**
     * 异步执行任务
     *
     */
    private class WorkThreadTask extends AsyncTask<WiMessage, String, Intent> {
        /**
         * Runs on the AsyncTask worker thread. Only the first message is handled; null or empty
         * params give a null Intent, which onPostExecute then skips.
         */
        @Override
        protected Intent doInBackground(WiMessage... params) {
            Intent result = null;
            if (params != null && params.length > 0) {
                WiMessage message = params[0];
                result = processMessageRequest(message);
            }
            return result;
        }

        /**
         * Runs on the main thread after doInBackground. A null Intent, returned for an unknown
         * message type or by handlers that reject missing arguments, sends no broadcast.
         */
        @Override
        protected void onPostExecute(Intent result) {
            super.onPostExecute(result);
            if (result != null) {
                // 发送广播
                mDssOperation.sendBroadcast(result);
            }
        }
    }

    /**
     * 消息分发
     *
     * @param message
     */
    private void dispatchMessageRequest(WiMessage message) {
        // Null messages are dropped with no reply. A new task is created per message because an
        // AsyncTask instance can execute only once. With the default execute(), tasks run one
        // after another on the shared serial executor, so requests queued here do not overlap each
        // other and finish in submission order.
        if (null != message) {
            new WorkThreadTask().execute(message);
        }
    }

    /**
     * 操作处理
     *
     * @param message
     * @return
     */
    private Intent processMessageRequest(WiMessage message) {
        // Chooses the handler from the message's wiType and returns the Intent that handler built;
        // a null message returns null before the switch.
        if (null == message) {
            return null;
        }
        Intent res = null;
        // Each case casts the message to the request class paired with its type constant, so a
        // message whose class disagrees with its wiType throws ClassCastException on the worker
        // thread. Types with no case fall to default and leave res null.
        switch (message.getWiType()) {
            case DssWiMessageRequest.MSG_TYPE_DSS_LOGIN_REQUEST:
                DssLoginRequest dssLogin = (DssLoginRequest) message;
                res = processlogin(dssLogin.getMyUserInfo());
                break;
            case DssWiMessageRequest.MSG_TYPE_DSS_ADD_USER_REQUEST:
                DssUserManagerRequest addRequest = (DssUserManagerRequest) message;
                // The add-user type is shared by add, delete and modify. The operation code inside
                // the request picks the handler, and a code matching none of the three leaves res
                // null.
                if (addRequest.getOperationType() == DssConst.KEY_ADD_USER) {
                    res = processAddUser(addRequest.getMyUserInfo());
                } else if (addRequest.getOperationType() == DssConst.KEY_DELETE_USER) {
                    res = processDeleteUser(addRequest.getMyUserInfo());
                } else if (addRequest.getOperationType() == DssConst.KEY_MODIFY_USER) {
                    res = processModifyUser(addRequest.getMyUserInfo());
                }
                break;
            case DssWiMessageRequest.MSG_TYPE_DSS_COMMAND_CHECK_REQUEST:
                DssCommandCheckRequest checkRequest = (DssCommandCheckRequest) message;
                res = processcommandCheck(checkRequest.getMyUserInfo());
                break;
            case DssWiMessageRequest.MSG_TYPE_DSS_MODIFY_PASSWORD_REQUEST:
                DssModifyPassWordRequest modifyPassRequest = (DssModifyPassWordRequest) message;
                res = processModifyPassWord(modifyPassRequest.getMyUserInfo(), modifyPassRequest.getNewPin());
                break;
            case DssWiMessageRequest.MSG_TYPE_DSS_LOGOUT_REQUEST:
                res = processLogOut();
                break;
            case DssWiMessageRequest.MSG_TYPE_DSS_GET_ACCOUNT_LIST_REQUEST:
                DssGetAccountListRequest getAccoutInfor = (DssGetAccountListRequest) message;
                res = processgetApplyAccountList(getAccoutInfor.getMyUserInfo());
                break;
            case DssWiMessageRequest.MSG_TYPE_DSS_ACCOUNT_LENGTH_REQUEST:
                DssAccountLengthRequest accountLengthReq = (DssAccountLengthRequest) message;
                res = processSetAccountLength(accountLengthReq.getAccountInfo(), accountLengthReq.getAccountLength());
                break;
            case DssWiMessageRequest.MSG_TYPE_DSS_ISUE_FORM_REQUEST:
                DssIsueFormRequest isueFormReq = (DssIsueFormRequest) message;
                res = processIsueForm(isueFormReq);
                break;
            case DssWiMessageRequest.MSG_TYPE_DSS_DEL_FORM_REQUEST:
                DssDelFormRequest delFormReq = (DssDelFormRequest) message;
                // Only KEY_DELETE_ALL_FORM clears every bill of the user; any other operation type
                // is handled as a single delete by bill id.
                if (delFormReq.getOperationType() == DssConst.KEY_DELETE_ALL_FORM) {// 删除全部的数据
                    res = processDeleteAllBill(delFormReq.getUser());
                } else {
                    res = processDeleteBillDss(delFormReq.getUser(), delFormReq.getBillId());
                }
                break;
            case DssWiMessageRequest.MSG_TYPE_DSS_AUTHOR_REQUEST:
                DssAuthorRequest author = (DssAuthorRequest) message;
                res = authorDss(author.getUi(), author.getBillInfo(), author.isPass());
                break;
            case DssWiMessageRequest.MSG_TYPE_DSS_APPROVE_FORM_REQUEST:
                DssApproveRequest approve = (DssApproveRequest) message;
                res = processApproval(approve.getUi(), approve.getBillInfo(), approve.isPass());
                break;
            case DssWiMessageRequest.MSG_TYPE_DSS_BATCH_APPROVE_FORM_REQUEST:
                DssBatchApproveRequest batchAppRequest = (DssBatchApproveRequest) message;
                res = processBatchApprover(batchAppRequest.getUi(), batchAppRequest.getBillInfo(),
                        batchAppRequest.isPass());
                break;
            case DssWiMessageRequest.MSG_TYPE_DSS_BATCH_AUTHOR_REQUEST:
                DssBatchAuthorRequest batchAuthorReq = (DssBatchAuthorRequest) message;
                res = processBatchAuthor(batchAuthorReq.getUi(), batchAuthorReq.getBillInfo(),
                        batchAuthorReq.isPass());
                break;
            case DssWiMessageRequest.MSG_TYPE_DSS_CALCULATE_REQUEST:
                DssCalculateRequest calculate = (DssCalculateRequest) message;
                res = calculatePasswordDss(calculate.getUi(), calculate.getBillId());
                break;
            case DssWiMessageRequest.MSG_TYPE_DSS_GET_FORM_DETAIL_REQUEST:
                DssGetFormDetailRequest formDetailRequest = (DssGetFormDetailRequest) message;
                res = getApprovalDetailDss(formDetailRequest);
                break;
            case DssWiMessageRequest.MSG_TYPE_DSS_GET_FORMS_REQUEST:
                DssGetFormsRequest iFormsRequest = (DssGetFormsRequest) message;
                res = getApprovalListDss(iFormsRequest);
                break;
            case DssWiMessageRequest.MSG_TYPE_DSS_AUDIT_SETTING_REQUEST:
                DssAuditSettingRequest auditRequest = (DssAuditSettingRequest) message;
                res = processSettingAudit(auditRequest.getInfo(), auditRequest.isSpt());
                break;
            case DssWiMessageRequest.MSG_TYPE_DSS_BATCH_ISUE_FORM_REQUEST:
                DssBatchIsueFormRequest batchIsueFormReq = (DssBatchIsueFormRequest) message;
                res = processBatchIsueForm(batchIsueFormReq);
                break;
            case DssWiMessageRequest.MSG_TYPE_DSS_AUTHORIZ_SETTING_REQUEST:
                DssAuthorizSettingRequest authorizSettingRequest = (DssAuthorizSettingRequest) message;
                res = processSettingAuthoriz(authorizSettingRequest.getInfo(), authorizSettingRequest.isSpt());
                break;
            case DssWiMessageRequest.MSG_TYPE_DSS_AUTHOR_BALANCE_REQUEST:
                DssAuthBalanceRequest autBalanceReq = (DssAuthBalanceRequest) message;
                res = processAuthBlan(autBalanceReq.getMyUserInfo(), autBalanceReq.getAmount());
                break;
            case DssWiMessageRequest.MSG_TYPE_DSS_LCD_SETTING_REQUEST:
                DssLcdSettingRequest lcdSettingReq = (DssLcdSettingRequest) message;
                res = processLcdSetting(lcdSettingReq.ismIsReverse());
                break;
            case DssWiMessageRequest.MSG_TYPE_DSS_RESET_USER_REQUEST:
                DssResetUserRequest resetUserReq = (DssResetUserRequest) message;
                res = processResetUser(resetUserReq.getMyUserInfo());
                break;
            case DssWiMessageRequest.MSG_TYPE_DSS_UNLOCK_USER_REQUEST:
                DssUnlockUserRequest powerUpUserReq = (DssUnlockUserRequest) message;
                res = processUnlockUser(powerUpUserReq.getMyUserInfo());
                break;
            case DssWiMessageRequest.MSG_TYPE_DSS_STANDBY_TIME_REQUEST:
                DssStandbyTimeRequest standBayTimeReq = (DssStandbyTimeRequest) message;
                res = processSetPowerOff(standBayTimeReq.getmSecond());
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * 注册dss广播
     *
     * @param context
     */
    private void registerDssStateReceiver(Context context) {
        // The anonymous receiver compares the action with fixed numeric strings. getAction() is
        // dereferenced directly, which relies on the filter below admitting only intents that
        // carry one of those actions.
        dssStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("32")) {
                    // dss连接成功
                    Log.e("connect_success", "connect_ss");
                } else if (intent.getAction().equals("30")) {// 插入dss时收到广播
                    // A new Intent carrying only the action is sent through LocalBroadcastManager,
                    // so listeners inside the app receive the event; extras of the received intent
                    // are not forwarded.
                    Intent insert = new Intent("30");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(insert);
                    Log.e("insert", "发送插入广播");
                } else if (intent.getAction().equals("31")) {// 拔出dss时收到广播
                    Intent pullOut = new Intent("31");
                    // After the removal event is relayed, updateConnectState(true) may close the
                    // device, and this happens before the login-screen check below runs.
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(pullOut);
                    // 更新dss连接状态
                    updateConnectState(true);

                    // 从登录界面拔出将登录界面finish掉
                    Activity activity = MyActivityManager.getActivityManager().currentActivity();
                    // With no tracked foreground activity, handling stops here. Otherwise the
                    // activity is finished only when its simple class name is InsertLoginActivity
                    // or ApprovalLoginActivity, so a renamed login screen would stay open.
                    if (activity == null) {
                        return;
                    }
                    String aName = activity.getClass().getSimpleName();
                    if ("InsertLoginActivity".equals(aName) || "ApprovalLoginActivity".equals(aName)) {
                        activity.finish();
                    }
                } else if (intent.getAction().equals("34")) {// dss
                    // 扫描超时
                    Log.e("time out ", "time out");
                } else if (intent.getAction().equals("35")) {// dss连接失败
                    // A connection failure passes false to updateConnectState, which closes the
                    // device only for the connection types it lists.
                    Log.e("connect FAILED ", "connect FAILED");
                    // 更新dss连接状态
                    updateConnectState(false);
                }
            }
        };
        // The filter must list the actions onReceive branches on: an action handled above but
        // missing here never arrives, and one added here without a branch is ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction("32");
        filter.addAction("35");
        filter.addAction("34");
        filter.addAction("30");
        filter.addAction("31");
        // On API 33 (TIRAMISU) and later the receiver is registered with RECEIVER_NOT_EXPORTED, so
        // other apps cannot deliver these actions to it; earlier releases use the overload without
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(dssStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(dssStateReceiver, filter);
        }
    }

    @Override
    public List<UserInfo> getAllUserInfo() {
        // Reads the device's cached system info twice. It returns null when none has been loaded,
        // and otherwise returns its user list, which may itself be null.
        if (mDssMgr.getSystemInfo() == null) {
            return null;
        }
        return mDssMgr.getSystemInfo().getUserInfos();
    }

    @Override
    public void deviceChangePin(String oldPin, String newPin, DssCallBack callBack) {
        // ret is preset to 0 and switched to -1, with the device error code, when DssManager
        // throws StickDeviceCodeException. The callback runs synchronously on the caller's thread
        // in both cases; any other exception propagates and skips the callback.
        DssResponseData data = new DssResponseData();
        try {
            data.setRet(0);
            data.setResponseData(mDssMgr.deviceChangePin(oldPin, newPin));
        } catch (StickDeviceCodeException e) {
            PLog.e(TAG, e.toString());
            data.setRet(-1);
            data.setResponseData(null);
            data.setErrorCode(e.getErrorcode());
        }
        callBack.callBack(data);
    }

    @Override
    public void deviceVerifyPin(String pin, DssCallBack callBack) {
        // Same wrapping as deviceChangePin: success carries the PinResult with ret 0, and a device
        // error gives ret -1, null data and the error code.
        DssResponseData data = new DssResponseData();
        try {
            data.setRet(0);
            data.setResponseData(mDssMgr.deviceVerifyPin(pin));
        } catch (StickDeviceCodeException e) {
            PLog.e(TAG, e.toString());
            data.setRet(-1);
            data.setResponseData(null);
            data.setErrorCode(e.getErrorcode());
        }
        callBack.callBack(data);
    }

    @Override
    public String yqtVerify(YqtVerifyParamInfor paramInfor) {
        // Returns a Base64 string only when every step succeeds: checkYqtVerify must return true,
        // the device PIN check must pass and source sign data must be present. Any failure,
        // including a device exception, leaves the result null.
        byte[] retValue = null;
        String encodeVaule = null;
        if (checkYqtVerify(paramInfor)) {
            PLog.d(tag, "checkYqtVerify is true");
            try {
                // The PIN checked here is a fixed literal rather than a value from the caller; a
                // null PinResult counts as a failed check.
                PinResult verifyPin = mDssMgr.deviceVerifyPin("12345");
                boolean verifyResult = false;
                if (verifyPin != null) {
                    verifyResult = verifyPin.isSuccess();
                }
                if (verifyResult) {
                    if (paramInfor.getSourceSignData() != null) {
                        PLog.d(tag,
                                "verifyPin = " + String.valueOf(verifyResult) + "SourceSignData = "
                                        + paramInfor.getSourceSignData());
                        // The source text is converted with the platform default charset before
                        // signing, so for non-ASCII input the signed bytes depend on that charset.
                        retValue = mDssMgr.cryptSignData(paramInfor.getSourceSignData().getBytes());
                    }
                }
            } catch (StickDeviceCodeException e) {
                PLog.d(tag, "cryptSignData  == " + e.toString());
                PLog.e(TAG, e.toString());
            }
            // An empty signature is treated like a missing one and leaves encodeVaule null.
            if (retValue != null && retValue.length > 0) {
                encodeVaule = WiBASE64Encoder.encode(retValue);
                PLog.d(tag, "encodeVaule = " + encodeVaule);
            }
        } else {
            PLog.d(tag, "retValue == null");
        }
        return encodeVaule;
    }

    @Override
    public DssResponseData getFileInfo(String fileName) {
        // Unlike the callback methods, this returns the DssResponseData directly, with the same
        // convention: ret 0 with the file info, or ret -1, null data and the device error code.
        DssResponseData data = new DssResponseData();
        try {
            data.setRet(0);
            data.setResponseData(mDssMgr.getFileInfo(fileName));
        } catch (StickDeviceCodeException e) {
            PLog.e(TAG, e.toString());
            data.setRet(-1);
            data.setResponseData(null);
            data.setErrorCode(e.getErrorcode());
        }
        return data;
    }

    @Override
    public DssResponseData getPublicKey(boolean withHead) {
        // withHead is passed straight to DssManager; the key or the error follows the same ret 0
        // or -1 convention as getFileInfo.
        DssResponseData data = new DssResponseData();
        try {
            data.setRet(0);
            data.setResponseData(mDssMgr.getPublicKey(withHead));
        } catch (StickDeviceCodeException e) {
            PLog.e(TAG, e.toString());
            data.setRet(-1);
            data.setResponseData(null);
            data.setErrorCode(e.getErrorcode());
        }
        return data;
    }

    @Override
    public DssResponseData importCheckPublicKey(String userId, String publicKey) {
        // Hands the user id and public key to the device; a StickDeviceCodeException becomes ret
        // -1 with its error code instead of being thrown.
        DssResponseData data = new DssResponseData();
        try {
            data.setRet(0);
            data.setResponseData(mDssMgr.importCheckPulicKey(userId, publicKey));
        } catch (StickDeviceCodeException e) {
            PLog.e(TAG, e.toString());
            data.setRet(-1);
            data.setResponseData(null);
            data.setErrorCode(e.getErrorcode());
        }
        return data;
    }

    @Override
    public DssResponseData getPCKS7Sign(String signData, String keystoreName) {
        // signData and keystoreName go to the device unchanged; failures are reported through ret
        // -1 and the error code rather than thrown.
        DssResponseData data = new DssResponseData();
        try {
            data.setRet(0);
            data.setResponseData(mDssMgr.getPCKS7Sign(signData, keystoreName));
        } catch (StickDeviceCodeException e) {
            PLog.e(TAG, e.toString());
            data.setRet(-1);
            data.setResponseData(null);
            data.setErrorCode(e.getErrorcode());
        }
        return data;
    }

    @Override
    public DssResponseData getCheckPublicKey() {
        DssResponseData data = new DssResponseData();
        try {
            data.setRet(0);
            data.setResponseData(mDssMgr.getCheckPublicKey());
        } catch (StickDeviceCodeException e) {
            PLog.e(TAG, e.toString());
            data.setRet(-1);
            data.setResponseData(null);
            data.setErrorCode(e.getErrorcode());
        }
        return data;
    }

    @Override
    public String getDssSn() {
        // The serial comes from the SettingParams inside the device's system info, and is null
        // when no system info has been loaded yet.
        SettingParams sp = getSettingParams();
        if (sp != null)
            return sp.getMachineSn();
        else
            return null;
    }

    @Override
    public boolean tfIsPresent(int val) {
        return mDssMgr.tfIsPresent(val);
    }

    @Override
    public void readCert(DssCallBack callBack) {
        DssResponseData data = new DssResponseData();
        try {
            data.setRet(0);
            data.setResponseData(mDssMgr.readCert());
        } catch (StickDeviceCodeException e) {
            PLog.e(TAG, e.toString());
            data.setRet(-1);
            data.setResponseData(null);
            data.setErrorCode(e.getErrorcode());
        }
        callBack.callBack(data);
    }

    @Override
    public void getCertInfo(DssCallBack callBack) {
        // The first successful read is cached in certInfo and reused by later calls until
        // setDssCert replaces or clears it. A failed read leaves the cache null, so the next call
        // asks the device again.
        DssResponseData data = new DssResponseData();
        try {
            data.setRet(0);
            if (certInfo == null) {
                certInfo = mDssMgr.getCertInfo();
            }
            data.setResponseData(certInfo);
        } catch (StickDeviceCodeException e) {
            PLog.e(TAG, e.toString());
            data.setRet(-1);
            data.setResponseData(null);
            data.setErrorCode(e.getErrorcode());
        }
        callBack.callBack(data);
    }

    @Override
    public void setDssCert(int val) {
        // Only a val of 2 re-reads the certificate from the device. Any other value, or any
        // exception during the read, clears the cache so getCertInfo reads again on demand.
        if (val == 2) {
            try {
                certInfo = mDssMgr.getCertInfo();
            } catch (Exception e) {
                PLog.e(TAG, e.getMessage());
                certInfo = null;
            }
        } else {
            certInfo = null;
        }
    }

    @Override
    public List<AccountInfo> getBankAccountInfos() {
        // Returns null when the device throws, so callers cannot tell a failure from a device that
        // itself returned null.
        List<AccountInfo> info = null;
        try {
            info = mDssMgr.CCBGetAccounts();
        } catch (StickDeviceCodeException e) {
            PLog.e(TAG, e.toString());
        }
        return info;
    }

    @Override
    public Object[] CertSign(String signdata) {
        // Builds a three-slot result: [0] a Boolean success flag, [1] the signature or an error
        // message, [2] an error code string, left null on success. Empty input gives code -1000
        // without touching the device, a failed PIN check gives -1001, and a device exception
        // supplies its own code and message.
        Object[] obj = new Object[3];
        Boolean isSuccess = false;
        if (TextUtils.isEmpty(signdata)) {
            obj[0] = isSuccess;
            obj[1] = CPResourceUtil.getStringContent("dss_manufacturer_check_failed");
            obj[2] = "-1000";
        } else {
            try {
                // The same fixed PIN as in yqtVerify is checked before signing, and a null
                // PinResult is a failure.
                PinResult verifyPin = mDssMgr.deviceVerifyPin("12345");
                boolean verifyResult = false;
                if (verifyPin != null) {
                    verifyResult = verifyPin.isSuccess();
                }
                if (verifyResult) {
                    String result = mDssMgr.certSign(signdata);
                    obj[0] = true;
                    obj[1] = result;
                } else {
                    obj[0] = isSuccess;
                    obj[1] = CPResourceUtil.getStringContent("dss_manufacturer_check_pin_failed");
                    obj[2] = "-1001";
                    // This early return yields the same array as falling through to the end would.
                    return obj;
                }
            } catch (StickDeviceCodeException e) {
                PLog.e(TAG, e.toString());
                obj[0] = isSuccess;
                obj[1] = e.getMessage();
                obj[2] = e.getErrorcode();
            }
        }
        return obj;
    }

    @Override
    public void verifySignAndXmlSign(String signvalue, String xmlsignvalue, byte hashtype, DssCallBack calldBack) {
        // Uses the same three-slot layout as CertSign but delivers it inside DssResponseData
        // through the callback; the ret of that object is not set here. An empty signvalue gives
        // code -1000 without calling the device.
        Object[] obj = new Object[3];
        DssResponseData data = new DssResponseData();
        String retValue = null;
        Boolean isSuccess = false;
        if (TextUtils.isEmpty(signvalue)) {
            obj[0] = isSuccess;
            obj[1] = CPResourceUtil.getStringContent("dss_manufacturer_check_failed");
            obj[2] = "-1000";
        } else {
            try {
                // The SM2 user-id constants and the two numeric arguments are fixed, and are
                // passed unchanged to DssManager together with the caller's values.
                retValue = mDssMgr.verifySignAndXmlSign(signvalue, xmlsignvalue, hashtype,
                        DssConst.SM2_ZUSERIDVERIFY, DssConst.SM2_ZUSERID, 10, 10);
                obj[0] = true;
                obj[1] = retValue;
            } catch (StickDeviceCodeException e) {
                PLog.e(TAG, e.toString());
                obj[0] = isSuccess;
                obj[1] = e.getMessage();
                obj[2] = e.getErrorcode();
            }
        }
        data.setResponseData(obj);
        calldBack.callBack(data);
    }

    @Override
    public Object[] certVerifyAndCalPayPsw(Map<String, String> map, int offset, byte paramCount, String pin,
            boolean cBool) {
        // obj[0] is set to true up front and reset to false in the exception handler; obj[2] stays
        // null on success. When cBool is false the Enc variant is called with a trailing false,
        // and when it is true the plain variant is called; both take the same map, offset and
        // parameter count.
        Object[] obj = new Object[3];
        try {
            obj[0] = true;
            if (!cBool) {
                obj[1] = mDssMgr.CCBCertVerifyAndCalPayPswEnc(map, offset, paramCount, false);
            } else {
                obj[1] = mDssMgr.CCBCertVerifyAndCalPayPsw(map, offset, paramCount);
            }
        } catch (StickDeviceCodeException e) {
            PLog.e(TAG, e.toString());
            obj[0] = false;
            obj[1] = e.getMessage();
            obj[2] = e.getErrorcode();
        }
        return obj;
    }

    @Override
    public void initComm(DssManager.OpenBluetoothCallBack btInterface, int timeout, int type, int btType,
            String filterName, final Activity mActivity, final DssCallBack mCallBack) {
        // Reports through the callback a four-slot array: [0] success flag, [1] a message, [2] the
        // raw init code and [3] always true. The callback runs synchronously once initialisation
        // returns.
        Object[] obj = new Object[4];

        // initDssSdk returns 0 on success. It also returns -1 for a missing manager or any
        // exception, which the message mapping below treats the same as an init result of -1.
        int initRtn = initDssSdk(btInterface, timeout, type, filterName);
        // 0 表示初始化成功
        if (initRtn == 0) {
            boolean flag = false;
            SettingParams sp = getSettingParams();
            // Bill-type sync runs only when a raw resource id is given (btType > 0) and the device
            // reported settings. The version in the resource is compared with the device's
            // TransConfigVersion, and on a mismatch the resource's bill types are pushed with the
            // resource version: resource version 5 against device version 4 sends the list tagged
            // 5. A non-numeric TransConfigVersion makes Integer.valueOf throw
            // NumberFormatException, which is not caught here.
            if (btType > 0 && sp != null) {
                int currentVersion = Integer.valueOf(sp.getTransConfigVersion());
                // For an unreadable resource, getBillTypVersion yields -1 and getListBillType an
                // empty list, so the size check below skips the update.
                int fileVersion = getBillTypVersion(btType);
                // The system info is saved to shared preferences before any config update, so the
                // stored copy reflects the device state read at init.
                DssSharePereferenceUtils.saveDssSystemInfo(mDssMgr.getSystemInfo());

                if (fileVersion != currentVersion) {
                    List<BillType> billList = getListBillType(btType);
                    if (billList != null && billList.size() > 0) {
                        updateSysTransConfig(getListBillType(btType), false, fileVersion);
                    }
                }
            }
            // Success marks status 2 and records the connection type and serial in inherited
            // fields; updateConnectState later reads connectSuccessType to decide whether a
            // broadcast should close the device.
            setDss_status(2);
            connectSuccessType = type;
            lastConnectBBsn = getDssSn();
            flag = true;

            obj[0] = flag;
            obj[1] = YqtSDKError.DSS_NAME + CPResourceUtil.getStringContent("dss_manufacturer_init_success");
        } else {
            obj[0] = false;
            // Known failure codes pick a resource message formatted with DSS_NAME, and the -6 and
            // -12 templates take the name twice. Any other non-zero code, for example -5, leaves
            // obj[1] null while obj[2] still carries the code.
            if (initRtn == -2) {
                obj[1] = String.format(
                        CPResourceUtil.getStringContent("dss_manufacturer_error_bt_refuse"),
                        YqtSDKError.DSS_NAME);
            } else if (initRtn == -6) {
                obj[1] = String.format(
                        CPResourceUtil.getStringContent("dss_manufacturer_error_no_permission"),
                        YqtSDKError.DSS_NAME, YqtSDKError.DSS_NAME);
            } else if (initRtn == -1) {
                obj[1] = String.format(
                        CPResourceUtil.getStringContent("dss_manufacturer_error_bt_connect_fail"),
                        YqtSDKError.DSS_NAME);
            } else if (initRtn == -4) {
                obj[1] = String
                        .format(CPResourceUtil
                                .getStringContent("dss_manufacturer_error_bt_no_search_service"),
                                YqtSDKError.DSS_NAME);
            } else if (initRtn == -3) {
                obj[1] = String.format(
                        CPResourceUtil.getStringContent("dss_manufacturer_error_bt_connect_timeout"),
                        YqtSDKError.DSS_NAME);
            } else if (initRtn == -12) {
                obj[1] = String
                        .format(CPResourceUtil
                                .getStringContent("dss_manufacturer_error_bt_cancle_search_service"),
                                YqtSDKError.DSS_NAME, YqtSDKError.DSS_NAME);
            }
        }
        obj[2] = initRtn;
        obj[3] = true;

        DssResponseData res = new DssResponseData();
        res.setResponseData(obj);
        mCallBack.callBack(res);
    }

    public MelmetecManufacturer(Context context, DssOperation operation) {
        // super receives a fixed first argument along with the context and operation. init then
        // prepares the context, database helper, device manager and receiver, all of which the
        // other methods assume exist.
        super(1, context, operation);
        init(context);
    }

    private void init(Context context) {
        // mContext is inherited and is also the context release() uses to unregister the receiver,
        // so it must match the context passed to registerReceiver.
        mContext = context;
        // 实例化数据库助手
        mDssDbHelper = new DbHelperDss(context);
        // This adapter is passed as both the dialog callback and the database listener, which is
        // why the class implements DssManager.ShowDialogCallBack and DssManager.DataBaseListener.
        mDssMgr = DssManager.getInstance(context, this, this);
        registerDssStateReceiver(context);
    }

    /**
     * 释放dss
     */
    @Override
    public void onDestroy() {
        // Only resets the status to -1, and only when a manager exists. The connection is closed
        // by closeDevice and the receiver removed by release, so a full shutdown needs those calls
        // too.
        if (mDssMgr != null)
            setDss_status(-1);
    }

    /**
     * 释放本适配器注册的 dss 状态广播；共用的 DssManager 不在此销毁
     */
    @Override
    public void release() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that case is logged and the field is still cleared, so later calls do
        // nothing.
        if (dssStateReceiver != null && mContext != null) {
            try {
                mContext.unregisterReceiver(dssStateReceiver);
            } catch (IllegalArgumentException e) {
                PLog.e(TAG, e.toString());
            }
            dssStateReceiver = null;
        }
    }

    @Override
    public void closeDevice() {
        // 关闭dss连接
        if (mDssMgr != null) {
            // Closes the connection and sets status -1; with a null manager nothing happens,
            // including no status change.
            mDssMgr.closeDevice();
            setDss_status(-1);
        }
    }

    /**
     * 初始化
     *
     * @param btInterface 蓝牙回调
     * @param timeout     扫描时间
     * @param type        设置连接类型
     * @param filterName  过滤器
     */
    protected int initDssSdk(DssManager.OpenBluetoothCallBack btInterface, int timeout, int type, String filterName) {
        // The work mode is set before init using fixed bytes. Even the last two positions, which
        // other calls fill with a user's type and id, are fixed here. Any exception from either
        // call, not only device errors, is logged and turned into -1.
        if (mDssMgr == null) {
            return -1;
        } else {
            try {
                mDssMgr.setWorkMode((byte) 0x11, (byte) 0x33, (byte) 0x55, (byte) 0x00, (byte) 0x01, (byte) 0x01);
                return mDssMgr.init(btInterface, timeout, type, filterName);
            } catch (Exception ex) {
                PLog.e(TAG, ex.toString());
                return -1;
            }
        }
    }

    @Override
    public boolean isHeadPhoneInsert() {
        return DssManager.isHeadPhoneInsert();
    }

    /**
     * 新增连接状态更新
     *
     * @param isInsertMsg true插拔 false连接
     */
    private void updateConnectState(boolean isInsertMsg) {
        // Removal broadcasts (true) close the device only when the last successful connection used
        // type 1, and connect-failure broadcasts (false) only for types 0 and 10. For example,
        // after a type 10 connection a failure broadcast closes it but a removal broadcast does
        // not. closeDevice already sets status -1, so the call after it repeats that.
        if (isInsertMsg) {// 判断是否是系统广播
            if (connectSuccessType == 1) {
                closeDevice();
                setDss_status(-1);
            }
        } else {// 连接广播
            if (connectSuccessType == 0 || connectSuccessType == 10) {
                closeDevice();
                setDss_status(-1);
            }
        }
    }

    @Override
    public void setCallBack(DssManager.OpenBluetoothCallBack btInterface,
            DssManager.ShowDialogCallBack dialogCallBack) {
        // 设置回调接口 dss 回调
        mDssMgr.setOpenBluetoothCallBack(btInterface, dialogCallBack);
    }

    @Override
    public void showDialog() {
        // Shows the device picker on whatever activity MyActivityManager reports as current, which
        // may be null when no activity is tracked.
        mDssMgr.showBtDevicesDialog(MyActivityManager.getActivityManager().currentActivity());
    }

    /**
     * 添加dss状态观察者
     */
    @Override
    public void addObserver(Observer observer) {
        mDssMgr.addObserver(observer);
    }

    /**
     * 设置工作模式
     */
    @Override
    public int setWorkMode(byte byte0, byte byte1, byte byte2, byte byte3, byte byte4, byte byte5) {
        // Returns the device's result, or -1 when it throws StickDeviceCodeException; a device
        // that itself returns -1 looks the same.
        int ret = -1;
        try {
            ret = mDssMgr.setWorkMode(byte0, byte1, byte2, byte3, byte4, byte5);
        } catch (StickDeviceCodeException e) {
            PLog.e(TAG, e.toString());
            ret = -1;
        }
        return ret;
    }

    @Override
    public void updateSysTransConfig(List<BillType> typList, boolean isForceUpdate, int newVersion) {
        // A null or empty list, or a negative version, returns without contacting the device.
        // Device errors are only logged, so callers get no failure signal.
        if (typList == null || typList.size() < 1 || newVersion < 0)
            return;
        try {
            mDssMgr.updateSysTransConfig(typList, newVersion);
        } catch (StickDeviceCodeException e) {
            PLog.e(TAG, e.toString());
        }
    }

    /**
     * Parses a raw JSON resource shaped as an array whose element 0 carries the version read by
     * getBillTypVersion, which is why the loop starts at 1. Each later object maps group keys to
     * arrays of entries, skipping the key type. Every entry needs billType and billCode, while
     * dispName and dispServiceId are optional. For example, an element
     * {"g":[{"billType":"A","billCode":"7"}]} yields one BillType named A with code byte 0x37.
     */
    protected List<BillType> getListBillType(int billtyp) {
        List<BillType> mList = new ArrayList<BillType>();
        BillType mBillType = null;
        String typeStr = rawRead(billtyp);
        try {
            // On a JSONException the entries parsed so far are kept and returned, so a malformed
            // later group yields a partial list rather than an empty one.
            JSONArray sourceBillType = new JSONArray(typeStr);
            for (int index = 1; index < sourceBillType.length(); index++) {
                JSONObject ob = sourceBillType.getJSONObject(index);
                Iterator its = ob.keys();
                while (its.hasNext()) {
                    // The keys iterator is raw, so concatenating with an empty string turns each
                    // key into a String.
                    String currentKey = "" + its.next();
                    if ("type".equals(currentKey))
                        continue;
                    JSONArray sessionItem = ob.getJSONArray(currentKey);
                    for (int itemIndex = 0; itemIndex < sessionItem.length(); itemIndex++) {
                        mBillType = new BillType();
                        JSONObject billTypeContent = sessionItem.getJSONObject(itemIndex);
                        mBillType.setBillTypeName(billTypeContent.getString("billType"));

                        if (!billTypeContent.isNull("dispName"))
                            mBillType.setDispName(billTypeContent.getString("dispName"));
                        if (!billTypeContent.isNull("dispServiceId"))
                            mBillType.setDispServiceId(billTypeContent.getInt("dispServiceId"));

                        String billCode = billTypeContent.getString("billCode");
                        // Only the first byte of billCode, in the platform default charset, is
                        // stored. An empty billCode would make the index throw
                        // ArrayIndexOutOfBoundsException, which the JSONException handler does not
                        // catch.
                        mBillType.setBillCode(billCode.getBytes()[0]);
                        mList.add(mBillType);
                    }
                }
            }
        } catch (JSONException e) {
            PLog.e("getListBillType", e.getMessage());
        }
        return mList;
    }

    /**
     * Reads the integer version field of element 0. An empty string from rawRead, a missing
     * element or a missing field all end in JSONException and give -1.
     */
    protected int getBillTypVersion(int typ) {
        String verStr = rawRead(typ);
        int ver = -1;
        try {
            JSONArray ver_sourceBillType = new JSONArray(verStr);
            JSONObject verObject = ver_sourceBillType.getJSONObject(0);
            ver = verObject.getInt("version");
        } catch (JSONException e) {
            PLog.e("getBillTypVersion", e.getMessage());
            ver = -1;
        }
        return ver;
    }

    /**
     * typ is a raw resource id, opened through Base.getContext() rather than mContext. The whole
     * stream is decoded as UTF-8; any exception, such as an unknown id, is logged and leaves the
     * empty string.
     */
    private String rawRead(int typ) {

        String typeData = "";
        try {
            InputStream dssXml = Base.getContext().getResources().openRawResource(typ);
            byte[] bytes = new byte[dssXml.available()];
            dssXml.read(bytes);
            typeData = new String(bytes, "UTF-8");
            dssXml.close();
        } catch (Exception e) {
            PLog.e("DssUtil", e.getMessage());
        }
        return typeData;
    }

    /**
     * 新增用户
     */
    @Override
    public void addUser(UserInfo userInfo) {
        // Public request methods like this one return at once: mDssOperation builds the message,
        // the worker thread processes it, and the outcome arrives later as a broadcast Intent.
        dispatchMessageRequest(mDssOperation.addUserRequest(userInfo));
    }

    /**
     * The current user from mAuthUsersCache, set during login, acts as the administrator for the
     * device call. ret is 0 when the device returns the added user and -1 when it returns null,
     * and a device exception supplies its error code. The finally block builds the Intent for each
     * of these outcomes, but an unchecked exception still escapes after it.
     */
    private Intent processAddUser(UserInfo user) {
        // 获取内存单例
        DssUserManagerRequest userRequest = new DssUserManagerRequest(user, DssConst.KEY_ADD_USER);
        DssUserManagerResult res = new DssUserManagerResult(DssConst.KEY_ADD_USER);
        UserInfo admin = mAuthUsersCache.getCurrentUserInfo();
        Intent intent;
        try {
            UserInfo added = mDssMgr.addUser(admin, userRequest.getMyUserInfo());
            if (added != null) {
                res.setRet("0");
            } else {
                res.setRet("-1");
            }
            res.setUserInfo(added);
        } catch (StickDeviceCodeException e) {
            loge(e.getMessage());
            res.setRet(e.getErrorcode());
        } finally {
            intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
        }
        return intent;
    }

    /**
     * 删除用户
     *
     * @param userInfo
     */
    @Override
    public void deleteUser(UserInfo userInfo) {
        dispatchMessageRequest(mDssOperation.deleteUserRequest(userInfo));
    }

    /**
     * Builds the delete-user message directly with KEY_DELETE_USER, while deleteUser above obtains
     * its message from mDssOperation.
     */
    public WiMessage deleteUserRequest(UserInfo userInfo) {
        return new DssUserManagerRequest(userInfo, DssConst.KEY_DELETE_USER);
    }

    /**
     * Deletes by the target user's type and id, with the cached current user as administrator; a
     * device result of 0 maps to ret 0 and anything else to -1.
     */
    private Intent processDeleteUser(UserInfo user) {
        DssUserManagerRequest userRequest = new DssUserManagerRequest(user, DssConst.KEY_DELETE_USER);
        DssUserManagerResult res = new DssUserManagerResult(DssConst.KEY_DELETE_USER);
        UserInfo admin = mAuthUsersCache.getCurrentUserInfo();
        UserInfo ui = userRequest.getMyUserInfo();
        Intent intent;
        try {
            int ret = mDssMgr.deleteUser(admin, ui.getType(), ui.getId());
            if (ret == 0) {
                res.setRet("0");
            } else {
                res.setRet("-1");
            }
        } catch (StickDeviceCodeException e) {
            loge(e.getMessage());
            res.setRet(e.getErrorcode());
        } finally {
            intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
        }
        return intent;
    }

    /**
     * 修改用户
     *
     * @param userInfo
     */
    @Override
    public void modifyUser(UserInfo userInfo) {
        dispatchMessageRequest(mDssOperation.modifyUserRequest(userInfo));
    }

    public WiMessage modifyUserRequest(UserInfo userInfo) {
        return new DssUserManagerRequest(userInfo, DssConst.KEY_MODIFY_USER);
    }

    /**
     * The submitted user info is echoed in the result whether or not the device returned 0; only
     * ret shows which.
     */
    private Intent processModifyUser(UserInfo user) {
        DssUserManagerRequest userRequest = new DssUserManagerRequest(user, DssConst.KEY_MODIFY_USER);
        DssUserManagerResult res = new DssUserManagerResult(DssConst.KEY_MODIFY_USER);
        UserInfo admin = mAuthUsersCache.getCurrentUserInfo();
        Intent intent;
        try {
            int ret = mDssMgr.modifyUser(admin, userRequest.getMyUserInfo());
            if (ret == 0) {
                res.setRet("0");
            } else {
                res.setRet("-1");
            }
            res.setUserInfo(userRequest.getMyUserInfo());
        } catch (StickDeviceCodeException e) {
            loge(e.getMessage());
            res.setRet(e.getErrorcode());
        } finally {
            intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
        }
        return intent;
    }

    /**
     * 修改密码
     */
    @Override
    public void modifyPassWord(UserInfo myUserInfo, String password) {
        dispatchMessageRequest(mDssOperation.modifyPassWordRequest(myUserInfo, password));
    }

    public WiMessage modifyPassWordRequest(UserInfo myUserInfo, String password) {
        DssModifyPassWordRequest request = new DssModifyPassWordRequest(myUserInfo);
        request.setNewPin(password);
        return request;
    }

    /**
     * modifyPassword runs between two setWorkMode calls: the first switches to the mode used for
     * PIN changes with the user's type and id, and the second restores the normal mode. ret is the
     * device result as a string. If modifyPassword throws, the restoring call is skipped and ret
     * holds the error code.
     */
    private Intent processModifyPassWord(UserInfo mMyUserInfo, String newPass) {
        DssModifyPassWordRequest modifyRequest = new DssModifyPassWordRequest(mMyUserInfo);
        modifyRequest.setNewPin(newPass);
        DssModifyPassWordResult res = new DssModifyPassWordResult();
        UserInfo current = modifyRequest.getMyUserInfo();
        Intent intent;
        try {
            // 修改工作模式为 0x22 0x44 0x55 0x00
            mDssMgr.setWorkMode((byte) 0x22, (byte) 0x44, (byte) 0x55, (byte) 0x00, current.getType(),
                    current.getId());
            int ret = mDssMgr.modifyPassword(current, modifyRequest.getNewPin());
            // 修改工作模式 改回 0x11,0x33,0x55,0x00
            mDssMgr.setWorkMode((byte) 0x11, (byte) 0x33, (byte) 0x55, (byte) 0x00, current.getType(),
                    current.getId());
            res.setRet(ret + "");
        } catch (StickDeviceCodeException e) {
            loge(e.getMessage());
            res.setRet(e.getErrorcode());
        } finally {
            intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
        }
        return intent;
    }

    /**
     * 重设
     */
    @Override
    public void resetUser(UserInfo user) {
        dispatchMessageRequest(mDssOperation.resetUserRequest(user));
    }

    /**
     * ret is 0 whenever the device call returns without throwing. Unlike the add, delete and
     * modify user handlers, this one does not log device errors.
     */
    private Intent processResetUser(UserInfo user) {
        DssResetUserRequest req = new DssResetUserRequest(user);
        DssResetUserResult res = new DssResetUserResult();
        UserInfo userInfo = req.getMyUserInfo();
        UserInfo admin = mAuthUsersCache.getCurrentUserInfo();
        Intent intent;
        try {
            mDssMgr.unlockUser(admin, userInfo.getType(), userInfo.getId());
            res.setRet("0");
        } catch (StickDeviceCodeException e) {
            res.setRet(e.getErrorcode());
        } finally {
            intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
        }
        return intent;
    }

    /**
     * 用户解锁
     */
    @Override
    public void unlockUser(UserInfo mMyUserInfo) {
        dispatchMessageRequest(mDssOperation.unlockUserRequest(mMyUserInfo));
    }

    /**
     * Uses the cached current user as administrator and targets the given user by type and id;
     * success means any return without StickDeviceCodeException.
     */
    private Intent processUnlockUser(UserInfo user) {
        DssUnlockUserRequest request = new DssUnlockUserRequest(user);
        DssUnlockUserResult res = new DssUnlockUserResult();
        UserInfo userInfo = request.getMyUserInfo();
        UserInfo admin = mAuthUsersCache.getCurrentUserInfo();
        Intent intent;
        try {
            mDssMgr.unlockUser(admin, userInfo.getType(), userInfo.getId());
            res.setRet("0");
        } catch (StickDeviceCodeException e) {
            res.setRet(e.getErrorcode());
        } finally {
            intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
        }
        return intent;
    }

    /**
     * 修改支持与否
     *
     * @param mMyUserInfo
     * @param issupport   true 支持 false 不支持
     */
    @Override
    public void settingAudit(UserInfo mMyUserInfo, boolean issupport) {
        dispatchMessageRequest(mDssOperation.settingAuditRequest(mMyUserInfo, issupport));
    }

    /**
     * The user's password is sent as the PIN together with the new flag, and a non-zero device
     * result puts a localized message text into ret instead of a code. Pending BatchBusinessInfo
     * rows are then deleted whatever the result; if that fails, ret is replaced with the
     * clear-data message even when the device call succeeded.
     */
    private Intent processSettingAudit(UserInfo mMyUserInfo, boolean issupport) {
        DssAuditSettingResult res = new DssAuditSettingResult();
        Intent intent;
        try {
            String pinstr = mMyUserInfo.getPassword();
            int ret = mDssMgr.setSysSupportChk(pinstr, issupport);
            res.setSpt(issupport);
            if (ret == 0) {
                res.setRet("0");
            } else {
                res.setRet(CPResourceUtil.getStringContent("dss_manufacturer_set_oa_failed"));
            }
            mDssDbHelper.deleteAll(BatchBusinessInfo.class);
        } catch (StickDeviceCodeException e) {
            loge(e.getMessage());
            res.setRet(e.getErrorcode());
        } catch (DbException e) {
            loge(e.getMessage());
            res.setRet(CPResourceUtil.getStringContent("dss_manufacturer_clear_data_failed"));
        } finally {
            intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
        }
        return intent;
    }

    /**
     * 修改支持与否
     *
     * @param mMyUserInfo
     * @param issupport
     */
    @Override
    public void settingAuthoriz(UserInfo mMyUserInfo, boolean issupport) {
        dispatchMessageRequest(mDssOperation.settingAuthorizRequest(mMyUserInfo, issupport));
    }

    /**
     * Same flow as processSettingAudit, except that a non-zero device result is reported as its
     * number: a result of 3 becomes "3".
     */
    private Intent processSettingAuthoriz(UserInfo mMyUserInfo, boolean issupport) {
        DssAuthorizSettingResult res = new DssAuthorizSettingResult();
        Intent intent;
        try {
            String pinstr = mMyUserInfo.getPassword();
            int ret = mDssMgr.setSysSupportAuth(pinstr, issupport);
            res.setSpt(issupport);
            if (ret == 0) {
                res.setRet("0");
            } else {
                res.setRet(ret + "");
            }
            mDssDbHelper.deleteAll(BatchBusinessInfo.class);
        } catch (StickDeviceCodeException e) {
            loge(e.getMessage());
            res.setRet(e.getErrorcode());
        } catch (DbException e) {
            loge(e.getMessage());
            res.setRet(CPResourceUtil.getStringContent("dss_manufacturer_clear_data_failed"));
        } finally {
            intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
        }
        return intent;
    }

    /**
     * 设置帐号长度
     *
     * @param accountInfo
     * @param accountlength
     */
    @Override
    public void setAccountLength(AccountInfo accountInfo, int accountlength) {
        dispatchMessageRequest(mDssOperation.setAccountLengthRequest(accountInfo, accountlength));
    }

    /**
     * The length is narrowed to a single byte for the device, so values above 127 wrap: 200 is
     * sent as the byte 0xC8, which Java reads as -56. The cached current user authorises the
     * change.
     */
    private Intent processSetAccountLength(AccountInfo accountInfo, int accountlength) {
        DssAccountLengthRequest req = new DssAccountLengthRequest();
        req.setAccountInfo(accountInfo);
        req.setAccountLength(accountlength);
        DssAccountLengthResult res = new DssAccountLengthResult();
        UserInfo administrator = mAuthUsersCache.getCurrentUserInfo();
        int length = Integer.valueOf(req.getAccountLength());
        Intent intent;
        try {
            mDssMgr.setAccountProp(administrator, req.getAccountInfo(), (byte) 0x00,
                    new byte[]{(byte) length});
            res.setRet("0");
        } catch (StickDeviceCodeException err) {
            res.setRet(err.getErrorcode());
        } finally {
            intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
        }
        return intent;
    }

    /**
     * 设置多少分钟不操作关机
     *
     * @param mSecond
     */
    @Override
    public void setPowerOff(int mSecond) {
        dispatchMessageRequest(mDssOperation.setPowerOffRequest(mSecond));
    }

    /**
     * The standby value is copied into the result only after the device accepts it; on failure the
     * result carries just the error code.
     */
    private Intent processSetPowerOff(int mSecond) {
        DssStandbyTimeRequest req = new DssStandbyTimeRequest();
        req.setmSecond(mSecond);
        DssStandbyTimeResult res = new DssStandbyTimeResult();
        Intent intent;
        try {
            mDssMgr.setSysPowerOff(req.getmSecond());
            res.setmSecond(req.getmSecond());
            res.setRet("0");
        } catch (StickDeviceCodeException e) {
            res.setRet(e.getErrorcode());
        } finally {
            intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
        }
        return intent;
    }

    /**
     * 设置lcd 参数
     *
     * @param isReverse
     */
    @Override
    public void lcdSetting(boolean isReverse) {
        dispatchMessageRequest(mDssOperation.lcdSettingRequest(isReverse));
    }

    /**
     * The reverse flag is echoed back only when setSysLcdReverse returns without throwing.
     */
    private Intent processLcdSetting(boolean isReverse) {
        DssLcdSettingRequest req = new DssLcdSettingRequest(isReverse);
        DssLcdSettingResult res = new DssLcdSettingResult();
        Intent intent;
        try {
            mDssMgr.setSysLcdReverse(req.ismIsReverse());
            res.setRet("0");
            res.setmIsReverse(req.ismIsReverse());
        } catch (StickDeviceCodeException e) {
            res.setRet(e.getErrorcode());
        } finally {
            intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
        }
        return intent;
    }

    /**
     * 设置共享授权余额
     *
     * @param mMyUserInfo
     * @param amount
     */
    @Override
    public void authBlan(UserInfo mMyUserInfo, String amount) {
        dispatchMessageRequest(mDssOperation.authBlanRequest(mMyUserInfo, amount));
    }

    /**
     * Builds the balance message locally, whereas authBlan itself uses mDssOperation's version.
     */
    public WiMessage authBlanRequest(UserInfo mMyUserInfo, String amount) {
        DssAuthBalanceRequest req = new DssAuthBalanceRequest(mMyUserInfo);
        req.setAmount(amount);
        return req;
    }

    /**
     * The user's password serves as the PIN and the amount string is passed to the device
     * unparsed; ret is 0 when no exception is thrown.
     */
    private Intent processAuthBlan(UserInfo mMyUserInfo, String amount) {
        DssAuthBalanceRequest req = new DssAuthBalanceRequest(mMyUserInfo);
        req.setMyUserInfo(mMyUserInfo);
        req.setAmount(amount);
        DssAuthBalanceResult res = new DssAuthBalanceResult();
        Intent intent;
        try {
            mDssMgr.setSysUnAuthBalance(req.getMyUserInfo().getPassword(), req.getAmount());
            res.setRet("0");
        } catch (StickDeviceCodeException e) {
            loge(e.getMessage());
            res.setRet(e.getErrorcode());
        } finally {
            intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
        }
        return intent;
    }

    /**
     * 登录
     */
    @Override
    public void login(UserInfo userInfo) {
        dispatchMessageRequest(mDssOperation.loginDssrequest(userInfo));
    }

    /**
     * Login order matters. The work mode is set for this user, the user's cached bill list is
     * emptied and the device login runs. The user then becomes the current user that later
     * handlers use as administrator, system info is saved, and finally the switch flag and the
     * logged-in record are stored.
     */
    private Intent processlogin(UserInfo myUserInfo) {
        logd("doLogin");
        DssLoginResult res = new DssLoginResult();
        Intent intent;
        try {
            mDssMgr.setWorkMode((byte) 0x11, (byte) 0x33, (byte) 0x55, (byte) 0x00, myUserInfo.getType(),
                    myUserInfo.getId());
            /**
             * Delete all bill infos before every login
             */
            ArrayList<BillInfo> billList = myUserInfo.getBillInfoList();
            // The list is cleared in place, so any other holder of the same list object also sees
            // it empty; a null list stays null.
            if (null != billList) {
                billList.clear();
            }
            myUserInfo.setBillInfoList(billList);
            // ret from the device login is reported as-is; logigAndModifyInitalPassword treats a
            // result of 1 as the initial-password state.
            int ret = mDssMgr.login(myUserInfo);
            loge("userInfo = " + myUserInfo.toString());
            mAuthUsersCache.setCurrentUserInfo(myUserInfo);
            DssSharePereferenceUtils.saveDssSystemInfo(getSystemInfo());
            res.setmUserInfo(myUserInfo);
            res.setRet(ret + "");

            // Relies on settings and a serial being present after login. A null SettingParams or
            // serial throws NullPointerException, which the StickDeviceCodeException handler does
            // not catch.
            String newDssSn = getSettingParams().getMachineSn();
            String lastDssSn = DssSharePereferenceUtils.getDssSn();
            // switch is true when the serial of the device just logged into differs from the one
            // stored in shared preferences, for example on the first login after changing devices.
            if (newDssSn.equals(lastDssSn)) {
                res.setSwitch(false);
            } else {
                res.setSwitch(true);
            }
            mAuthUsersCache.setLoginedUserInfo(myUserInfo, newDssSn, getSystemInfo());

        } catch (StickDeviceCodeException e) {
            res.setRet(e.getErrorcode());
            res.setErrMsg(e.getMessage());
        } finally {
            String result = bean2Json(res);
            intent = mDssOperation.handlerOperationMsg(res, result);
        }
        return intent;
    }

    /**
     * 登出
     */
    @Override
    public void logOut() {
        dispatchMessageRequest(mDssOperation.logOutRequest());
    }

    /**
     * Logs out on the device; the current user in mAuthUsersCache is not changed here.
     */
    private Intent processLogOut() {
        DssLogoutResult result = new DssLogoutResult();
        Intent intent;
        try {
            mDssMgr.logout();
            result.setRet("0");
        } catch (StickDeviceCodeException e) {
            loge(e.getMessage());
            result.setRet(e.getErrorcode());
        } finally {
            intent = mDssOperation.handlerOperationMsg(result, bean2Json(result));
        }
        return intent;
    }

    /**
     * 命令校验
     *
     * @param mMyUserInfo
     */
    @Override
    public void commandCheck(UserInfo mMyUserInfo) {
        dispatchMessageRequest(mDssOperation.commandCheckRequest(mMyUserInfo));
    }

    /**
     * The cached administrator is read before the check. The work mode switches to a variant for
     * the checked user, the PIN is verified, and the finally block restores the normal mode for
     * the administrator whether or not verification passed. If restoring fails its error code
     * replaces ret, so a passed check can still report failure.
     */
    private Intent processcommandCheck(UserInfo mMyUserInfo) {
        loge("checkCommand");
        DssCommandCheckResult res = new DssCommandCheckResult();
        UserInfo administrator = mAuthUsersCache.getCurrentUserInfo();
        Intent intent;
        try {
            mDssMgr.setWorkMode((byte) 0x11, (byte) 0x33, (byte) 0x55, (byte) 0x02, mMyUserInfo.getType(),
                    mMyUserInfo.getId());
            // 命令校验只需要校验pin码
            mDssMgr.verifyPin(mMyUserInfo);
            res.setRet("0");
        } catch (StickDeviceCodeException e) {
            loge("checkCommand exception = " + e.getMessage());
            res.setRet(e.getErrorcode());
        } finally {
            try {
                mDssMgr.setWorkMode((byte) 0x11, (byte) 0x33, (byte) 0x55, (byte) 0x00,
                        administrator.getType(), administrator.getId());
            } catch (StickDeviceCodeException e) {
                res.setRet(e.getErrorcode());
            } finally {
                intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
            }
        }
        return intent;
    }

    /**
     * 批量签发
     *
     * @param mMyUserInfo
     * @param billInfoList
     */
    @Override
    public void batchIsueForm(UserInfo mMyUserInfo, List<BillInfo> billInfoList) {
        dispatchMessageRequest(mDssOperation.batchIsueFormRequest(mMyUserInfo, billInfoList));
    }

    /**
     * Runs only when both the bill list and the user are present. Bills are signed one by one, and
     * the first exception stops the loop, leaving earlier bills signed and recorded. A generic
     * Exception is logged without setting ret. Without a list or user, an error result is built
     * but null is returned, so the worker broadcasts nothing.
     */
    private Intent processBatchIsueForm(DssBatchIsueFormRequest req) {
        DssBatchIsueFormResult res = new DssBatchIsueFormResult();
        if (req.getBillInfoList() != null && req.getUi() != null) {
            Intent intent;
            try {
                // Signed bills are appended to the user of the last recorded login, not to the
                // user in the request; that user's list is created if missing.
                UserInfo ui = mAuthUsersCache.getDssLastLoginInfo().getUserInfo();
                for (BillInfo bill : req.getBillInfoList()) {
                    bill.setBatched(true);
                    // Each bill is stamped with the live device serial before signing, and
                    // getSettingParams() is called again on every iteration.
                    bill.setMachineNum(getSettingParams().getMachineSn());
                    int ret = mDssMgr.signDssCode(req.getUi(), bill);
                    loge("billInfo code = " + ret);
                    // Only a one-bill batch returns the signed bill in the result.
                    if (req.getBillInfoList().size() == 1) {
                        res.setmBillInfo(bill);
                    }
                    // The id assigned by signing is copied into tempBillId; the reject paths of
                    // the author and approval handlers later find the bill in the cached list by
                    // this value.
                    bill.setTempBillId(bill.getBillID());
                    if (ui.getBillInfoList() == null) {
                        ui.setBillInfoList(new ArrayList<BillInfo>());
                    }
                    if (getSettingParams().isSptCheck()) {
                        bill.setBillstate(65535);// 支持审核的单据
                    } else {
                        bill.setBillstate(65534);// 不支持审核的单据
                    }
                    ui.getBillInfoList().add(bill);
                    // The pending batch row whose id matches the bill's id is removed once that
                    // bill has been signed and cached.
                    mDssDbHelper.delete(BatchBusinessInfo.class, bill.getId());
                }
                res.setRet("0");
            } catch (StickDeviceCodeException e) {
                loge("isueForm signDSSCode StickDeviceCodeException " + e.getMessage());
                res.setRet(e.getErrorcode());
            } catch (DbException e) {
                loge(e.getMessage());
                res.setRet(CPResourceUtil.getStringContent("dss_manufacturer_db_opt_failed"));
            } catch (Exception e) {
                loge(e.getMessage());
            } finally {
                intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
            }
            return intent;
        } else {
            res.setRet(CPResourceUtil.getStringContent("dss_manufacturer_failed"));
            mDssOperation.handlerOperationMsg(res, bean2Json(res));
            return null;
        }
    }

    /**
     * 获取当前用户下的所有账户列表
     *
     * @param mMyUserInfo
     */
    @Override
    public void getApplyAccountList(UserInfo mMyUserInfo) {
        dispatchMessageRequest(mDssOperation.getApplyAccountListRequest(mMyUserInfo));
    }

    /**
     * Makes no device call. The result carries the account list already held on the user object
     * and ret is always 0; the empty list passed to the constructor is replaced immediately.
     */
    private Intent processgetApplyAccountList(UserInfo mMyUserInfo) {
        ArrayList<AccountInfo> list = new ArrayList<AccountInfo>();
        DssGetAccountListResult res = new DssGetAccountListResult(list);
        res.setAccountList(mMyUserInfo.getAccInfoList());
        res.setRet("0");
        return mDssOperation.handlerOperationMsg(res, bean2Json(res));
    }

    /**
     * 签发请求
     *
     * @param mMyUserInfo
     * @param billInfo
     */
    @Override
    public void isueForm(UserInfo mMyUserInfo, BillInfo billInfo) {
        dispatchMessageRequest(mDssOperation.isueFormRequest(mMyUserInfo, billInfo));
    }

    /**
     * Sets the normal work mode for the requesting user, stamps the device serial on the bill and
     * signs it. ret is 0 and the bill is returned only when signDssCode gives 0; any other result
     * gives -1. A missing bill or user produces a PARM_ERROR result but returns null, so nothing
     * is broadcast.
     */
    private Intent processIsueForm(DssIsueFormRequest req) {
        DssIsueFormResult res = new DssIsueFormResult();

        if (req.getBillInfo() != null && req.getUi() != null) {
            Intent intent;
            try {
                UserInfo administrator = req.getUi();
                mDssMgr.setWorkMode((byte) 0x11, (byte) 0x33, (byte) 0x55, (byte) 0x00, administrator.getType(),
                        administrator.getId());
                req.getBillInfo().setMachineNum(getSettingParams().getMachineSn());
                int ret = mDssMgr.signDssCode(administrator, req.getBillInfo());
                if (ret == 0) {
                    res.setBillInfo(req.getBillInfo());
                    res.setRet("0");
                } else {
                    res.setRet("-1");
                }
                loge("isueForm billInfo = " + req.getBillInfo());
            } catch (StickDeviceCodeException e) {
                loge("isueForm signDSSCode StickDeviceCodeException " + e.getMessage());
                res.setRet(e.getErrorcode());
            } finally {
                intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
            }
            return intent;
        } else {
            res.setRet(PARM_ERROR + "");
            mDssOperation.handlerOperationMsg(res, bean2Json(res));
            return null;
        }
    }

    /**
     * 删除全部单据
     */
    @Override
    public void deleteAllBill(UserInfo mUser) {
        dispatchMessageRequest(mDssOperation.deleteAllBillRequest(mUser));
    }

    /**
     * 删除单张单据
     */
    @Override
    public void deleteBill(UserInfo mUser, int billId) {
        dispatchMessageRequest(mDssOperation.deleteBillRequest(mUser, billId));
    }

    /**
     * The request object only carries the arguments. A null user returns null before any Intent is
     * built, so no broadcast follows. The device deletes by a one-element id array.
     */
    private Intent processDeleteBillDss(UserInfo mUser, int billId) {
        DssDelFormRequest delForm = new DssDelFormRequest(DssConst.KEY_DELETE_FORM);
        delForm.setBillId(billId);
        delForm.setUser(mUser);
        DssDelFormResult res = new DssDelFormResult();
        UserInfo administrator = delForm.getUser();
        if (administrator == null) {
            res.setRet("" + PARM_ERROR);
            return null;
        }
        Intent intent;
        try {
            mDssMgr.deleteBillById(administrator, new int[]{delForm.getBillId()});
            res.setRet("0");
        } catch (StickDeviceCodeException e) {
            loge("delForm StickDeviceCodeException" + e.getMessage());
            res.setRet(e.getErrorcode());
        } finally {
            intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
        }
        return intent;
    }

    /**
     * Device bills are deleted first and local pending rows second, so a database failure after a
     * successful device delete reports the clear-data message instead of 0. A null user returns
     * null with no broadcast.
     */
    private Intent processDeleteAllBill(UserInfo mUser) {
        DssDelFormResult res = new DssDelFormResult();
        DssDelFormRequest delForm = new DssDelFormRequest(DssConst.KEY_DELETE_ALL_FORM);
        delForm.setUser(mUser);

        UserInfo administrator = delForm.getUser();
        if (administrator == null) {
            res.setRet("" + PARM_ERROR);
            return null;
        }
        Intent intent;
        try {
            mDssMgr.deleteAllBills(administrator);
            res.setRet("0");
            mDssDbHelper.deleteAll(BatchBusinessInfo.class);
        } catch (StickDeviceCodeException e) {
            loge("delFormAll StickDeviceCodeException" + e.getMessage());
            res.setRet(e.getErrorcode());
        } catch (DbException e) {
            loge("delFormAll DbException 清除待签发数据失败");
            res.setRet(CPResourceUtil.getStringContent("dss_manufacturer_clear_data_failed"));
        } finally {
            intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
        }
        return intent;
    }

    // 授权
    @Override
    public void author(UserInfo ui, BillInfo billInfo, boolean approveresult) {
        dispatchMessageRequest(mDssOperation.authorRequest(ui, billInfo, approveresult));
    }

    /**
     * 授权操作
     */
    private Intent authorDss(UserInfo mUser, BillInfo billInfo, boolean isPass) {
        // Reject (isPass false) deletes the bill on the device by billID and removes the first
        // entry in the current user's cached list with the same tempBillId; accept calls
        // authorizeDssCode to rewrite the bill. Either way the work mode is set first for the
        // request's user and reset in finally for the cached current user, and a failure of that
        // reset overrides ret.
        DssAuthorRequest request = new DssAuthorRequest();
        request.setBillInfo(billInfo);
        request.setPass(isPass);
        request.setUi(mUser);

        DssAuthorResult res = new DssAuthorResult();
        Intent intent;
        try {
            UserInfo administrator = request.getUi();
            mDssMgr.setWorkMode((byte) 0x11, (byte) 0x33, (byte) 0x55, (byte) 0x00, administrator.getType(),
                    administrator.getId());
            /**
             * 拒绝时直接删除单据，并从缓存的单据列表中移除
             */
            if (!request.isPass()) {
                int tempId = request.getBillInfo().getTempBillId();
                mDssMgr.deleteBillById(request.getUi(), new int[]{request.getBillInfo().getBillID()});
                UserInfo user = mAuthUsersCache.getCurrentUserInfo();
                ArrayList<BillInfo> billList = user.getBillInfoList();
                if (null != billList) {
                    // Only the first match is removed and the loop stops at once, so removing
                    // inside the indexed loop never skips an element.
                    for (int i = 0; i < billList.size(); i++) {
                        if (billList.get(i).getTempBillId() == tempId) {
                            billList.remove(i);
                            break;
                        }
                    }
                }
                // The same list object is set back, which leaves the user's reference unchanged.
                user.setBillInfoList(billList);
            } else {
                // 根据billinfo 重新写入单据的数据
                mDssMgr.authorizeDssCode(request.getUi(), request.getBillInfo(), request.isPass());
            }
            res.setBillInfo(request.getBillInfo());
            res.setRet("0");
        } catch (StickDeviceCodeException e) {
            loge("author StickDeviceCodeException " + e.getMessage());
            res.setRet(e.getErrorcode());
        } finally {
            try {
                UserInfo administrator = mAuthUsersCache.getCurrentUserInfo();
                mDssMgr.setWorkMode((byte) 0x11, (byte) 0x33, (byte) 0x55, (byte) 0x00, administrator.getType(),
                        administrator.getId());
            } catch (StickDeviceCodeException e) {
                loge("author setWorkMode StickDeviceCodeException " + e.getMessage());
                res.setRet(e.getErrorcode());
            } finally {
                intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
            }
        }
        return intent;
    }

    // 批量授权
    @Override
    public void batchAuthor(UserInfo ui, BillInfo billInfo, boolean approveresult) {
        dispatchMessageRequest(mDssOperation.batchAuthorRequest(ui, billInfo, approveresult));
    }

    /**
     * Mirrors authorDss step for step but returns a DssBatchAuthorResult. Reject deletes the bill
     * and drops it from the cache by tempBillId, accept calls authorizeDssCode, and the finally
     * block restores the mode for the current user.
     */
    private Intent processBatchAuthor(UserInfo mUser, BillInfo billInfo, boolean isPass) {
        DssBatchAuthorRequest request = new DssBatchAuthorRequest();
        request.setBillInfo(billInfo);
        request.setPass(isPass);
        request.setUi(mUser);

        DssBatchAuthorResult res = new DssBatchAuthorResult();
        Intent intent;
        try {
            UserInfo administrator = request.getUi();
            mDssMgr.setWorkMode((byte) 0x11, (byte) 0x33, (byte) 0x55, (byte) 0x00, administrator.getType(),
                    administrator.getId());
            if (!request.isPass()) {
                int tempId = request.getBillInfo().getTempBillId();
                mDssMgr.deleteBillById(request.getUi(), new int[]{request.getBillInfo().getBillID()});
                UserInfo user = mAuthUsersCache.getCurrentUserInfo();
                ArrayList<BillInfo> billList = user.getBillInfoList();
                if (null != billList) {
                    for (int i = 0; i < billList.size(); i++) {
                        if (billList.get(i).getTempBillId() == tempId) {
                            billList.remove(i);
                            break;
                        }
                    }
                }
                user.setBillInfoList(billList);
            } else {
                mDssMgr.authorizeDssCode(request.getUi(), request.getBillInfo(), request.isPass());
            }
            res.setBillInfo(request.getBillInfo());
            res.setRet("0");
        } catch (StickDeviceCodeException e) {
            loge("author StickDeviceCodeException " + e.getMessage());
            res.setRet(e.getErrorcode());
        } finally {
            try {
                UserInfo administrator = mAuthUsersCache.getCurrentUserInfo();
                mDssMgr.setWorkMode((byte) 0x11, (byte) 0x33, (byte) 0x55, (byte) 0x00, administrator.getType(),
                        administrator.getId());
            } catch (StickDeviceCodeException e) {
                loge("author setWorkMode StickDeviceCodeException " + e.getMessage());
                res.setRet(e.getErrorcode());
            } finally {
                intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
            }
        }
        return intent;
    }

    // 审核
    @Override
    public void approval(UserInfo ui, BillInfo billInfo, boolean approveresult) {
        dispatchMessageRequest(mDssOperation.approvalRequest(ui, billInfo, approveresult));
    }

    /**
     * Accept runs checkDssCode and reports its return as ret; reject deletes the bill and removes
     * it from the cached list, leaving ret at 0. The mode is restored in finally as in authorDss,
     * and a restore failure overrides ret.
     */
    private Intent processApproval(UserInfo ui, BillInfo billInfo, boolean approveresult) {
        DssApproveRequest request = new DssApproveRequest();
        request.setBillInfo(billInfo);
        request.setUi(ui);
        request.setPass(approveresult);

        DssApproveResult res = new DssApproveResult();
        Intent intent;
        try {
            UserInfo administrator = request.getUi();
            mDssMgr.setWorkMode((byte) 0x11, (byte) 0x33, (byte) 0x55, (byte) 0x00, administrator.getType(),
                    administrator.getId());
            int ret = 0;
            if (!request.isPass()) {
                int tempId = request.getBillInfo().getTempBillId();
                mDssMgr.deleteBillById(request.getUi(), new int[]{request.getBillInfo().getBillID()});

                UserInfo user = mAuthUsersCache.getCurrentUserInfo();
                ArrayList<BillInfo> billList = user.getBillInfoList();
                if (null != billList) {
                    for (int i = 0; i < billList.size(); i++) {
                        loge("billList.getTempBillId = " + billList.get(i).getTempBillId() + "-----tempBillId = "
                                + tempId);
                        if (billList.get(i).getTempBillId() == tempId) {
                            billList.remove(i);
                            break;
                        }
                    }
                }
                user.setBillInfoList(billList);
            } else {
                ret = mDssMgr.checkDssCode(request.getUi(), request.getBillInfo(), request.isPass());
            }
            res.setRet(ret + "");
            res.setBillInfo(request.getBillInfo());
        } catch (StickDeviceCodeException e) {
            res.setRet(e.getErrorcode());
        } finally {
            try {
                UserInfo administrator = mAuthUsersCache.getCurrentUserInfo();
                mDssMgr.setWorkMode((byte) 0x11, (byte) 0x33, (byte) 0x55, (byte) 0x00, administrator.getType(),
                        administrator.getId());
            } catch (StickDeviceCodeException e) {
                loge("approver setWorkMode StickDeviceCodeException " + e.getMessage());
                res.setRet(e.getErrorcode());
            } finally {
                intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
            }
        }
        return intent;
    }

    // 批量审核
    @Override
    public void batchApproval(UserInfo ui, BillInfo billInfo, boolean approveresult) {
        dispatchMessageRequest(mDssOperation.batchApproverRequest(ui, billInfo, approveresult));
    }

    /**
     * Same steps as processApproval, using the batch request and result types; each call handles a
     * single BillInfo.
     */
    private Intent processBatchApprover(UserInfo ui, BillInfo billInfo, boolean approveresult) {
        DssBatchApproveRequest request = new DssBatchApproveRequest();
        request.setBillInfo(billInfo);
        request.setPass(approveresult);
        request.setUi(ui);

        DssBatchApproveResult res = new DssBatchApproveResult();
        Intent intent;
        try {
            UserInfo administrator = request.getUi();
            mDssMgr.setWorkMode((byte) 0x11, (byte) 0x33, (byte) 0x55, (byte) 0x00, administrator.getType(),
                    administrator.getId());
            int ret = 0;
            if (!request.isPass()) {
                int tempId = request.getBillInfo().getTempBillId();
                mDssMgr.deleteBillById(request.getUi(), new int[]{request.getBillInfo().getBillID()});

                UserInfo user = mAuthUsersCache.getCurrentUserInfo();
                ArrayList<BillInfo> billList = user.getBillInfoList();
                if (null != billList) {
                    for (int i = 0; i < billList.size(); i++) {
                        loge("billList.getTempBillId = " + billList.get(i).getTempBillId() + "-----tempBillId = "
                                + tempId);
                        if (billList.get(i).getTempBillId() == tempId) {
                            billList.remove(i);
                            break;
                        }
                    }
                }
                user.setBillInfoList(billList);
            } else {
                ret = mDssMgr.checkDssCode(request.getUi(), request.getBillInfo(), request.isPass());
            }
            res.setRet(ret + "");
            res.setBillInfo(request.getBillInfo());
        } catch (StickDeviceCodeException e) {
            res.setRet(e.getErrorcode());
        } finally {
            try {
                UserInfo administrator = mAuthUsersCache.getCurrentUserInfo();
                mDssMgr.setWorkMode((byte) 0x11, (byte) 0x33, (byte) 0x55, (byte) 0x00, administrator.getType(),
                        administrator.getId());
            } catch (StickDeviceCodeException e) {
                loge("approver setWorkMode StickDeviceCodeException " + e.getMessage());
                res.setRet(e.getErrorcode());
            } finally {
                intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
            }
        }
        return intent;
    }

    // 计算密码
    @Override
    public void calculatePassword(UserInfo ui, int billId) {
        dispatchMessageRequest(mDssOperation.calculatePasswordRequest(ui, billId));
    }

    /**
     * The pay code from calculateDss is stored on success. ret is assigned only on failure, so a
     * successful result keeps whatever default DssCalculateResult holds.
     */
    private Intent calculatePasswordDss(UserInfo mUser, int billId) {
        DssCalculateRequest request = new DssCalculateRequest(mUser, billId);
        DssCalculateResult res = new DssCalculateResult();
        Intent intent;
        try {
            String code = mDssMgr.calculateDss(request.getUi(), request.getBillId());
            res.setPayCode(code);
            logd("calculate code = " + code);
        } catch (StickDeviceCodeException e) {
            loge("calculate StickDeviceCodeException" + e.getMessage());
            res.setRet(e.getErrorcode());
        } finally {
            intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
        }
        return intent;
    }

    // 获取申请列表
    @Override
    public void getApprovalList(UserInfo ui, byte billtype) {
        dispatchMessageRequest(mDssOperation.getApprovalListRequest(ui, billtype));
    }

    /**
     * User type, user id and bill type come from the request, and the list returned by the device
     * is put into the result untyped.
     */
    private Intent getApprovalListDss(DssGetFormsRequest formsRequest) {
        DssGetFormsResult res = new DssGetFormsResult();
        Intent intent;
        try {
            List list = mDssMgr.getBillIndexs(formsRequest.getUserType(), formsRequest.getUserId(),
                    formsRequest.getBillType());
            res.setFroms(list);
            logd("getForms list " + list.toString());
        } catch (StickDeviceCodeException e) {
            loge("getForms getForms " + e.getMessage());
            res.setRet(e.getErrorcode());
        } finally {
            intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
        }
        return intent;
    }

    // 获取申请详情
    @Override
    public void getApprovalDetail(int billid) {
        dispatchMessageRequest(mDssOperation.getApprovalDetailRequest(billid));
    }

    /**
     * Looks the bill up in the local database by id and, when it is absent, falls back to the last
     * bill saved in shared preferences. For example, an id of 7 that is not in the database
     * returns the stored last bill whatever its id. A DbException gives ret -1 with no bill.
     */
    private Intent getApprovalDetailDss(DssGetFormDetailRequest formDetailRequest) {
        DssGetFormDetailResult res = new DssGetFormDetailResult();
        Intent intent;
        try {
            BillInfo billinfo = mDssDbHelper.findById(BillInfo.class, formDetailRequest.getBillId());
            if (billinfo == null) {
                billinfo = DssSharePereferenceUtils.getLastDssBillInfo().getBillInfo();
            }
            res.setBillInfo(billinfo);
            res.setRet("0");
        } catch (DbException e) {
            res.setRet("-1");
        } finally {
            intent = mDssOperation.handlerOperationMsg(res, bean2Json(res));
        }
        return intent;
    }

    // 所有用户信息
    @Override
    public DssGetAllUserInfoResult getUserListInfoDss() {
        // Synchronous, unlike the request methods. ret becomes 0 only when the device returns a
        // list; a null list leaves ret at the constructor default, and a device error sets its
        // code.
        DssGetAllUserInfoResult res = new DssGetAllUserInfoResult(null);
        List<UserInfo> userList = null;
        try {
            userList = mDssMgr.getAllUserInfos();
            if (userList != null) {
                res.setRet("0");
            }
            res.setUserList(userList);
            logd("getUserInfo " + userList);
        } catch (StickDeviceCodeException e) {
            loge("getUserInfo exception = " + e.getMessage());
            res.setRet(e.getErrorcode());
        }
        return res;
    }

    @Override
    public AuthUsersCache getmAuthUsersCache() {
        return mAuthUsersCache;
    }

    @Override
    public void setmAuthUsersCache(AuthUsersCache mAuthUsersCache) {
        this.mAuthUsersCache = mAuthUsersCache;
    }

    @Override
    public SettingParams getSettingParams() {
        // Null when the manager has no system info, so callers such as getDssSn must check before
        // use.
        SystemInfo systemInfo = getSystemInfo();
        if (systemInfo != null) {
            return systemInfo.getSp();
        }
        return null;
    }

    @Override
    public SystemInfo getSystemInfo() {
        return mDssMgr.getSystemInfo();
    }

    /**
     * A DbException is logged and returned as null, which callers cannot tell apart from a missing
     * row.
     */
    @Override
    public <T> T findById(Class<T> cl, int id) {
        try {
            return mDssDbHelper.findById(cl, id);
        } catch (DbException ex) {
            PLog.e(TAG, ex.toString());
            return null;
        }
    }

    @Override
    public short[] audioRead() {
        return mDssMgr.audioRead();
    }

    @Override
    public <T> List<T> findAll(Class<T> cl) {
        try {
            // The query is scoped by the device serial stored in shared preferences, not the live
            // one from getSettingParams; the find methods below use the same stored serial.
            return mDssDbHelper.findAll(cl, DssSharePereferenceUtils.getDssSn());
        } catch (DbException ex) {
            PLog.e(TAG, ex.toString());
            return null;
        }
    }

    @Override
    public void insert(Object obj) {
        try {
            mDssDbHelper.insert(obj);
        } catch (DbException ex) {
            PLog.e(TAG, ex.toString());
        }
    }

    /**
     * Returns 0 when saveBindingId succeeds and -1 on DbException.
     */
    @Override
    public int addHistory(Object obj) {
        int ret = -1;
        try {
            mDssDbHelper.saveBindingId(obj);
            ret = 0;
        } catch (DbException e) {
            loge(e.getMessage());
            ret = -1;
        }
        return ret;
    }

    @Override
    public void update(Object obj, int id) {
        try {
            mDssDbHelper.update(obj, id);
        } catch (DbException ex) {
            PLog.e(TAG, ex.toString());
        }
    }

    @Override
    public <T> List<T> findNumber(Class<T> cl, UserInfo ui, String beginNumber, String endNumber, int start, int count) {
        try {
            return mDssDbHelper.findNumber(cl, ui, beginNumber, endNumber, start, count, DssSharePereferenceUtils.getDssSn());
        } catch (DbException ex) {
            PLog.e(TAG, ex.toString());
            return null;
        }
    }

    @Override
    public <T> List<T> findDate(Class<T> cl, UserInfo ui, int start, int count, boolean isApprove) {
        try {
            return mDssDbHelper.findDate(cl, ui, start, count, isApprove, DssSharePereferenceUtils.getDssSn());
        } catch (DbException ex) {
            PLog.e(TAG, ex.toString());
            return null;
        }

    }

    @Override
    public <T> List<T> findAmount(Class<T> cl, UserInfo ui, int start, int count, boolean isApprove) {
        try {
            return mDssDbHelper.findAmount(cl, ui, start, count, isApprove, DssSharePereferenceUtils.getDssSn());
        } catch (DbException ex) {
            PLog.e(TAG, ex.toString());
            return null;
        }
    }

    @Override
    public <T> List<T> findBillInfo(Class<T> cl, BillInfo billInfo) {
        try {
            return mDssDbHelper.findBillInfo(cl, billInfo);
        } catch (DbException ex) {
            PLog.e(TAG, ex.toString());
            return null;
        }
    }

    @Override
    public <T> List<T> findAccount(Class<T> cl, UserInfo ui, String account, int start, int count) {
        try {
            return mDssDbHelper.findAccount(cl, ui, account, start, count, DssSharePereferenceUtils.getDssSn());
        } catch (DbException ex) {
            PLog.e(TAG, ex.toString());
            return null;
        }
    }

    @Override
    public <T> void deleteAll(Class<T> cl) {
        try {
            mDssDbHelper.deleteAll(cl);
        } catch (DbException ex) {
            PLog.e(TAG, ex.toString());
        }
    }

    @Override
    public <T> void delete(Class<T> cl, int id) {
        try {
            mDssDbHelper.delete(cl, id);
        } catch (DbException ex) {
            PLog.e(TAG, ex.toString());
        }
    }

    @Override
    public boolean checkBbState() {
        // Reports the same static check as isHeadPhoneInsert.
        return DssManager.isHeadPhoneInsert();
    }

    /**
     * Returns the device result, or -1 on StickDeviceCodeException; a -1 from the device looks the
     * same.
     */
    @Override
    public int verifyPin(UserInfo userInfo) {
        int ret = -1;
        try {
            ret = mDssMgr.verifyPin(userInfo);
        } catch (StickDeviceCodeException e) {
            PLog.e(TAG, e.toString());
            ret = -1;
        }
        return ret;
    }

    /**
     * Logs in with the initial PIN literal, overwriting the password on the caller's object. A
     * login exception whose message contains the localized wrong-PIN or locked text returns 0 at
     * once, and other login failures give -1. A login result of 1 triggers a PIN change between
     * the two work modes, and ret becomes that change's result. Whenever ret ends at 0 the session
     * is logged out.
     */
    @Override
    public int logigAndModifyInitalPassword(UserInfo mMyUserInfo) {
        int ret = -1;
        PLog.e("ChenWei", "logigAndModifyInitalPassword");
        logd("doLogin");
        try {
            // 初始密码
            mMyUserInfo.setPassword("111111");
            mDssMgr.setWorkMode((byte) 0x11, (byte) 0x33, (byte) 0x55, (byte) 0x00, mMyUserInfo.getType(),
                    mMyUserInfo.getId());
            ret = mDssMgr.login(mMyUserInfo);
        } catch (StickDeviceCodeException e) {
            String errorCode = e.getMessage();
            boolean pwdChecking = false;
            // The checks match localized message text, so they depend on device exception messages
            // containing the same strings as the app resources.
            if (!TextUtils.isEmpty(errorCode)) {
                pwdChecking = errorCode.contains(
                        CPResourceUtil.getStringContent("dss_manufacturer_pwd_error"))
                        || errorCode.contains(CPResourceUtil.getStringContent("dss_manufacturer_lock"));
            }
            if (pwdChecking) {
                PLog.e("ChenWei", "口令错误 || 用户锁定");
                return 0;
            }
            ret = -1;
        }
        PLog.e("ChenWei", "login ret  = " + ret);
        // Example: login returns 1 and the change returns 0, so the session is logged out and 0 is
        // returned; if login returns 2, no change or logout happens and 2 is returned.
        if (ret == 1) {// 登入 state为1 就是初始密码 修改
            try {
                mDssMgr.setWorkMode((byte) 0x22, (byte) 0x44, (byte) 0x55, (byte) 0x00, mMyUserInfo.getType(),
                        mMyUserInfo.getId());
                ret = mDssMgr.modifyPassword(mMyUserInfo, get6RadomPassword());
                mDssMgr.setWorkMode((byte) 0x11, (byte) 0x33, (byte) 0x55, (byte) 0x00, mMyUserInfo.getType(),
                        mMyUserInfo.getId());
            } catch (StickDeviceCodeException e) {
                loge(e.getMessage());
            }
        }
        PLog.e("ChenWei", "modify password ret    = " + ret);
        if (ret == 0) {// 成功
            try {
                PLog.e("ChenWei", "logout ret = " + mDssMgr.logout());
            } catch (StickDeviceCodeException e) {
                loge(e.getMessage());
            }
        }
        return ret;
    }

    /**
     * Supplies the new PIN for logigAndModifyInitalPassword, returning the same literal on every
     * call.
     */
    private String get6RadomPassword() {
        String newPsd = "123456";
        return newPsd;
    }

    /**
     * Serializes a result bean through JsonTools; each process method passes this JSON together
     * with the bean to handlerOperationMsg.
     */
    private static <T> String bean2Json(T bean) {
        return JsonTools.bean2Json(bean);
    }

    /**
     * Returns 0 without touching the device or the database.
     */
    @Override
    public int saveSystemInfo() {
        return 0;
    }

    @Override
    public int modifyHistory(Object param) {
        return 0;
    }

    @Override
    public int getMaxBillNum() {
        // Uses the live device serial, unlike the find methods that use the stored one; a null
        // SettingParams throws NullPointerException.
        return mDssDbHelper.getMaxBillNum(getSettingParams().getMachineSn());
    }

    @Override
    public int getMaxBillId() {
        return mDssDbHelper.getMaxBillId(getSettingParams().getMachineSn());
    }

    @Override
    public <T> List<T> findPage(Class<T> cl, UserInfo ui, int start, int count, String orderBy, boolean isAsc) {
        try {
            return mDssDbHelper.findPage(cl, ui, start, count, orderBy, isAsc, DssSharePereferenceUtils.getDssSn());
        } catch (DbException ex) {
            PLog.e(TAG, ex.toString());
            return null;
        }
    }

    /**
     * 数据访问功能监听
     */
    @Override
    public int deleteHistory(Object delHistory) {
        return 0;
    }

    @Override
    public int getHistoryMaxIdFromDB() {
        return 0;
    }

    @Override
    public <T> List<T> findBillType(Class<T> cl, UserInfo ui, byte billType, int start, int count) {
        // Scoped by the stored serial from shared preferences, like findAll.
        return mDssDbHelper.findBillType(cl, ui, billType, start, count, DssSharePereferenceUtils.getDssSn());
    }

    protected void logd(String msg) {
        // Each message is prefixed with the instance tag; for an instance of this class,
        // logd("doLogin") logs "MelmetecManufacturer -- doLogin".
        PLog.d(tag, tag + " -- " + msg);
    }

    protected void loge(String msg) {
        PLog.e(tag, tag + " -- " + msg);
    }

    /**
     * Returns false for a null parameter or missing check data. Otherwise signData is
     * Base64-decoded as the plain text, and the device verifies the bytes of checkSignData against
     * it; a device exception is logged and also gives false.
     */
    private boolean checkYqtVerify(YqtVerifyParamInfor yqtVerifyParam) {
        boolean ret = false;
        if (yqtVerifyParam == null) {
            return ret;
        }
        if (yqtVerifyParam.getCheckSignData() == null) {
            return ret;
        }
        try {
            PLog.e(tag, " getCheckSignData = " + yqtVerifyParam.getCheckSignData());
            PLog.e(tag, " getSignData = " + yqtVerifyParam.getSignData());
            byte[] plainTxt = WiBASE64Encoder.decode(yqtVerifyParam.getSignData());
            PLog.e(tag, " plainTxt = " + plainTxt);
            PLog.e(tag, " size = " + plainTxt.length);
            ret = mDssMgr.cryptVerifySign(yqtVerifyParam.getCheckSignData().getBytes(), plainTxt);
        } catch (StickDeviceCodeException ex) {
            PLog.d(tag, "cryptVerifySign  == " + ex.toString());
            PLog.e(TAG, ex.toString());
        }
        return ret;
    }

    @Override
    public String decode(short[] audioData) {
        // The audio calls, startRecord, audioRead, decode and stopRecord, go straight to
        // DssManager with no error mapping or null checks.
        return mDssMgr.decode(audioData);
    }

    @Override
    public int startRecord() {
        return mDssMgr.startRecord();
    }

    @Override
    public void stopRecord() {
        mDssMgr.stopRecord();
    }

    @Override
    public String xmlPackHash(String xmlData) {
        return mDssMgr.xmlPackHash(xmlData);
    }

}
