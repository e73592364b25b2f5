/*
 * Turns a bank operation's outcome into the JSON reply sent to the web page: success wraps the
 * result string with ret 0, and failure carries only a return code with no response data.
 */
package com.melmetec.bank.function;

import com.melmetec.bank.entity.BankResponse;
import com.melmetec.browser.bean.H5ResponseData;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;

public abstract class BaseFunction implements BrowserXFunctionHandler {

    protected void sendSuccess(CallbackFunction callbackFunction, String result) {
        BankResponse bankResponse = new BankResponse();
        bankResponse.setResult(result);

        H5ResponseData h5ResponseData = new H5ResponseData();
        h5ResponseData.setRet(0);
        h5ResponseData.setResponseData(bankResponse);

        // The first argument is "0" for both success and failure; the outcome is told only by the
        // ret field inside the JSON.
        callbackFunction.onCallBack("0", JsonTools.bean2Json(h5ResponseData));
    }

    protected void sendFail(CallbackFunction callbackFunction, int retCode) {
        H5ResponseData h5ResponseData = new H5ResponseData();
        h5ResponseData.setRet(retCode);
        h5ResponseData.setResponseData(null);

        callbackFunction.onCallBack("0", JsonTools.bean2Json(h5ResponseData));
    }

    protected void sendFail(CallbackFunction callbackFunction) {
        // -1 is the default failure code; the form handlers pass -2 instead when the user cancels.
        sendFail(callbackFunction, -1);
    }
}
