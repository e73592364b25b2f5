/*
 * Answers a browser call with the current user's company ID and name. It wraps them in an
 * H5ResponseData with ret 0 and returns that bean as JSON through the callback, ignoring the input
 * data.
 */
package com.melmetec.ebank.function;

import com.melmetec.browser.bean.H5ResponseData;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;

import java.util.HashMap;
import java.util.Map;

//返回当前用户所在公司的 ID 和名称
public class GetCpyInfoFunction implements BrowserXFunctionHandler {
    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callback) {
        // The raw map holds the two values under the keys cpyId and cpyName, whatever Base
        // returns, including null.
        Map map = new HashMap();
        map.put("cpyId", Base.getCurrentUserCompanyId());
        map.put("cpyName", Base.getCurrentUserCompanyName());


        // ret is always 0 here; no path reports a failure.
        H5ResponseData responseData =  new H5ResponseData();
        responseData.setRet(0);
        responseData.setResponseData(map);
        //返回0  表示成功
        callback.onCallBack("0", JsonTools.bean2Json(responseData));

    }
}
