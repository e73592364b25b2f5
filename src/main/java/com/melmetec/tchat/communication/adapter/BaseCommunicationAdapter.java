/*
 * Base for adapters that send HTTP requests through the communication manager and get back their
 * matching responses and pushes. Each instance claims one of ten slots in a static table. The slot
 * fixes its msgType and a HandlerThread, and respond and push run on that thread. doRequest stores
 * a seq-to-flag entry and passes a JSON HTTP message to the manager. checkMessage later matches
 * the response by type, removes the flag by seq and calls respond. release frees the slot and
 * stops the thread.
 */
package com.melmetec.tchat.communication.adapter;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.business.impl.MessageBusInterface;
import com.melmetec.tchat.communication.ICommunicationAdapter;
import com.melmetec.tchat.communication.bean.CommPushMessage;
import com.melmetec.tchat.communication.bean.CommResponseMessage;
import com.melmetec.tchat.communication.bean.CommunicationDownMessage;
import com.melmetec.tchat.communication.bean.CommunicationUpMessage;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.HttpUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public abstract class BaseCommunicationAdapter implements ICommunicationAdapter {
    private static final String TAG = "BaseCommunicationAdapter";
    /**
     * Limit on adapters that hold a slot at once; getAdapterIndex also returns this value when
     * every slot is taken.
     */
    private static final int MAX_ADAPTER = 10;
    private static final int ADAPTER_IN_USE = 100;
    /**
     * Slot table shared by all instances: the key is the slot index, and the value is
     * ADAPTER_IN_USE while claimed and 0 after release.
     */
    private static SparseIntArray indexList = new SparseIntArray();
    /**
     * Maps request seq to the caller's flag (hashId). getFlag removes the entry, so each seq is
     * answered at most once. Every access synchronizes on the map.
     */
    private HashMap<String, String> flagMap = new HashMap<>(4);
    private static final String LOGIN_PARAM = "lgParam";
    private ITBusiness communicationManager;
    private Handler logHandler;
    private HandlerThread logThread;
    /**
     * Set to Integer.MAX_VALUE minus the slot index; slot 2 gives 2147483645. It tags this
     * adapter's requests so checkMessage can pick out its replies.
     */
    private int msgType;
    private int index;
    private boolean released;

    protected BaseCommunicationAdapter() {
        init();
    }

    /**
     * 获取ADAPTER INDEX
     * @return 一个可用的INDEX，没有可用时返回MAX_ADAPTER
     */
    private int getAdapterIndex() {
        int i;
        for (i = 0; i < MAX_ADAPTER; i++) {
            if (indexList.get(i) == ADAPTER_IN_USE) {
                continue;
            }
            indexList.put(i, ADAPTER_IN_USE);
            break;
        }
        return i;
    }

    /**
     * 获取HTTPMESSAGE
     * @param requestUrl 请求的URL
     * @param requestContent 请求的内容
     * @param flag 请求的标识
     * @return 封装后的HTTPMESSAGE
     */
    private CommunicationDownMessage getHttpMessage(String requestUrl, String requestContent, String flag) {
        try {
            // The seq is current millis plus WiMessage.getSeqId(), as a decimal string. It is
            // stored before sending so the reply can be matched.
            String seq = String.valueOf(System.currentTimeMillis() + WiMessage.getSeqId());
            saveFlag(seq, flag);
            CommunicationDownMessage.HttpMessage httpMessage = new CommunicationDownMessage.HttpMessage(requestUrl,
                    seq,
                    msgType,
                    requestContent);
            return new CommunicationDownMessage(30, flag, JsonTools.bean2Json(httpMessage));
        } catch (Exception e) {
            PLog.e(TAG, "getHttpMessage Exception ");
        }
        return null;
    }

    /**
     * 初始化
     */
    private void init() {
        int index = getAdapterIndex();
        this.index = index;
        // With no free slot, no thread or handler is created and logHandler stays null. doRequest
        // then returns -1, checkMessage returns false, and setRequestAdapter is never called.
        if (index >= MAX_ADAPTER) {
            return;
        }

        msgType = Integer.MAX_VALUE - index;

        logThread = new HandlerThread(TAG + index);
        logThread.start();
        logHandler = new Handler(logThread.getLooper());

        setRequestAdapter();
    }

    @Override
    public boolean checkMessage(final CommunicationUpMessage message) {
        if (logHandler != null) {
            if (message instanceof CommResponseMessage) {
                final CommResponseMessage responseMessage = (CommResponseMessage) message;
                // Responses with another adapter's request type are left for other adapters by
                // returning false. An HTTP error comes back under the reply type (HttpManager adds
                // 268435456 to the request type).
                if (responseMessage.getRequestType() == msgType || responseMessage.getRequestType() == 268435456 + msgType) {
                    logHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the adapter's own thread. A second response with the same
                            // seq finds no flag and is dropped.
                            String seq = responseMessage.getSeq();
                            String hashCode = getFlag(seq);
                            if (hashCode != null) {
                                int ret = StringUtil.parseInt(responseMessage.getRet());
                                if (SCPSystemUtil.isDebugMode()) {
                                    Log.d("Base", "response flag: " + hashCode + ", ret: " + ret);
                                }
                                respond(responseMessage.getData(), hashCode, ret);
                            }
                        }
                    });
                    return true;
                }
            } else if (message instanceof CommPushMessage) {
                final CommPushMessage pushMessage = (CommPushMessage) message;
                // The key joins classify and method with a dot; classify "A" and method "b" give
                // "A.b".
                String key = pushMessage.getClassify() + "." + pushMessage.getMethod();
                List<String> keyList = getPushKeys();
                if (keyList != null && keyList.contains(key)) {
                    logHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            push(pushMessage.getClassify(), pushMessage.getMethod(), pushMessage.getData());
                        }
                    });
                    // Returning true claims the push for this adapter; a false result leaves it
                    // for other adapters.
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int doRequest(String host, String param, String hashCode, String checkCode, String paramStr, String token) {
        String url = HttpUtil.getInstance().getCheckUrl(host, checkCode, token);
        return doRequest(url, param, hashCode);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // The released flag makes this call a no-op when release has already run.
        release();
    }

    protected ITBusiness getCommunicationManager() {
        if (communicationManager == null) {
            communicationManager = AbstractBase.getComponent("com.melmetec.tchat.communication.CommunicationManager");
        }
        return communicationManager;
    }

    public String getFlag(String seq) {
        synchronized (flagMap) {
            return flagMap.remove(seq);
        }
    }

    @Override
    public void release() {
        // Also returns early for an adapter that never got a slot: index is then 10, and that key
        // reads back as 0, not ADAPTER_IN_USE.
        if (released || indexList.get(index) != ADAPTER_IN_USE) {
            return;
        }
        released = true;
        indexList.put(index, 0);
        if (logHandler != null) {
            // Quitting is posted rather than done directly, so respond or push tasks already
            // queued still run before the looper stops.
            logHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (logThread != null) {
                        logThread.getLooper().quit();
                    }
                }
            });
        }
    }

    public void saveFlag(String seq, String flag) {
        synchronized (flagMap) {
            flagMap.put(seq, flag);
        }
    }

    /**
     * 实现内容请求
     * @param requestUrl  请求的URL
     * @param requestContent 请求的内容
     * @param hashId 与业务对应的ID
     * @return int 0：提交任务到控件成功；非0：提交任务到控件失败；
     */
    public int doRequest(String requestUrl, String requestContent, String hashId) {
        // Every failure returns -1. A 0 only means the message was handed to the manager, not that
        // the HTTP request succeeded.
        if (logHandler == null) {
            PLog.e(TAG, "adapter reach max ");
            return -1;
        }
        if (TextUtils.isEmpty(requestUrl) || requestContent == null || hashId == null) {
            PLog.e(TAG, "doRequest url or content or flag is null ");
            return -1;
        }
        if (!NetStatusUtil.isOnline(AbstractBase.getContext())) {
            PLog.e(TAG, "doRequest network is offline ");
            return -1;
        }
        MessageBusInterface communicationManager = getCommunicationManager();
        if (communicationManager == null) {
            PLog.e(TAG, "communicationManager is null ");
            return -1;
        }

        if (SCPSystemUtil.isDebugMode()) {
            Log.d("Base", "doRequest flag: " + hashId + ", url: " + requestUrl);
        }

        // getHttpMessage records the seq-to-flag entry that checkMessage later looks up.
        String messageStr = JsonTools.bean2Json(getHttpMessage(requestUrl, requestContent, hashId));

        communicationManager.handleMessage(messageStr);
        return 0;
    }

    @Override
    public int doUpload(String uploadFileURL, String hashId) {
        return 0;
    }

    @Override
    public List<String> getLogFileList(String type, long fromDate, long toDate) {
        //暂不处理
        return null;
    }

    @Override
    public List<String> getPushKeys() {
        // With null keys, checkMessage never claims a push; subclasses return the
        // "classify.method" keys they handle.
        return null;
    }

    @Override
    public void push(String classify, String method, String content) {

    }

    @Override
    public void setRequestAdapter() {

    }

}
