/*
 * Sends HTTP messages through a Volley queue whose TLS stack is chosen from certificate info. send
 * builds a TchatRequest from an HttpMessage: a GET body becomes a query string, and in BSL mode
 * the request is rewrapped as a POST whose body carries the token. Each request is tracked by seq
 * in mRequestCache until its listener removes it. A 401/403 result or an auth failure on a first
 * attempt parks the request in tokenErrorRequest instead of reporting it, and reSendMessage later
 * rebuilds those requests with a fresh token, flagged as resends. All other outcomes go to
 * httpResponse.
 */
package com.melmetec.tchat.communication.http;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.communication.CommunicationManager;
import com.melmetec.tchat.communication.IHttpAdapter;
import com.melmetec.tchat.communication.http.bean.NoProxyHurlStack;
import com.melmetec.tchat.communication.IHttpResponse;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.communication.bean.CommunicationDownMessage;
import com.melmetec.tchat.communication.error.CommunicationErrorCodeEnum;
import com.melmetec.tchat.communication.http.bean.TchatListener;
import com.melmetec.tchat.communication.http.bean.TchatRequest;
import com.melmetec.tchat.error.ServerPublicErrorCodeEnum;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.bean.CertInfo;
import com.melmetec.tchat.util.BslUtil;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class VolleyAdapter implements IHttpAdapter {
    protected static final String TAG = "VolleyAdapter";

    protected IHttpResponse httpResponse;
    protected RequestQueue mRequestQueue;
    /**
     * Filled on first use in getHttpVersion; it stays null, and is looked up again, while the
     * config returns null.
     */
    private HashMap<String, Integer> protocolVersionMap = null;
    /**
     * Keyed by seq: filled in send, emptied entry by entry by the listeners, and cleared in
     * release.
     */
    protected Map<String, TchatRequest> mRequestCache = new ConcurrentHashMap<String, TchatRequest>();// 发送请求缓存
    /**
     * Requests parked after a token failure, keyed by tag, until reSendMessage drains them.
     */
    protected Map<String, TchatRequest> tokenErrorRequest = new ConcurrentHashMap<String, TchatRequest>();

    private final CommunicationManager communicationManager;
    private final ITCryption itCryption;

    public VolleyAdapter(Context context, int httpPattern, ITCryption cryption, CommunicationManager communicationManager) {
        itCryption = cryption;
        this.communicationManager = communicationManager;
        initVolleyQueue(context, httpPattern);
    }

    /**
     * The certificate mode picks the queue: 1 uses a direct (no-proxy) HTTPS stack, 2 a one-way socket
     * factory, 3 a two-way factory, and anything else the default queue. A null CertInfo also gets
     * the default queue.
     */
    private void initVolleyQueue(Context mContext, int mPattern) {
        try {
            CertInfo certInfo = SCPSystemUtil.getCertInfo();
            if (certInfo == null) {
                mRequestQueue = Volley.newRequestQueue(mContext);
                return;
            }
            if (certInfo.getHasCertificate() == 1) {
                mRequestQueue = Volley.newRequestQueue(mContext, new NoProxyHurlStack(null, null));
            } else if (certInfo.getHasCertificate() == 2) {
                // 单向认证
                SSLSocketFactory factory1Way = SCPSystemUtil.setOneWayCertificates(mContext);
                mRequestQueue = Volley.newRequestQueue(mContext, new HurlStack(null, factory1Way));
            } else if (certInfo.getHasCertificate() == 3) {
                // 双向认证
                SSLSocketFactory factory2Way = SCPSystemUtil.setTwoWayCertificates(mContext);
                mRequestQueue = Volley.newRequestQueue(mContext, new HurlStack(null, factory2Way));
            } else {
                mRequestQueue = Volley.newRequestQueue(mContext);
            }
        } catch (Exception e) {
            // Any exception during certificate setup still leaves a working default queue.
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
    }

    /**
     * Appends the JSON body's top-level keys as a query string, for example {"a":1} becomes
     * "?a=1&" with a trailing '&'. Keys and values are URL-encoded, as BslUtil encodes them. If the
     * body is not JSON, the URL is returned unchanged.
     */
    protected String addUrlParam(String url, String requestBody) {
        try {
            StringBuilder builder = new StringBuilder();
            JSONObject json = new JSONObject(requestBody);
            // The keys come in JSONObject order, and nested values are inlined by String.valueOf,
            // e.g. {"a":{"b":1}} adds the encoded text of a={"b":1}.
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = String.valueOf(json.get(key));
                builder.append(Uri.encode(key));
                builder.append('=');
                builder.append(Uri.encode(value));
                builder.append('&');
            }
            // The '?' is added even for an empty object, so {} turns "u" into "u?".
            builder.insert(0, '?');
            url = url + builder.toString();
        } catch (Exception e) {
            PLog.e(TAG, e.getMessage());
        }
        return url;
    }

    protected int getHttpVersion(String url) {
        String interfaceName = null;
        int startIndex = url.lastIndexOf(File.separator) + 1;
        int endIndex = url.lastIndexOf(".");

        if (startIndex < endIndex && endIndex <= url.length()) {
            interfaceName = url.substring(startIndex, endIndex);
        } else {
            return 0;
        }
        // An empty map from the config is kept, so every later call returns 0 without reloading
        // it.
        if (protocolVersionMap != null && protocolVersionMap.size() == 0) {
            return 0;
        }
        if (TextUtils.isEmpty(interfaceName)) {
            return 0;
        }

        // 首次使用时初始化版本map
        if (protocolVersionMap == null) {
            // Loaded from the host config on the first call that reaches this point.
            protocolVersionMap = AbstractBase.getConfig().getHostInfo().getProtocolVersionMap();
        }

        if (protocolVersionMap != null) {
            Integer versionInConfig = protocolVersionMap.get(interfaceName);
            if (versionInConfig != null) {
                return versionInConfig;
            }
        }
        return 0;
    }

    /**
     * 重新发送消息<br>
     * <font color="blue">重新获取Token后，将因Token失效而缓存的请求重新发送</font>
     *
     * @see HttpManager#reSendMessage
     */
    @Override
    public int reSendMessage() {
        if (tokenErrorRequest.isEmpty()) {
            return 0;
        }
        Iterator<Map.Entry<String, TchatRequest>> tIterator = tokenErrorRequest.entrySet().iterator();
        while (tIterator.hasNext()) {
            TchatRequest request = tIterator.next().getValue();
            // Each entry is removed before it is resent, so a parked request is retried only once
            // per drain.
            tIterator.remove();
            if (request == null) {
                continue;
            }
            // A fresh token is fetched for each resent request, after the refresh triggered by the
            // failure.
            String token = communicationManager.getToken(false);
            String requestBody = request.getmRequestBody();
            String seq = (String) request.getTag();
            TchatRequest newReq = null;
            String uniqId = UUID.randomUUID().toString();
            // In BSL mode the body is rebuilt from the pre-BSL url, method and body with the new
            // token and uniqId, and the token is cleared because the body now carries it.
            if (SCPSystemUtil.isBslMode()) {
                String method = request.getOldMethod() == 0 ? "GET" : "POST";
                requestBody = BslUtil.getBslBody(request.getOldUrl(), method,
                        request.getOldBody(), token, uniqId);
                token = null;
            }
            newReq = new TchatRequest(request.getUrl(), request.getmRespnoseListener(), request.getmErrorLisener(), request.getParamMap(), request.getType(), token, request.getMethod(), requestBody, request.getOldUrl(), request.getOldMethod(), request.getOldBody(), itCryption);
            newReq.setTag(seq);
            newReq.setUniqId(uniqId);
            // The retry policy allows 15000 ms per request with no retries and no backoff, so each
            // request is tried once.
            newReq.setRetryPolicy(mPlolicy);
            // With the resend flag set, a second 401/403 or auth failure is forwarded normally
            // instead of being parked again.
            newReq.setResendFlag(true);
            mRequestQueue.add(newReq);
        }
        return 0;
    }

    @Override
    public void release() {
        // Cancelling by each cached request's tag (its seq) stops those requests, and Volley does
        // not deliver callbacks for cancelled requests.
        if (mRequestCache != null && mRequestCache.size() > 0) {
            for (Request<?> request : mRequestCache.values()) {
                if (request != null) {
                    String tag = String.valueOf(request.getTag());
                    mRequestQueue.cancelAll(tag);
                }
            }
        }
        if (mRequestCache != null) {
            mRequestCache.clear();
        }

    }

    /**
     * 设置volley 加载策略。
     * 时间配置、重试次数配置。
     */
    public DefaultRetryPolicy mPlolicy = new DefaultRetryPolicy(15000, 0, 0.0F);

    public class VolleyErrorListener implements TchatListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            PLog.e(TAG, "onErrorResponse" + error.getMessage());
        }

        @Override
        public void onErrorResponse(VolleyError error, int msgType, Object tag) {
            // Checks run in order and the first matching error class decides the code; any other
            // VolleyError is reported as ERR_REQUEST_TIMEOUT.
            int retCode = ServerPublicErrorCodeEnum.SUCCESS.getCode();
            if (error instanceof NetworkError) {
                retCode = CommunicationErrorCodeEnum.ERR_NETWORK_DISCONNECTED.getCode();
            } else if (error instanceof ServerError) {
                retCode = CommunicationErrorCodeEnum.ERR_SERVER_ERROR.getCode();
            } else if (error instanceof AuthFailureError) {
                retCode = CommunicationErrorCodeEnum.ERR_SERVICE_FAIL.getCode();
                // An auth failure forces a token refresh so that reSendMessage can run with a new
                // token.
                communicationManager.getToken(true);
            } else if (error instanceof ParseError) {
                retCode = CommunicationErrorCodeEnum.ERR_FORBINDDEN.getCode();
            } else if (error instanceof NoConnectionError) {
                retCode = CommunicationErrorCodeEnum.ERR_NETWORK_DISCONNECTED.getCode();
            } else if (error instanceof TimeoutError) {
                retCode = CommunicationErrorCodeEnum.ERR_REQUEST_TIMEOUT.getCode();
            } else if (error instanceof VolleyError) {
                retCode = CommunicationErrorCodeEnum.ERR_REQUEST_TIMEOUT.getCode();
            }

            if (CommunicationErrorCodeEnum.ERR_SERVICE_FAIL.getCode() == retCode) {
                // The request is parked only on its first attempt; a failed resend falls through
                // and is reported as an error.
                TchatRequest request = mRequestCache.remove(tag.toString());
                if (request != null && request.getTag() != null && !request.isResendFlag()) {
                    tokenErrorRequest.put(request.getTag().toString(), request);
                    return;// 401重登陆后的重发机制
                }
            } else {
                // The log shows the HTTP status when a network response exists, and the mapped
                // code otherwise.
                PLog.e(TAG, "onErrorResponse type: 0x" + Integer.toHexString(msgType) + ", ret: " + (error != null && error.networkResponse != null ? error.networkResponse.statusCode : retCode));
            }

            mRequestCache.remove(tag);
            if (httpResponse != null) {
                httpResponse.onError(retCode, tag.toString(), msgType);
            }
        }
    }

    @Override
    public int send(CommunicationDownMessage.HttpMessage httpModelData) {
        String serverUrl = httpModelData.getUrl();
        String dataValue = httpModelData.getContent();
        // Null content is rejected with -1 before anything is queued, so no callback follows.
        if (dataValue == null) {
            PLog.e(TAG, "sendMessage -- get http msg data is null ... ");
            return -1;
        }
        int type = httpModelData.getMsgType();
        String seq = httpModelData.getSeq();
        String mBody = dataValue;
        HashMap<String, String> params = new HashMap<String, String>(8);
        String mUrl = null;
        // Method 0 is GET: the JSON body is moved into the query string, while mBody still holds
        // the original body.
        if (httpModelData.getMethod() == 0) {
            mUrl = addUrlParam(serverUrl, dataValue);
        } else {
            mUrl = serverUrl;
        }
        String token = communicationManager.getToken(false);
        TchatRequest mRequest = null;
        // The old url, method and body record the request before BSL wrapping, so reSendMessage
        // can rebuild the BSL body with a new token.
        String oldUrl = mUrl;
        int oldMethod = httpModelData.getMethod();
        String oldBody = mBody;
        int method = httpModelData.getMethod();
        String uniqId = UUID.randomUUID().toString();
        if (SCPSystemUtil.isBslMode()) {
            mUrl = BslUtil.getBslUrl(mUrl);
            String methodName = "POST";
            if (httpModelData.getMethod() == 0) {
                methodName = "GET";
            }
            mBody = BslUtil.getBslBody(oldUrl, methodName, mBody, token, uniqId);
            token = null;
            method = Request.Method.POST;
        }
        mRequest = new TchatRequest(mUrl, new VolleyListener(), new VolleyErrorListener(), params, type, token, method, mBody, oldUrl, oldMethod, oldBody, itCryption);
        mRequest.setRetryPolicy(mPlolicy);// 设置相同策略
        mRequest.setTag(seq);// 添加Tag，方便请求的释放
        mRequest.setUniqId(uniqId);
        mRequest.setResendFlag(false);// 标记该请求，用于Token过期判断
        if (mRequestCache != null) {
            // A later send with the same seq replaces the earlier cache entry.
            mRequestCache.put(seq, mRequest);
        }
        mRequestQueue.add(mRequest);// 队列添加请求
        return 0;
    }

    @Override
    public void setHttpResponse(IHttpResponse httpResponse) {
        this.httpResponse = httpResponse;
    }

    public class VolleyListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            String seq = "";
            try {
                // A missing seq or resultCode throws a JSONException, which is caught so that the
                // response is still forwarded below.
                seq = (String) response.get("seq");
                if (!TextUtils.isEmpty(seq)) {
                    TchatRequest request = mRequestCache.remove(seq);
                    int resultCode = response.getInt("resultCode");
                    // Both codes force a token refresh; a first attempt is parked for resending
                    // and not forwarded.
                    if (resultCode == 401 || resultCode == 403) {
                        communicationManager.getToken(true);
                        if (request != null && request.getTag() != null && !request.isResendFlag()) {
                            tokenErrorRequest.put(request.getTag().toString(), request);
                            return; // 401重登陆后的重发机制
                        }
                    }
                }
            } catch (Exception e) {
                PLog.e(TAG, "handleResponse seq is null");// 不管处理如何，都要执行
            }
            if (httpResponse != null) {
                // The whole JSON text goes to HttpManager, which parses it again on its receive
                // thread.
                httpResponse.onResponse(response.toString());
            }
        }
    }

}
