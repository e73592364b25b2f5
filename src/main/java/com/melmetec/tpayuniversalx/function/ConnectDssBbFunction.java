/*
 * Starts a connection to the DSS BB for the logged-in user on behalf of a browser caller. The
 * payload is read as a ConnectDssBbRequest JSON object; if parsing throws, the whole string
 * becomes the request's device value. After the DSS manager and the browser activity are checked,
 * a task posted to the global handler builds a TPayUserInfo from the current company id and uaid.
 * It passes that, with the request and the DSS_INIT_INDEX product config value, to
 * ConnectDssBbUtil.startConnectBB. The util's result body goes back with code "0".
 */
package com.melmetec.tpayuniversalx.function;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tpayuniversalx.TPayDssFunctionCallBack;
import com.melmetec.tpayuniversalx.TPayUniversalX;
import com.melmetec.tpayuniversalx.bean.ConnectDssBbRequest;
import com.melmetec.tpayuniversalx.bean.TPayUserInfo;
import com.melmetec.tpayuniversalx.utils.ConnectDssBbUtil;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

/**
 * @Description: 连接DSS BB
 */
public class ConnectDssBbFunction extends UniversalXFunctionHandler {
    private String tag = ConnectDssBbFunction.class.getSimpleName();

    private void logd(String msg){
        SSWebViewUtil.logd(tag + " -- " + msg);
    }

    private void loge(String msg){
        SSWebViewUtil.loge(tag + " -- " + msg);
    }

    public ConnectDssBbFunction(TPayUniversalX mTPayUniversalX) {
        super(mTPayUniversalX);
    }

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callbackFunction) {
        // The DSS manager is checked before the payload is parsed, so a missing manager gives "-1"
        // for both fields whatever data holds.
        if (null == getDssMgr()) {
            callbackFunction.onCallBack(
                    "-1",
                    "-1"
            );
            return;
        }

        // Created up front so the catch branch has an object on which to set dev; when parsing
        // succeeds, this instance is replaced by the parsed one.
        ConnectDssBbRequest parsedRequest = new ConnectDssBbRequest();
        try{
            parsedRequest = JsonTools.json2BeanObject(data, ConnectDssBbRequest.class);
        }catch (Exception e){
            //无法解析为JSON时将原始数据作为设备参数
            parsedRequest.setDev(data);
        }

        // A missing browser or current browser activity is answered with code "-1" and an empty
        // body.
        if (null == getBrowserX() || null == BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity()) {
            callbackFunction.onCallBack("-1", "");
            return;
        }

        // The anonymous Runnable can capture only effectively final locals, and parsedRequest is
        // reassigned above, so a final copy is taken.
        final ConnectDssBbRequest request = parsedRequest;
        Base.getGlobalHandler().post(new Runnable() {
            @Override
            public void run() {
                // The company id and uaid are read inside the task, so they reflect the user who
                // is current when the posted task runs.
                TPayUserInfo info = new TPayUserInfo();
                info.setCurrentCpyId(Base.getCurrentUserCompanyId());
                info.setUaid(Base.getCurrentUserUaid());

                // The util gets the DSS manager and current activity as read at run time, plus the
                // product config value stored under DSS_INIT_INDEX.
                new ConnectDssBbUtil(
                        getDssMgr(),
                        request,
                        BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(),
                        new TPayDssFunctionCallBack() {

                            @Override
                            public void ResultCallBack(String body) {
                                // The util's body is forwarded unchanged with code "0".
                                callbackFunction.onCallBack("0", body);
                            }
                        },
                        info,
                        SCPSystemUtil.getProductConfig("DSS_INIT_INDEX"))
                .startConnectBB();

            }
        });

    }
}
