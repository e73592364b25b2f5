package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.bean.H5ResponseData;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.util.JsonTools;

/**
 * 获取访问token
 * The page names the client id and service ({"clientId", "serviceName"}); the user's current
 * access token for them is answered in an H5ResponseData. An empty token (not signed in to that
 * service yet; the sign-in then starts) answers ret -1.
 */
public class GetAccessTokenFunction implements BrowserXFunctionHandler {

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String param, CallbackFunction callbackFunction) {
        // With no callback there is no one to answer, so the token lookup, and any sign-in it
        // would start, is skipped.
        if (callbackFunction == null) {
            return;
        }
        String clientId = JsonTools.getJsonData(param, "clientId");
        String serviceName = JsonTools.getJsonData(param, "serviceName");
        TUser tUser = BaseApp.getTUser();
        // A missing user, client id or service skips the lookup and ends in the ret -1 answer.
        String token = (tUser == null || TextUtils.isEmpty(clientId) || TextUtils.isEmpty(serviceName))
                ? null : tUser.getAccessToken(clientId, serviceName, false);
        H5ResponseData data = new H5ResponseData();
        // A failure still sends an H5ResponseData with ret -1, not an empty string.
        if (TextUtils.isEmpty(token)) {
            data.setRet(-1);
            callbackFunction.onCallBack(JS_RET_FIALED, JsonTools.bean2Json(data));
            return;
        }
        data.setRet(0);
        data.setResponseData(token);
        callbackFunction.onCallBack(JS_RET_SUCCESSED, JsonTools.bean2Json(data));
    }
}
