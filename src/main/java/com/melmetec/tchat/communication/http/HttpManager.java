/*
 * Routes outgoing HTTP messages to adapters and turns their replies and errors into
 * CommResponseMessage objects for the communication layer. sendMessage parses a message's JSON
 * content into an HttpMessage and posts it to a dedicated send thread. There it is offered to the
 * mock adapter, then the installed adapter, then the Volley-based main adapter. Adapters report
 * back through the IHttpResponse callbacks: raw replies are posted to a receive thread, parsed and
 * filtered in processResponse, and then posted with postMsgToComponent, while errors are mapped to
 * a response type first. The constructor must run init so both thread handlers and mainAdapter
 * exist before any send.
 */
package com.melmetec.tchat.communication.http;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melmetec.tchat.base.HttpServerCode;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.communication.CommunicationManager;
import com.melmetec.tchat.communication.ICommunicationSender;
import com.melmetec.tchat.communication.IHttpAdapter;
import com.melmetec.tchat.communication.IHttpResponse;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.communication.bean.CommResponseMessage;
import com.melmetec.tchat.communication.bean.CommunicationDownMessage;
import com.melmetec.tchat.communication.error.CommunicationErrorCodeEnum;
import com.melmetec.tchat.communication.http.bean.HttpAckPlainMessage;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;

import org.json.JSONObject;

public class HttpManager implements ICommunicationSender, IHttpResponse {
    public static final String TAG = "HTTP_COMMUNICATION_TAG";
    /**
     * A result code with this value is logged and dropped in processResponse, after its message
     * has been cached.
     */
    private static final String DUPLICATE_REQUEST_CODE = "460001";
    /**
     * This result code is handled only as an update redirect, and the response is never forwarded
     * to components.
     */
    protected static final String SERVER_UPDATE_ERROER = "730000001";

    public static final int HTTP_PATTERN_HTTPS = 1;
    public static final int HTTPS_UNIDIRECTIONL_AUTHENTICATION = 2; // 单向认证
    public static final int HTTPS_BI_DIRECTIONL_AUTHENTICATION = 3; // 双向认证

    private ITCryption mCryptionSystem;

    /**
     * Key read from the result object of an update response; its string value is broadcast as the
     * jump URL.
     */
    private String redirectUrl = "redirectUrl";
    private CommunicationManager communicationManager;

    /** 主消息适配器接口 */
    private IHttpAdapter httpAdapter;
    /** 用于测试的消息适配器接口，可替代{@mainAdapter}进行消息发送 */
    private IHttpAdapter mockAdapter;
    /** HTTP协议适配器接口 */
    private IHttpAdapter mainAdapter;
    /** HTTP回复线程Handler */
    private Handler mRecvThreadHandler;
    /** HTTP发送线程Handler */
    private Handler mSendThreadHandler;

    /**
     * communicationManager is assigned before init because VolleyAdapter keeps the reference it is
     * given at construction.
     */
    public HttpManager(int pattern, CommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
        init(AbstractBase.getContext(), pattern);
    }

    /**
     * 获取加密模块
     */
    private ITCryption getCryption() {
        // Resolved lazily by component name; if the component is absent the field stays null, the
        // lookup is retried on the next call, and VolleyAdapter receives null.
        if (mCryptionSystem == null) {
            ITBusiness biz = AbstractBase.getComponent("com.melmetec.tchat.cryption.TCryption");
            if (biz != null) {
                mCryptionSystem = (ITCryption) biz;
            }
        }
        return mCryptionSystem;
    }

    /**
     * 错误信息回调
     */
    private void handleError(String retCode, String seq, int type) {
        sendErrorWiMessage(type, retCode, seq);
    }

    /**
     * 回复消息回调
     */
    private void handleResponse(String response, int type, String ret, String seq, String time) {
        // Runs on the receive thread, both when posted by onResponse and when called at the end of
        // processResponse.
        CommResponseMessage tMsg = new CommResponseMessage();
        tMsg.setData(response);
        tMsg.setRequestType(type);
        tMsg.setRet(ret);
        tMsg.setSeq(seq);
        tMsg.setServerTime(time);
        communicationManager.postMsgToComponent(tMsg);
    }

    /**
     * 初始化操作
     */
    private void init(Context context, int pattern) {
        // The thread handlers are created before the adapter, so mRecvThreadHandler and
        // mSendThreadHandler exist before any callback or send can use them.
        initHandleThread();
        ITCryption mCryption = getCryption();
        mainAdapter = new VolleyAdapter(context, pattern, mCryption, communicationManager);
        mainAdapter.setHttpResponse(this);
    }

    private void initHandleThread() {
        HandlerThread responseThread = new HandlerThread("httpmanger_recv_thread");
        responseThread.start();
        // Catching in dispatchMessage logs any exception from a posted task instead of letting it
        // end the looper thread, so later responses are still handled.
        mRecvThreadHandler = new Handler(responseThread.getLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                try {
                    super.dispatchMessage(msg);
                } catch (Exception e) {
                    PLog.d(TAG, "exception: " + e.toString());
                }
            }
        };

        HandlerThread sendThread = new HandlerThread("httpmanger_send_thread");
        sendThread.start();
        mSendThreadHandler = new Handler(sendThread.getLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                try {
                    super.dispatchMessage(msg);
                } catch (Exception e) {
                    PLog.d(TAG, "exception: " + e.toString());
                }
            }
        };
    }

    /**
     * 使用线程post消息
     */
    private void postMessage(final CommunicationDownMessage.HttpMessage httpModelData) {
        // All sends run in posting order on the single send looper, so the caller's thread never
        // blocks on the network.
        mSendThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                sendMessage(httpModelData);
            }
        });
    }

    /**
     * 向组件发送错误消息
     */
    private void sendErrorWiMessage(int type, String retCode, String seq) {
        // 请求类型映射为应答类型
        int responseType;
        // Maps a request type to its response type; the four listed types have fixed values, and
        // any other type gets 268435456 added, e.g. 100 becomes 268435556.
        switch (type) {
            case 5890:
                responseType = 268436496;
                break;
            case 5891:
                responseType = 268436497;
                break;
            case 5898:
                responseType = 268437782;
                break;
            case 5901:
                responseType = 268436489;
                break;
            default:
                responseType = 268435456 + type;
                break;
        }

        // A "0" result code is success, so no error message is posted; a responseType of 0 only
        // happens for type -268435456.
        if (responseType == 0 || retCode.equals("0"))
            return;

        CommResponseMessage tMsg = new CommResponseMessage();
        tMsg.setRequestType(responseType);
        tMsg.setRet(retCode);
        tMsg.setSeq(seq);
        communicationManager.postMsgToComponent(tMsg);
    }

    /**
     * 使用HTTP适配器发送消息，依次尝试Mock适配器、安装的适配器，发送成功即返回，否则使用主适配器
     */
    private void sendMessage(CommunicationDownMessage.HttpMessage httpModelData) {
        // An adapter returning 0 has taken the message; any other value lets the next adapter try.
        if (mockAdapter != null && mockAdapter.send(httpModelData) == 0) {
            return;
        }
        if (httpAdapter != null && httpAdapter.send(httpModelData) == 0) {
            return;
        }
        if (mainAdapter != null) {
            // mainAdapter is the last resort, so its return value is not checked.
            mainAdapter.send(httpModelData);
        }
    }

    /**
     * 安装HTTP适配器 {@link IHttpAdapter} 对象。
     *
     * @param adapter
     *            新的HTTP适配器实现
     */
    public void installHttpAdapter(IHttpAdapter adapter) {
        // The adapter must be non-null, and registering this manager as its response sink lets its
        // replies go through processResponse.
        this.httpAdapter = adapter;
        this.httpAdapter.setHttpResponse(this);
    }

    /**
     * 安装用于自动化测试的Mock HTTP适配器实现，{@link #sendMessage}发送消息时优先使用该适配器。
     *
     * @param adapter
     *            适用于自动化测试的Mock HTTP适配器实现
     */
    public void installMockAdapter(IHttpAdapter adapter) {
        this.mockAdapter = adapter;
        this.mockAdapter.setHttpResponse(this);
    }

    public void logd(String msg) {
        PLog.d(TAG, "[HttpManager]" + msg);
    }

    public void loge(String msg) {
        PLog.e(TAG, "[HttpManager]" + msg);
    }

    @Override
    public void onError(int errorCode, String seq, int requestType) {
        // Unlike onResponse, this runs on the calling adapter's thread rather than the receive
        // thread.
        handleError(errorCode + "", seq, requestType);
    }

    @Override
    public void onResponse(final String response, final int type, final String ret, final String seq, final String time) {
        // Both onResponse overloads post to the single receive looper, so responses are processed
        // one at a time in arrival order.
        mRecvThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                handleResponse(response, type, ret, seq, time);
            }
        });
    }

    @Override
    public void onResponse(final String response) {
        mRecvThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                processResponse(response);
            }
        });
    }

    protected void processErrNoLogin(String retCode, String seq, int type) {
        int errorCode = StringUtil.parseInt(retCode);
        // The error is reported to components first, then the bind status is updated and the SDK
        // status is broadcast.
        this.onError(errorCode, seq, type);
        if (communicationManager != null) {
            communicationManager.setSdkBindStatus(errorCode);
            communicationManager.sendSDKStatus(null, null);
            PLog.e(TAG, "handleResponse -- ts response relogin : " + retCode);
        }
    }

    protected void processResponse(String response) {
        // If the JSON cannot be mapped to the bean, the response is logged and discarded.
        HttpAckPlainMessage responseBean = JsonTools.json2BeanObject(response, HttpAckPlainMessage.class);// 应答通用JavaBean

        if (responseBean == null) {
            PLog.e(TAG, "responseBean is null ");
            return;
        }

        String retCode = responseBean.getResultCode() + "";
        String retMsg = responseBean.getResultMessage();
        String seq = responseBean.getSeq();
        String time = responseBean.getTime();
        int type = responseBean.getType();

        String responseData = null;
        // 解析result字段
        try {
            // The result field is extracted separately from the bean; if it is missing or is not
            // an object, responseData stays null.
            JSONObject jsonobject = new JSONObject(response);
            responseData = jsonobject.getJSONObject("result").toString();
        } catch (Exception e) {
            responseData = null; // 存在result为string的情况
        }

        // ===========判断是否需要跳转更新================//
        if (!TextUtils.isEmpty(retCode) && SERVER_UPDATE_ERROER.equals(retCode)) {
            if (TextUtils.isEmpty(responseData)) {
                return;
            }
            // responseData was produced by JSONObject.toString, so parsing it as a JsonObject
            // succeeds whenever it is non-empty.
            JsonObject responseObject = new JsonParser().parse(responseData).getAsJsonObject();
            if (responseObject != null && responseObject.has(redirectUrl)) {
                String urlDetails = responseObject.get(redirectUrl).getAsString();// 跳转url
                Intent intent = new Intent("server_update_user_out");
                intent.putExtra("update_jump_url", urlDetails);// 跳转URL放进去
                LocalBroadcastManager.getInstance(AbstractBase.getContext()).sendBroadcast(intent);
            }

            return;
        } else if (!"0".equals(retCode)) {
            if (!TextUtils.isEmpty(retMsg)) {
                // Any non-zero code with a message is recorded in the shared code map, and a later
                // message for the same code replaces it.
                HttpServerCode.getServerCodeMap().put(retCode, retMsg);
            }
        }

        if (DUPLICATE_REQUEST_CODE.equals(retCode)) {
            PLog.e(TAG, "handleResponse response ackBean is duplicate,responseBean = " + response);
            return; // 重复报文应答，直接丢弃
        }

        // 需要重新登录Ret
        if ((CommunicationErrorCodeEnum.ERR_NO_LOGIN.getCode() + "").equals(retCode)) {
            // A relogin code goes only through the error path and returns, so no normal response
            // is posted.
            processErrNoLogin(retCode, seq, type);
            return;
        }
        // 会话超时，重新获取token
        if ((CommunicationErrorCodeEnum.ERR_SESSION_TIMEOUT.getCode() + "").equals(retCode)) {
            // A session timeout forces a token refresh but still forwards the response below.
            communicationManager.getToken(true);
        }

        handleResponse(responseData, type, retCode, seq, time);
    }

    @Override
    public void reSendMessage() {
        // Only mainAdapter holds requests parked for token errors, so resends go to it alone.
        mainAdapter.reSendMessage();
    }

    @Override
    public void release() {
        if (httpAdapter != null) {
            httpAdapter.release();
        }
        if (mockAdapter != null) {
            mockAdapter.release();
        }
        if (mainAdapter != null) {
            mainAdapter.release();
        }
    }

    /**
     * 发送信息方法。
     * <p>
     * <b>该方法为线程调用，并非发送后马上返回</b>
     */
    @Override
    public void sendMessage(CommunicationDownMessage commDownMsg) {
        // Empty content is ignored without a callback; otherwise the JSON is parsed and handed to
        // the send thread.
        String data = commDownMsg.getCommContent();
        if (!TextUtils.isEmpty(data)) {
            CommunicationDownMessage.HttpMessage httpModelData = JsonTools.json2BeanObject(data, CommunicationDownMessage.HttpMessage.class);
            postMessage(httpModelData);
        }
    }

    public void setCommunicationManager(CommunicationManager commManager) {
        this.communicationManager = commManager;
    }

    @Override
    public int getSendType() {
        // Always returns 0.
        return 0;
    }

}
