/*
 * Answers a web page's request for one app setting. The JSON message is read into an AppConfig
 * holding a key, and the value is filled in according to that key. The same object, now carrying
 * its value, is serialized and handed back through the callback with code "0". Known keys read
 * from the system config, the browser manager's current app or the terminal id. Any other key is
 * sent back with whatever value the message itself carried.
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tchat.base.SystemConfig;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

/**
 * 获取app配置信息
 */
public class GetAppConfigFunction implements BrowserXFunctionHandler {

    private String tag = "GetAppConfigFunction";

    private void logd(String msg) {
        SSWebViewUtil.logd(tag + " -- " + msg);
    }

    private void loge(String msg) {
        SSWebViewUtil.loge(tag + " -- " + msg);
    }


    @Override
    public String getFunctionName() {
        // The exposed function name is the class's simple name, so renaming the class changes the
        // name pages must call.
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String jsMsg, CallbackFunction callbackFunction) {

        // An empty or null message only logs; no callback is made, so the page gets no answer.
        if (!TextUtils.isEmpty(jsMsg)) {
            AppConfig appConfig = JsonTools.json2BeanObject(jsMsg, AppConfig.class);
            if ("mstpHost".equals(appConfig.key)) {
                SystemConfig systemConfig = Base.getConfig();
                // With no system config the value becomes the empty string instead of a host.
                appConfig.value = systemConfig != null ?
                        systemConfig.getHostInfo().get("OAHttpHost") : "";
            } else if ("bankId".equals(appConfig.key)) {
                appConfig.value = "-1";
            } else if ("AppUaid".equals(appConfig.key)) {
                // When no browser activity is current the value is left as it was parsed from the
                // message.
                if (BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity() != null) {
                    appConfig.value = String.valueOf(BrowserFunctionMgr.getInstanse().getCurAppUaid());
                }
            } else if ("msgSource".equals(appConfig.key)) {
                // 点击应用的当前应用uaid
                if (BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity() != null) {
                    long appUaid = BrowserFunctionMgr.getInstanse().getCurAppUaid();
                    String senderRType = BrowserFunctionMgr.getInstanse().getMsgSource();
                    msgSourceResult result = new msgSourceResult(senderRType,appUaid);
                    // The value is itself JSON text, so the page receives the serialized
                    // msgSourceResult nested as a string inside the outer JSON.
                    appConfig.value = JsonTools.bean2Json(result);
                }
            }else if("tid".equals(appConfig.key)){
                // Concatenating with the empty string turns the tid into its string form for the
                // value field.
                appConfig.value = SCPSystemUtil.getTid()+"";
            }

            logd("handlerXFunction -- get AppConfig : " + appConfig);

            if (callbackFunction != null) {
                callbackFunction.onCallBack("0", JsonTools.bean2Json(appConfig));
            }

        } else {
            logd("handlerXFunction -- get AppConfig :jsMsg = null ");
        }
    }

    /**
     * Bean both parsed from and written back to the page; key selects the branch above and value
     * carries the answer.
     */
    class AppConfig {
        String key;
        String value;

        @Override
        public String toString() {
            return "AppConfig [key=" + key + ", value=" + value + "]";
        }
    }

    /**
     * msgSource 配置项的返回结构
     */
    public static class msgSourceResult {
        private String whereMsgFrom; // 消息的发送类型
        private long appId;//"消息来源的appUaid"

        public msgSourceResult() {
        }

        public msgSourceResult(String whereMsgFrom, long appId) {
            this.whereMsgFrom = whereMsgFrom;
            this.appId = appId;
        }

        public String getWhereMsgFrom() {
            return whereMsgFrom;
        }

        public void setWhereMsgFrom(String whereMsgFrom) {
            this.whereMsgFrom = whereMsgFrom;
        }

        public long getAppId() {
            return appId;
        }

        public void setAppId(long appId) {
            this.appId = appId;
        }

        @Override
        public String toString() {
            return "msgSourceResult{" +
                    "whereMsgFrom='" + whereMsgFrom + '\'' +
                    ", appId=" + appId +
                    '}';
        }
    }
}
