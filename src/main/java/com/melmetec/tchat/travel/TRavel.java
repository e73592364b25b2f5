/*
 * Implements the PAY business module by forwarding every request method to one TravelOperation and
 * processing server replies on a dedicated PAY_THREAD handler thread. mgrHandleMessage posts each
 * incoming WiMessage to that thread. There handleWiMessage builds a notify Intent from the
 * operation, either hands the message to the ICallbackResult listeners or attaches its JSON to the
 * Intent, and then broadcasts the Intent. The listener set is read and changed only on PAY_THREAD,
 * because adding, removing and notifying all arrive as handler messages. init, run from onCreate,
 * must complete before any request or reply, since it creates both payHandler and payOperation.
 * Company switches and criteria or permission push messages trigger fresh criteria and
 * special-permission requests for the current user.
 */
package com.melmetec.tchat.travel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.base.MessageBusModeType;
import com.melmetec.tchat.bean.NetWorkBean;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IServerErrorCode;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.travel.error.TravelErrorCodeManager;
import com.melmetec.tchat.travel.message.CpyDeductAccountRequest;
import com.melmetec.tchat.travel.message.GetBossPayOpenStatusRequest;
import com.melmetec.tchat.travel.message.ListMyAvailableAuthLettersRequest;
import com.melmetec.tchat.travel.message.PayOrderRequest;
import com.melmetec.tchat.travel.message.PushCriteriaUpdate;
import com.melmetec.tchat.travel.message.PushSpecialPermission;
import com.melmetec.tchat.travel.message.QueryPayInfoRequest;
import com.melmetec.tchat.travel.message.ValidAuthorized;
import com.melmetec.tchat.travel.operation.ControllerMessageDefine;
import com.melmetec.tchat.travel.operation.TravelOperation;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.versionmgr.TVersion;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 行旅费通治理
 *
 */
public class TRavel extends Base implements ITRavel {
    private TVersion mVersion;
    private static final String TAG = "TRavel";
    /**
     * Created in init; until then mgrHandleMessage, sendPayInfoResult and the callback
     * registration methods would dereference null.
     */
    private PayHandler payHandler;
    /**
     * Handler what codes, dispatched by PayHandler.handleMessage.
     */
    private static final int WIMESSAGE = 1;
    private static final int ADD_CALLBACK = 2;
    private static final int REMOVE_CALLBACK = 3;
    private static final int NOTIFY_CALLBACK = 4;
    /**
     * Registered in init; release unregisters it and nulls it so a second release skips the
     * unregister.
     */
    private BroadcastReceiver mLocalReceiver;
    /**
     * getModelInfo returns this descriptor's string form.
     */
    private ITBusiness.ModelInfo mModelInfo = new ITBusiness.ModelInfo(PAY, "1.0");
    /**
     * Created lazily on the first add and touched only on PAY_THREAD; being a HashSet, registering
     * the same listener twice keeps one entry.
     */
    private HashSet<ICallbackResult> callbackResultSet;
    /**
     * Target of every request method and the source of notify Intents and pending-request lookups;
     * assigned in init.
     */
    private TravelOperation payOperation = null;
    // 定义监听的组件的广播Action
    private String[] commpentActions = new String[]{
            "action_switch_company"
    };


    /**
     * Only the version descriptor is built here; everything else waits for init.
     */
    public TRavel() {
        mVersion = new TVersion("3.0.9", TAG, 1);
    }

    @Override
    public void onCreate() {
        init();
    }

    /**
     * Order matters: the operation must exist before the handler thread can run handleWiMessage,
     * and the error code manager is set last for getModelServerErrorCode. Always returns 0.
     */
    public int init() {
        installCommpentActions();
        installSqlTables();
        // Keeps a direct reference for delegation and also registers the same instance with the
        // base class.
        addOperation(payOperation = new TravelOperation());
        mLocalReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null) {
                    switch (action) {
                        case "536872457":
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this process
        // reach the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(String.valueOf(536872457));
        filter.addAction("ACTION_ROLE_JOB_CHANGED");
        LocalBroadcastManager.getInstance(AbstractBase.mContext).registerReceiver(mLocalReceiver, filter);

        initAdMediaHandler();
        initComponentActions();
        setServerErrorCode(new TravelErrorCodeManager());
        return 0;
    }

    /**
     * Both actions must be added before registerComponentMessage, which registers the collected
     * set.
     */
    private void initComponentActions() {
        //添加接受消息总线组件消息的接收器
        addReceiveComponentMessageAction("action_switch_company");
        addReceiveComponentMessageAction("action_initdb_ok_broadcast");
        //最后添加注册组件消息
        registerComponentMessage();
    }

    /**
     * A single background looper means replies and listener callbacks run off the caller's thread,
     * one at a time, in arrival order.
     */
    private void initAdMediaHandler() {
        HandlerThread handlerThread = new HandlerThread("PAY_THREAD");
        handlerThread.start();
        payHandler = new PayHandler(handlerThread.getLooper());
    }

    @Override
    public void onStart() {

    }

    private void installCommpentActions() {
        for (String action : commpentActions) {
            addReceiveComponentMessageAction(action);
        }
        registerComponentMessage();
    }

    private void installSqlTables() {
        addTablesCreateSQL();
        addTablesName();
    }

    private void addTablesCreateSQL() {

    }

    private void addTablesName() {

    }

    /**
     * Stops listening for local broadcasts and then releases the operation.
     */
    @Override
    public int release() {
        if (mLocalReceiver != null) {
            LocalBroadcastManager.getInstance(AbstractBase.getContext()).unregisterReceiver(mLocalReceiver);
            mLocalReceiver = null;
        }
        payOperation.release();
        return 0;
    }

    @Override
    public String getModelInfo() {
        return mModelInfo.toString();
    }

    @Override
    public int getModelType() {
        // Module type reported to the message bus.
        return MessageBusModeType.MODEL_TYPE_AD_MEDIA;
    }

    @Override
    public String getModelFlag() {
        return PAY;
    }

    @Override
    public IServerErrorCode getModelServerErrorCode() {
        return getServerErrorCode();
    }

    @Override
    public ArrayList<ControllerMessage> getControllerMessage() {
        return ControllerMessageDefine.getControllerMessage();
    }

    @Override
    public void setCurrentUaid(String uaId) {
        super.setCurrentUaid(uaId);
    }

    @Override
    public void mgrHandleMessage(WiMessage msg) {
        // No work is done on the calling thread; the message is queued as WIMESSAGE for
        // handleWiMessage on PAY_THREAD.
        payHandler.obtainMessage(WIMESSAGE, msg).sendToTarget();
    }

    @Override
    public int queryAuthorizationList(String cpyId, String uaid) {
        return payOperation.queryAuthorizationList(cpyId, uaid);
    }

    @Override
    public int queryPayInfo(String cpyId, String myUaid) {
        return payOperation.queryPayInfo(cpyId, myUaid);
    }

    @Override
    public int sendConfirmPayInfo(String cpyId, List<ValidAuthorized> list, PayOrderRequest.SignData signData, String strUaid) {
        // Shortest overload: fills source with 36 and passes through the remaining defaults, type
        // 1 and an empty currentFriend.
        return sendConfirmPayInfo(cpyId, list, signData, 36, strUaid);
    }

    @Override
    public int sendConfirmPayInfo(String cpyId, List<ValidAuthorized> list, PayOrderRequest.SignData signData, int source, String strUaid) {
        return sendConfirmPayInfo(cpyId, list, signData, source, strUaid, 1);
    }

    @Override
    public int sendConfirmPayInfo(String cpyId, List<ValidAuthorized> list, PayOrderRequest.SignData signData, int source, String strUaid, int type) {
        return sendConfirmPayInfo(cpyId, list, signData, source, strUaid, type, "");
    }

    @Override
    public int sendConfirmPayInfo(String cpyId, List<ValidAuthorized> list, PayOrderRequest.SignData signData, int source, String strUaid, int type, String currentFriend) {
        // Any network type above 1 is reported as 2. For example, 3 becomes 2, while 0 and 1 pass
        // through unchanged.
        int netWorkType = NetStatusUtil.getNetworkType();
        if (netWorkType > 1) {
            netWorkType = 2;
        }

        // The bean, marked with local info 1, is handed to getMacAddress together with the clamped
        // type.
        NetWorkBean bean = new NetWorkBean();
        bean.setIsLocalInfo(1);
        String macAddress = NetStatusUtil.getMacAddress(AbstractBase.getContext(), bean, netWorkType);
        String ipAddress = NetStatusUtil.getIPAddress(AbstractBase.getContext());
        // The device IP and MAC travel with the pay request as its position info.
        PayOrderRequest.PositionInfo info = new PayOrderRequest.PositionInfo(ipAddress, macAddress);
        return payOperation.sendConfirmPayInfo(cpyId, list, signData, info, source, strUaid, type, currentFriend);
    }


    @Override
    public int activeAuthorization(String cpyId, String myUaid, long authLetterNo) {
        return payOperation.activeAuthorization(cpyId, myUaid, authLetterNo);
    }

    @Override
    public int listMyAvailableAuthLetters(String cpyId, String myUaid, BigDecimal dailyAmountBigDecimal) {
        return payOperation.listMyAvailableAuthLetters(cpyId, myUaid, dailyAmountBigDecimal);
    }

    @Override
    public void sendPayInfoResult(String serviceName, String ret) {
        WiMessage msg = new WiMessage(268435491);
        msg.setRet(serviceName);
        msg.setSeq(ret);
        // Posted as NOTIFY_CALLBACK, so listeners receive it directly, without handleWiMessage and
        // without any broadcast.
        payHandler.obtainMessage(NOTIFY_CALLBACK, msg).sendToTarget();
    }

    @Override
    public int getBossPayOpenStatus(String cpyId) {
        return payOperation.getBossPayOpenStatus(cpyId);
    }

    @Override
    public int getCpyDeductAccount(String cpyId) {
        return payOperation.getCpyDeductAccount(cpyId);
    }

    @Override
    public int getCpyDeductAccount(String cpyId, String myUaid) {
        return payOperation.getCpyDeductAccount(cpyId, myUaid);
    }

    @Override
    public int getAuthorizedInfos(String cpyId, String myUaid) {
        return payOperation.getAuthorizedInfos(cpyId, myUaid);
    }

    @Override
    public int setPaymentPwd(int type, String oldPaymentPwd, String newPaymentPwd) {
        return payOperation.setPaymentPwd(type, oldPaymentPwd, newPaymentPwd);
    }

    @Override
    public int queryWhetherSetPaymentPwd() {
        return payOperation.queryWhetherSetPaymentPwd();
    }

    @Override
    public int getReservationDateRange(String cpyId) {
        return payOperation.getReservationDateRange(cpyId);
    }

    @Override
    public int getMySpecialPermission(String uaid, String cpyid) {
        // The interface order (uaid, cpyId) is swapped here to the operation's order (cpyid,
        // uaid).
        return payOperation.getMySpecialPermissionRequest(cpyid, uaid);
    }

    @Override
    public int getTravelCriterion(String uaid, String cpyid) {
        // Same swap of uaid and cpyid as getMySpecialPermission.
        return payOperation.getMyCriteria(cpyid, uaid);
    }


    @Override
    public int quickPaymentOrderPay(String orderid, String cpyid, long factHappenAmount, String invoiceNum, String strUaid) {
        // Arguments reach the operation in the same positions they arrive, whatever their local
        // names.
        return payOperation.quickPaymentOrderPay(orderid, cpyid, factHappenAmount, invoiceNum, strUaid);
    }

    @Override
    public int queryOrderPayment(String shopId, String orderNo) {
        return payOperation.queryOrderPayment(shopId, orderNo);
    }

    @Override
    public int quickPaymentRefund(String orderid, String cpyid, long refundAmount, String reason) {
        return payOperation.quickPaymentRefund(orderid, cpyid, refundAmount, reason);
    }

    @Override
    public void handleRecvComponentMessage(String action, String data, Intent intent) {
        // Only the company-switch action is handled; its target is read from the companyId extra.
        if (TextUtils.isEmpty(action) || intent == null) return;

        if ("action_switch_company".equals(action)) {
            String companyId = intent.getStringExtra("companyId");
            switchCompany(companyId);
        }
    }

    @Override
    public int switchCompany(String companyId) {
        // Always returns 0; the refresh requests are fire-and-forget.
        updateCriteria(companyId);
        return 0;
    }

    private void updateCriteria(String companyId) {
        // Friend company ids are skipped, so no refresh is requested for them.
        if (SCPSystemUtil.isFriendCompanyId(companyId)) return;
        if (payOperation != null) {
            // Both requests use the current user's uaid; their replies return through
            // handleWiMessage to the listeners.
            payOperation.getMyCriteria(companyId, AbstractBase.getCurrentUserUaid());
            payOperation.getMySpecialPermissionRequest(companyId, AbstractBase.getCurrentUserUaid());
        }
    }

    /**
     * Runs on PAY_THREAD and is the only place the listener set is changed or iterated.
     */
    private class PayHandler extends Handler {

        PayHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any exception, for example a ClassCastException from a wrong obj type, is logged so
            // the looper thread keeps running.
            try {
                switch (msg.what) {
                    case NOTIFY_CALLBACK:
                        notifyCallBackResult((WiMessage) msg.obj);
                        break;
                    case REMOVE_CALLBACK:
                        removeCallback(msg.obj);
                        break;
                    case ADD_CALLBACK:
                        addCallback(msg.obj);
                        break;
                    case WIMESSAGE:
                        handleWiMessage(msg.obj);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                PLog.e(TAG, "handleMessage messageError,msgWhat = " + msg.what + " ,exception = " + e.getStackTrace());
            }
        }
    }

    private void addCallback(Object obj) {
        // HashSet accepts null, so a null listener can be stored; notifyCallBackResult skips it.
        if (callbackResultSet == null)
            callbackResultSet = new HashSet<>();
        ICallbackResult iCallbackResult = (ICallbackResult) obj;
        callbackResultSet.add(iCallbackResult);
    }

    private void removeCallback(Object obj) {
        // Before the first add there is nothing to remove, so this does nothing.
        if (callbackResultSet != null) {
            ICallbackResult iCallbackResult = (ICallbackResult) obj;
            callbackResultSet.remove(iCallbackResult);
        }
    }

    private void notifyCallBackResult(WiMessage obj) {
        if (callbackResultSet != null && callbackResultSet.size() > 0) {
            // A listener that calls addCallbackResult or reomoveCallbackResult inside onCallBack
            // only queues a message, so the set is not modified during this loop.
            for (ICallbackResult iCallbackResult : callbackResultSet) {
                if (iCallbackResult != null) {
                    iCallbackResult.onCallBack(obj);
                }
            }
        }
    }

    @Override
    public void addCallbackResult(ICallbackResult iCallbackResult) {
        // A reply already queued before this message is processed first and will not reach the new
        // listener.
        payHandler.obtainMessage(ADD_CALLBACK, iCallbackResult).sendToTarget();
    }

    @Override
    public void reomoveCallbackResult(ICallbackResult iCallbackResult) {
        payHandler.obtainMessage(REMOVE_CALLBACK, iCallbackResult).sendToTarget();
    }

    private void handleWiMessage(Object msg) {
        // Nothing is broadcast for a null message.
        if (msg == null || payOperation == null) {
            loge("[handleWiMessage] -- params error : msg == null *** ");
            return;
        }
        WiMessage wiMessage = (WiMessage) msg;
        int type = wiMessage.getWiType();
        // Success means ret equals "0"; a null ret counts as failure.
        boolean success = "0".equals(wiMessage.getRet());
        // The notify Intent is built before the switch so the process helpers can add the reply
        // JSON to it.
        Intent intent = payOperation.getBaseNotifyIntent(wiMessage);
        switch (type) {
            case 268435490:
                notifyCallBackResult(wiMessage);
                break;
            case 268435492:
                notifyCallBackResult(wiMessage);
                break;
            case 268435493:
                notifyCallBackResult(wiMessage);
                break;
            //查询支付信息
            case 268435494:
                processQueryPayInfoResult(intent, success, wiMessage);
                break;
            //查询新开账户扣款账户接口
            case 268435496:
                // This type gets both treatments: JSON is attached on success, and every listener
                // is notified.
                processGetCpyDeductAccountResult(intent, success, wiMessage);
                notifyCallBackResult(wiMessage);
                break;
            //查询老板代付业务是否开通
            case 268435497:
                processCheckOpenBossPayResult(intent, success, wiMessage);
                break;
            //可使用的审批单列表查询
            case 268435504:
                processListMyAvailableAuthLettersResult(intent, success, wiMessage);
                break;
            case 268435522:
                notifyCallBackResult(wiMessage);
                break;
            case 268435808:
                notifyCallBackResult(wiMessage);
                break;
            case 268435809:
                notifyCallBackResult(wiMessage);
                break;
            case 268435810:
                notifyCallBackResult(wiMessage);
                break;
            //拉取预订条件
            case 268435811:
                getMycriteriResult(wiMessage, success, intent);
                break;
            //拉取特殊权限
            case 268435812:
                getMyspecialpermissionResult(wiMessage, success, intent);
                break;
            case 268443682:
                querySetPaymentPwd(wiMessage, intent);
                break;
            //预订条件更新推送
            case 536872472:
                // The cast requires that messages of this type are PushCriteriaUpdate instances; a
                // mismatch is caught and logged in handleMessage.
                pushcriteriaUpdateResult((PushCriteriaUpdate) wiMessage, success);
                break;
            //特殊权限更新推送
            case 536872473:
                pushSpecialPermissResult((PushSpecialPermission) wiMessage, success);
                break;

            default:
                break;
        }

        // Every message reaching here is broadcast, including callback-only and unmatched types.
        // Those Intents carry no KEY_WI_MESSAGE extra.
        sendBroadcast(intent);
    }

    private void sendBroadcast(Intent intent) {
        payOperation.sendBroadcast(intent);
    }

    private void processQueryPayInfoResult(Intent intent, boolean success, WiMessage wiMessage) {
        // Pairs the reply with its pending request; the JSON is attached only when a match is
        // found.
        QueryPayInfoRequest request = (QueryPayInfoRequest) findWiMessageFromMap(wiMessage);
        if (request != null) {
            intent.putExtra(TravelConstant.KEY_WI_MESSAGE, JsonTools.bean2Json(wiMessage));
        }
        // Removal is called whether or not a match was found.
        payOperation.removeWiMessageRequestFromMap(request);
    }

    private void processCheckOpenBossPayResult(Intent intent, boolean success, WiMessage msg) {
        GetBossPayOpenStatusRequest request = (GetBossPayOpenStatusRequest) findWiMessageFromMap(msg);
        if (request != null) {
            intent.putExtra(TravelConstant.KEY_WI_MESSAGE, JsonTools.bean2Json(msg));
        }
        payOperation.removeWiMessageRequestFromMap(request);
    }

    /**
     * Unlike the other process helpers, a failed reply is broadcast without the JSON payload.
     */
    private void processGetCpyDeductAccountResult(Intent intent, boolean success, WiMessage msg) {
        CpyDeductAccountRequest request = (CpyDeductAccountRequest) findWiMessageFromMap(msg);
        if (success && request != null) {
            intent.putExtra(TravelConstant.KEY_WI_MESSAGE, JsonTools.bean2Json(msg));
        }
        payOperation.removeWiMessageRequestFromMap(request);
    }

    private void processListMyAvailableAuthLettersResult(Intent intent, boolean success, WiMessage msg) {
        ListMyAvailableAuthLettersRequest request = (ListMyAvailableAuthLettersRequest) findWiMessageFromMap(msg);
        if (request != null) {
            intent.putExtra(TravelConstant.KEY_WI_MESSAGE, JsonTools.bean2Json(msg));
        }
        payOperation.removeWiMessageRequestFromMap(request);
    }


    /**
     * Lookup of the pending request that matches a reply, delegated to the operation.
     */
    private WiMessage findWiMessageFromMap(WiMessage msg) {
        return payOperation.findWiMessageFromMap(msg);
    }

    /**
     * success and mIntent are unused; the reply only goes to listeners.
     */
    private void getMycriteriResult(WiMessage msg, boolean success, Intent mIntent) {
        notifyCallBackResult(msg);
    }

    private void getMyspecialpermissionResult(WiMessage msg, boolean success, Intent mIntent) {
        notifyCallBackResult(msg);

    }


    /**
     * A successful push re-requests criteria for the pushed company and the current user; a failed
     * push is ignored.
     */
    private void pushcriteriaUpdateResult(PushCriteriaUpdate msg, boolean success) {
        if (success) {
            String companyId = msg.getCpyId();
            payOperation.getMyCriteria(companyId, AbstractBase.getCurrentUserUaid());
        }
    }

    /**
     * Same pattern as pushcriteriaUpdateResult, but it re-requests special permissions.
     */
    private void pushSpecialPermissResult(PushSpecialPermission msg, boolean success) {
        if (success) {
            String companyId = msg.getCpyId();
            payOperation.getMySpecialPermissionRequest(companyId, AbstractBase.getCurrentUserUaid());
        }
    }

    /**
     * The JSON is attached whatever the ret value is, without any pending-request lookup.
     */
    private void querySetPaymentPwd(WiMessage msg, Intent intent) {
        intent.putExtra(TravelConstant.KEY_WI_MESSAGE, JsonTools.bean2Json(msg));
    }


}
