/*
 * Reports the OA login stamp and whether auto login applies. The stamp is the stored
 * login-get-code time as a string, and bAutoLogin is 1 only when the app loader's load policy is
 * 1. When the policy is not 1 and the stamp is "0", it also sets a login-back action, flags bank
 * login to return to main and starts authentication through the user component, then answers with
 * bAutoLogin 0.
 */
package com.melmetec.browser.commfunction;

import com.melmetec.browser.bean.H5ResponseData;
import com.melmetec.ebank.function.EbankFunctionPlugin;
import com.melmetec.tchat.apploader.AppLoader;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.user.util.UserSPUtils;
import com.melmetec.tchat.util.JsonTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取oa登陆标识(静默登录)
 */

public class GetOALoginStampFunction implements BrowserXFunctionHandler {

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String jsMsg, CallbackFunction callbackFunction) {

        Map<String,Object> map = new HashMap<>();
        // The time is stored as a string, so a zero time is matched below as the text "0".
        map.put("oaLoginStamp", String.valueOf(UserSPUtils.getLoginGetCodeTime()));

        boolean result = (AppLoader.getInstance().getAppLoadPolicy() == 1);

        if (!result && "0".equals(String.valueOf(UserSPUtils.getLoginGetCodeTime()))){
            Base.setLoginBackAction(".....");

            EbankFunctionPlugin.setBankLoginToMain(true);

            ((TUser) Base.getComponent("com.melmetec.tchat.user.TUser")).doAuth();
            map.put("bAutoLogin",0);

            H5ResponseData h5ResponseData = new H5ResponseData();
            h5ResponseData.setRet(0);
            h5ResponseData.setResponseData(map);

            callbackFunction.onCallBack("0", JsonTools.bean2Json(h5ResponseData));

            return;
        }
        // Reached when the policy is 1 or a stamp already exists; no authentication is started on
        // this path.
        map.put("bAutoLogin", result ? 1:0);

        H5ResponseData h5ResponseData = new H5ResponseData();
        h5ResponseData.setRet(0);
        h5ResponseData.setResponseData(map);

        callbackFunction.onCallBack("0",JsonTools.bean2Json(h5ResponseData));

    }
}
