/*
 * Returns the form data preset in the browser manager to the calling page. It reads a string from
 * BrowserFunctionMgr and passes it to the callback as the third argument, with status "0" and an
 * empty second argument.
 */
package com.melmetec.ebank.function;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;

//返回浏览器中预置的表单数据
public class GetOAPresetoOrderInfoFunction  implements BrowserXFunctionHandler {
    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction callback) {

            // The string is passed on without a check, so a null or empty value reaches the page
            // as it is.
            String preSetoDataStr=BrowserFunctionMgr.getInstanse().getMakeFormData();
            //返回0  表示成功
            callback.onCallBack("0","",preSetoDataStr);

    }
}
