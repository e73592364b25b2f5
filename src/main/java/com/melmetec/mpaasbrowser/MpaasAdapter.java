/*
 * Nebula H5 plugin that connects web pages to the app's native handlers. onPrepare subscribes to
 * page lifecycle actions and to the custom "mPaaSAdapterEvent" bridge call, and onInitialize
 * caches the H5Service used to find the top page. interceptEvent reacts to lifecycle actions,
 * forwarding start, finish and close to the top page's title bar when it implements ITitleUpdate.
 * handleEvent turns bridge calls into JSMessage objects for BrowserFunctionMgr and sends any
 * answer back to the page through the bridge.
 */
package com.melmetec.mpaasbrowser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Context;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.webview.APWebView;
import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.extendInterface.browser.ResponseData;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.webviewkit.jsbridge.JSMessage;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

public class MpaasAdapter extends H5SimplePlugin {
    /**
     * Set in onInitialize; until then the title-bar lookup returns null.
     */
    private H5Service h5Service;
    /**
     * Action name that pages call through the bridge, and also the event name under which answers
     * are sent back.
     */
    public static final String MPASS_ADAPTER_EVENT = "mPaaSAdapterEvent";


    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        // Only actions added to the filter are delivered to this plugin's interceptEvent and
        // handleEvent.
        filter.addAction(MPASS_ADAPTER_EVENT);
        filter.addAction("h5PagePhysicalBack");//物理back
        filter.addAction("h5PageClosed");
        filter.addAction("h5PageStarted");//开始加载页面
        filter.addAction("h5PageBack");//点击back按钮
        filter.addAction("h5PageResume");//页面回到前台
        filter.addAction("h5PagePause");//页面退到后台
        filter.addAction("h5PageFinished");//页面结束加载
    }

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
        h5Service = (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        String action = event.getAction();

        // Physical back is the only action whose return value can differ from false;
        // MpaasUtil.processBack decides it from the page.
        if ("h5PagePhysicalBack".equals(action)) {
            return MpaasUtil.processBack(event.getH5page());
        } else if ("h5PageStarted".equals(action)) {
            Log.d("slamb", "H5_PAGE_STARTED : " + (event.getH5page().getWebView().getUrl()));
            // The verification check runs before the title bar hears about the new page.
            handleVerifyView();
            ITitleUpdate h5MpassTitleViewImpl = getH5MpassTitleViewImpl();
            if (h5MpassTitleViewImpl != null)
                h5MpassTitleViewImpl.onPageStarted(event.getH5page().getWebView().getUrl());
        } else if ("h5PageClosed".equals(action)) {
            // Notify functions are keyed by the web view id as text, the same id handleEvent
            // stamps on each message, so closing a page drops the ones it registered.
            BrowserFunctionMgr.getInstanse().unRegistNotifyFunction(
                    String.valueOf(event.getH5page().getWebViewId()));
            PLog.debug("slamb", "H5_PAGE_CLOSED : " + (event.getH5page().getWebView().getUrl()));
            ITitleUpdate h5MpassTitleViewImpl = getH5MpassTitleViewImpl();
            if (h5MpassTitleViewImpl != null) {
                h5MpassTitleViewImpl.onPageClose(event.getH5page().getWebView().getUrl());
            }
        } else if ("h5PageBack".equals(action)) {
            PLog.d("slamb", "-----back------------->" + (event.getH5page().getWebView().getUrl()));
            String curUrl = event.getH5page().getWebView().getUrl();
            // On a login or auth page, for example a URL containing "pages/login", back sends the
            // "backToBankIndex" event to the page with no data and no callback, leaving navigation
            // to the page's script.
            if (curUrl != null && (curUrl.contains("protocol/openid-connect/auth") || curUrl.contains("pages/login"))) {
                if (event.getH5page() != null) {
                    event.getH5page().getBridge().sendDataWarpToWeb("backToBankIndex", null, null);
                }

            }
        } else if ("h5PageFinished".equals(action)) {
            PLog.debug("slamb", "H5_PAGE_FINISHED : " + (event.getH5page().getWebView().getUrl()));
            APWebView webView = event.getH5page().getWebView();
            if (webView == null) {
                return false;
            }
            ITitleUpdate h5MpassTitleViewImpl = getH5MpassTitleViewImpl();
            if (h5MpassTitleViewImpl != null)
                h5MpassTitleViewImpl.onPageFinished(event.getH5page().getWebView().getUrl());
            // Clears "passData" from the top page's params once loading ends, so later reads of
            // those params no longer find it.
            H5Page h5Page = h5Service.getTopH5Page();
            if (h5Page != null) {
                h5Page.getParams().remove("passData");
            }
            // The bundled script is injected after every finished load, because each new document
            // starts without it.
            String injectJs = FileUtil.getFromAssets("index.min.js");
            webView.evaluateJavascript("javascript:" + injectJs, null);
        }

        // Every other action returns false, leaving it to continue through the container.
        return false;
    }

    /**
     * Returns null when the service, the top page or a matching title bar is missing; callers
     * check for null.
     */
    private ITitleUpdate getH5MpassTitleViewImpl() {
        if (h5Service != null && h5Service.getTopH5Page() != null) {
            Object titleView =
                    h5Service.getTopH5Page().getH5TitleBar();
            if (titleView instanceof ITitleUpdate) {
                return (ITitleUpdate) titleView;
            }
        }
        return null;
    }

    private void handleVerifyView() {
        // The check runs only while the flag is false; setting the flag straight after stops
        // repeats on later page starts.
        if (!BrowserFunctionMgr.getInstanse().isShowVerifyView()) {
            BrowserFunctionMgr.getInstanse().checkVerfication();
            BrowserFunctionMgr.getInstanse().setShowVerifyView(true);
        }
    }

    @Override
    public boolean handleEvent(H5Event event, final H5BridgeContext context) {
        // Points BrowserFunctionMgr at the top page's context before dispatch, so handlers act on
        // the page in front.
        setBrowserFunctionContext();
        if (MPASS_ADAPTER_EVENT.equals(event.getAction())) {
            JSONObject param = event.getParam();
            if (param != null) {
                JSMessage message = jsonToObject(param);
                if (message != null) {
                    final String callbackId = message.getCallbackId();
                    // Tags the message with its page's web view id, the same key used to
                    // unregister functions when the page closes.
                    message.setWebviewHashCode(event.getH5page().getWebViewId() + "");
                    // With a callbackId, answers go back as a JSMessage whose responseId equals
                    // that id, so the page can match reply to request. Without one, a no-op
                    // callback lets handlers answer unconditionally.
                    CallbackFunction callbackFunction = !TextUtils.isEmpty(callbackId) ? new CallbackFunction() {
                        @Override
                        public void onCallBack(String retCode, String responseData) {
                            JSMessage message = new JSMessage();
                            message.setResponseId(callbackId);
                            message.setResponseData(responseData);
                            message.setRetCode(retCode);
                            context.sendBridgeResult(MPASS_ADAPTER_EVENT, message);
                        }

                        @Override
                        public void onCallBack(String retCode, String msg, String responseData) {
                            JSMessage message = new JSMessage();
                            message.setResponseId(callbackId);
                            ResponseData data = new ResponseData();
                            data.setRetCode(retCode);
                            data.setMsg(msg);
                            data.setData(responseData);
                            message.setResponseData(JsonTools.bean2Json(data));
                            message.setRetCode(retCode);
                            context.sendBridgeResult(MPASS_ADAPTER_EVENT, message);
                        }
                    } : new CallbackFunction() {
                        @Override
                        public void onCallBack(String retCode, String responseData) {

                        }

                        @Override
                        public void onCallBack(String retCode, String msg, String responseData) {

                        }
                    };
                    BrowserFunctionMgr.getInstanse().handler(message, callbackFunction);
                }
            }

        }
        // Returns true for every action it is given, including ones other than
        // MPASS_ADAPTER_EVENT.
        return true;
    }


    private void setBrowserFunctionContext() {
        // Looks the service up again instead of using the field. If the service, the top page or
        // either context is missing, the previously set browser activity stays in place.
        H5Service h5Service = (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(H5Service.class.getName());
        if (h5Service == null) {
            return;
        }
        H5Page topH5Page = h5Service.getTopH5Page();
        if (topH5Page == null) {
            return;
        }
        H5Context h5Context = topH5Page.getContext();
        if (h5Context == null) {
            return;
        }
        Context context = h5Context.getContext();
        if (context == null) {
            return;
        }
        BrowserFunctionMgr.getInstanse().setCurrentBrowserActivity(context);

    }


    /**
     * Copies the six known keys as strings and leaves absent keys null. If a read throws, the
     * error is logged and the partly filled message is still returned, so the result is never
     * null.
     */
    public JSMessage jsonToObject(JSONObject object) {
        JSMessage message = new JSMessage();
        try {
            message.setHandlerName(object.containsKey("handlerName") ? object.getString("handlerName") : null);
            message.setCallbackId(object.containsKey("callbackId") ? object.getString("callbackId") : null);
            message.setResponseData(object.containsKey("responseData") ? object.getString("responseData") : null);
            message.setRetCode(object.containsKey("retCode") ? object.getString("retCode") : null);
            message.setResponseId(object.containsKey("responseId") ? object.getString("responseId") : null);
            message.setData(object.containsKey("data") ? object.getString("data") : null);

        } catch (Exception e) {
            e.printStackTrace();
            SSWebViewUtil.loge("Message -- toObject : " + e.getMessage());
        }
        return message;
    }
}
