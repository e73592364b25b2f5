/*
 * Tells the page whether any red-point indicator is pending. It asks RedPointMgr for a count and
 * reports the result as "1" or "0" in a JSON object under isRedPoint. The callback status is "0"
 * whether or not building the JSON succeeds.
 */
package com.melmetec.ebank.function;

import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.redpoint.RedPointMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOAredPointFunction implements BrowserXFunctionHandler {



    @Override
    public void handlerXFunction(String data, CallbackFunction callback) {
        try {
            // Any positive count maps to 1; for example, a count of 3 gives 1 and a count of 0
            // gives 0.
            int hasRedPadding = (RedPointMgr.getInstance().queryRedPoint(true) > 0L)?1:0;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isRedPoint",hasRedPadding!=0?"1":"0");
            callback.onCallBack("0","", jsonObject.toString());
        } catch (JSONException e) {
            // When building the JSON fails, the page still gets status "0", but with an empty
            // payload.
            callback.onCallBack("0","", "");
        }
    }

    @Override
    public String getFunctionName() {
        return "GetOAredPointFunction";
    }
}
