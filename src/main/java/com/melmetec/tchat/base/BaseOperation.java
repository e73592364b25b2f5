/*
 * Base for business operations that send requests and report results to the UI. sendRequest passes
 * a WiMessage to AbstractBase and, on success, records it in mAllRequestMap under its sequence
 * number, so findWiMessageFromMap can pair a later response with it. getBaseNotifyIntent and
 * notifyUI turn a message into a local broadcast. A second map, onLoadList, tracks app loader
 * items and is guarded by synchronizing on itself. Dialogs and toasts go through VDialogAdapter,
 * and current-user data comes from AbstractBase. Subclasses supply the message types they handle.
 */
package com.melmetec.tchat.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.apploader.LoadItem;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.IServerErrorCode;
import com.melmetec.tchat.communication.bean.Token;
import com.melmetec.tchat.constants.ConstantsString;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.CPResourceUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 基类
 */
public abstract class BaseOperation {
    /**
     * Uses the runtime class, so log lines from a subclass carry the subclass name.
     */
    private final String tag = getClass().getSimpleName();

    /**
     * Turns a message type into the decimal string used as the broadcast action, for example 4097
     * becomes "4097".
     */
    public static String getStringByWiMsgType(int size) {
        return size + "";
    }


    /**
     * 保存LoadItem
     * <b>function:</b>
     *
     * @param type
     * @param loadItem
     * @return -1 fail ,1 success
     */
    public int saveOnLoadItem(String type, LoadItem loadItem) {
        // A null item is rejected with -1; saving again under the same type replaces the earlier
        // item.
        if (loadItem == null) {
            return -1;
        }
        // Every access to onLoadList in this class locks on the map itself; new code that reads or
        // writes it should do the same.
        synchronized (onLoadList) {
            onLoadList.put(type, loadItem);
            return 1;
        }

    }

    /**
     * 加载列表
     */
    protected Map<String, LoadItem> onLoadList = new HashMap<String, LoadItem>();

    /**
     * 获取业务处理的指令集合
     *
     * @return int[]
     */
    public abstract int[] getBussinessMsgTypes(int msgType);

    /**
     * 发送广播
     *
     * @param intent void
     */
    public void sendBroadcast(Intent intent) {
        if (null != intent) {
            // LocalBroadcastManager delivers only inside the app process; a null intent is
            // ignored.
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                    .getInstance(mContext);
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * 向工具模块发送请求
     *
     * @param wiMsg
     * @return 1 成功，0 失败（网络异常或消息封装异常）
     */
    public int sendRequest(WiMessage wiMsg) {
        // A result above zero means sent, and only then is the message recorded for response
        // matching. Zero shows the no-connection toast and returns 0. A negative value also
        // returns 0, with no toast and no record.
        int result = AbstractBase.sendRequest(wiMsg);
        if (result > 0) {
            putWiMessageRequest(wiMsg);
            return 1;
        } else if (result == 0) {
            logd("[sendRequest] -- postMsgToCommunicationModel network error, please check network, return 0 *** ");
            toast(CPResourceUtil.getStringId("no_connection_service"));
            return 0;
        }

        return 0;
    }

    /**
     * 向工具模块发送请求
     *
     * @param wiMsg
     * @return 0 网络异常，1 其他
     */
    public int sendRequestNotNet(WiMessage wiMsg) {
        // Unlike sendRequest, only a zero result counts as failure and no toast is shown; a
        // negative result is still recorded and reported as 1.
        int result = AbstractBase.sendRequest(wiMsg);
        if (result == 0) {
            logd("[sendRequest] -- postMsgToCommunicationModel network error, please check network, return 0 *** ");
            return 0;
        }
        putWiMessageRequest(wiMsg);
        return 1;
    }

    /**
     * 设置控制器 Des address
     *
     * @param action
     * @param intent
     */
    public void setDesIntent(Context context, String action, Intent intent) {
        // When the action maps to a known class the intent becomes explicit; otherwise the action
        // string is set so another component can resolve it.
        Class<?> clazz = AbstractBase.getClassByAction(context, action);
        if (clazz != null) {
            intent.setClass(context, clazz);
        } else {
            // 组件间调用
            intent.setAction(action);
        }
    }

    public WiMessage findWiMessageFromMap(String key) {
        WiMessage wiMsg = null;
        // The lookup consumes the entry, so a second call with the same sequence number returns
        // null and each request is paired with a response only once.
        if (!TextUtils.isEmpty(key) && mAllRequestMap != null
                && mAllRequestMap.containsKey(key)) {
            wiMsg = mAllRequestMap.get(key);
            mAllRequestMap.remove(key);
        }

        return wiMsg;
    }

    public WiMessage findWiMessageFromMap(WiMessage wiMsg) {
        WiMessage message = null;
        // A null message, or one without a sequence number, gives null.
        if (wiMsg != null && !TextUtils.isEmpty(wiMsg.getSeq())) {
            message = findWiMessageFromMap(wiMsg.getSeq());
        }
        return message;
    }

    public void removeWiMessageRequestFromMap(WiMessage wiMsg) {
        mAllRequestMap.remove(wiMsg.getSeq());
    }

    public void removeWiMessageRequestFromMap(String key) {
        mAllRequestMap.remove(key);
    }

    public void putWiMessageRequest(WiMessage wiMsg) {
        // Messages with no sequence number are not recorded, so findWiMessageFromMap can never
        // return them.
        if (wiMsg != null && !TextUtils.isEmpty(wiMsg.getSeq())) {
            mAllRequestMap.put(wiMsg.getSeq(), wiMsg);
        }
    }

    public Intent getBaseNotifyIntent(WiMessage niMsg) {
        Intent notifyIntent = new Intent();
        // With a null message the intent has no action or extras. Otherwise the action is the
        // message type as a string, and the extras carry the return code (an empty string when
        // missing) and the sequence number.
        if (null != niMsg) {
            notifyIntent
                    .setAction(getStringByWiMsgType(niMsg.getWiType()));
            String ret = niMsg.getRet();
            notifyIntent.putExtra("WI_MSG_RET",
                    TextUtils.isEmpty(ret) ? "" : ret);
            notifyIntent.putExtra("WI_MSG_SEQ", niMsg.getSeq());
        }
        return notifyIntent;
    }

    public void notifyUI(Intent intent) {
        sendBroadcast(intent);
    }

    /**
     * 判断是否通过loader触发的请求
     *
     * @param desc
     * @return boolean true loader触发请求；false 主动请求/被动请求
     */
    private boolean isLoaderTriggeredItem(String desc) {
        // Only the login and company-selection descriptions count as not loader triggered; any
        // other description, including an empty one, gives true.
        return !("type_login".equals(desc) || "selectCompany".equals(desc));
    }

    /**
     * Finds the entry stored under type whose item has the given description and a callback, and
     * calls onLoadFinish on it. The entry is then removed, and 1 returned, only when the item was
     * loader triggered. For example, desc "selectCompany" still gets its callback but stays in the
     * map, and -1 is returned. A null desc or no match also returns -1.
     */
    public int removeAndNotifyOnLoadItem(String type, String desc,
                                         boolean resultFlag, boolean finish) {
        if (null == desc) {
            return -1;
        }
        synchronized (onLoadList) {
            Iterator<Map.Entry<String, LoadItem>> iterator = onLoadList.entrySet().iterator();
            boolean isLoaderTriggered = false;
            while (iterator.hasNext()) {
                Map.Entry<String, com.melmetec.tchat.apploader.LoadItem> loadItemEntry = iterator.next();
                String oldType = loadItemEntry.getKey();
                com.melmetec.tchat.apploader.LoadItem loadItem = loadItemEntry.getValue();
                if (desc.equals(loadItem.getDesc())
                        && oldType.equals(type)
                        && null != loadItem.getCallbackResult()) {
                    loadItem.getCallbackResult().onLoadFinish(desc, resultFlag, finish);
                    isLoaderTriggered = isLoaderTriggeredItem(loadItem.getDesc());
                    break;
                }
            }
            // 仅移除Loader触发的请求
            if (isLoaderTriggered) {
                onLoadList.remove(type);
                return 1;
            }
            return -1;
        }
    }

    public boolean isApploaderOnload(String type) {
        synchronized (onLoadList) {
            return onLoadList.containsKey(type);
        }
    }

    public void logd(String msg) {
        PLog.d(tag, tag + " -- " + msg);
    }

    public void loge(String msg) {
        PLog.e(tag, tag + " -- " + msg);
    }

    /**
     * True when the code is listed in ERROR_CODE_BUF; TextUtils.equals lets a null code be
     * compared without throwing.
     */
    public boolean hideErrorCodeShow(String resultCode) {
        for (int i = 0; i < ConstantsString.ERROR_CODE_BUF.length; i++) {
            if (TextUtils.equals(resultCode, ConstantsString.ERROR_CODE_BUF[i])) {
                return true;
            }
        }
        return false;
    }

    public void toast(String msg) {
        // Toasts and dialogs are skipped silently while VDialogAdapter has no dialog instance.
        if (VDialogAdapter.getDialogInstance() != null) {
            VDialogAdapter.getDialogInstance().toast(msg);
        }
    }

    public void toast(int strId) {
        String string = CPResourceUtil.getString(strId);
        toast(string);
    }

    public void toastRetCode(String retCode, String msg) {
    }

    public IServerErrorCode getServerErrorCode() {
        return serverErrorCode;
    }

    public void setServerErrorCode(IServerErrorCode serverErrorCode) {
        this.serverErrorCode = serverErrorCode;
    }

    public List<LoadItem> getLoadItems() {
        return null;
    }

    protected Map<String, WiMessage> mAllRequestMap = new HashMap<String, WiMessage>();
    private IServerErrorCode serverErrorCode = null;
    /**
     * Read once when the operation is constructed, so the context AbstractBase holds at that
     * moment is used for all broadcasts and string lookups.
     */
    protected Context mContext = AbstractBase.getContext();

    protected void showDlg(String message, boolean cancelable, int dlgType) {
        // Protected shortcut that passes outCancelable as true.
        showDlg(message, cancelable, true, dlgType);
    }

    /**
     * show dlg
     */
    public void showDlg(String message, boolean cancelable, boolean outCancelable, int dlgType) {
        if (VDialogAdapter.getDialogInstance() != null) {
            VDialogAdapter.getDialogInstance().showDlg(message, cancelable,
                    outCancelable, dlgType);
        }
    }

    /**
     * show dlg
     */
    protected void showDlg(int strId, boolean cancelable, int dlgType) {
        // Resolves the string resource through mContext and passes outCancelable as true.
        showDlg(mContext.getString(strId), cancelable, true, dlgType);
    }

    /**
     * show dlg
     */
    public void showDlg(int strId, int dlgType) {
        // Both cancel flags end up true through the three-argument overload.
        showDlg(strId, true, dlgType);
    }

    /**
     * hide dlg
     */
    public void hideDlg(int dlgType) {
        if (VDialogAdapter.getDialogInstance() != null) {
            VDialogAdapter.getDialogInstance().hideDlg(dlgType);
        }
    }

    /**
     * @return 是否正在显示(无论模态与非模态)
     */
    public boolean getDlgStatus(int dlgType) {
        if (VDialogAdapter.getDialogInstance() != null) {
            // Gives false when no dialog instance exists; otherwise the dialog instance reports
            // the state.
            return VDialogAdapter.getDialogInstance().getDlgStatus(dlgType);
        }
        return false;
    }

    /**
     * This getter and the next three read the current user's token, uaid, company id and company
     * name from AbstractBase on each call rather than caching them.
     */
    public Token getCurrentToken() {
        return AbstractBase.getCurrentUserToken();
    }

    public String getCurrentUaid() {
        return AbstractBase.getCurrentUserUaid();
    }

    public String getCurrentCompanyId() {
        return AbstractBase.getCurrentUserCompanyId();
    }

    public String getCurrentCompanyName() {
        return AbstractBase.getCurrentUserCompanyName();
    }

    protected void showNoLodingDlg(int strId, boolean cancelable, int dlgType) {
        // Same as the protected string-id showDlg, except that outCancelable is false.
        showDlg(mContext.getString(strId), cancelable, false, dlgType);
    }
}
