/*
 * Answers a page request for the current user's company list by reading it from the contacts
 * component and sending it back as JSON through the callback. The request string is ignored.
 */
package com.melmetec.plugin.contacts.function;

import com.melmetec.plugin.contacts.functionBean.ResponseData;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.contacts.TContacts;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;

import java.util.ArrayList;

/**
 * @Description 获取用户公司列表
 */
public class GetUserCompanyListFunction implements BrowserXFunctionHandler {

    @Override
    public String getFunctionName() {
        return getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String s, CallbackFunction callbackFunction) {
        TContacts contacts = (TContacts) BaseApp.getContacts();
        ResponseData responseData = new ResponseData();
        if (contacts != null){
            // The ret value is 0 whenever the component exists, even when the list is null; in
            // that case the response data is simply left unset.
            responseData.setRet(0);
            ArrayList<SSCompany> companies = contacts.getCompanies();
            if (companies != null){
                responseData.setResponseData(companies);
            }
        }else{
            responseData.setRet(-1);
        }
        // The callback code is always "0". Success or failure travels only in the JSON ret field,
        // which is -1 when there is no contacts component.
        callbackFunction.onCallBack("0", JsonTools.bean2Json(responseData));
    }
}
