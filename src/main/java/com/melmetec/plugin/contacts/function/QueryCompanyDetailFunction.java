/*
 * Returns details of the company named in a JSON request, reads them from the contacts component,
 * and trims the logo URL down to an identifier. A cpyId of "-1" gets a placeholder company with
 * status SIGNED instead of a lookup. The callback code is "0" only when company data was set, and
 * "-1" otherwise, including for empty input, unparsable JSON or a missing contacts component.
 */
package com.melmetec.plugin.contacts.function;

import android.text.TextUtils;

import com.melmetec.plugin.contacts.functionBean.QueryCpyDetailRequest;
import com.melmetec.plugin.contacts.functionBean.QueryCpyDetailResult;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.contacts.TContacts;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;

import java.io.File;

/**
 * @Description 获取公司详情
 */
public class QueryCompanyDetailFunction implements BrowserXFunctionHandler {

    private static final String ERROR_MSG = "获取公司详情为空";

    private static final String FILE_ID = "fileId=";

    private static final String PNG_POSTFIX = ".PNG";

    @Override
    public String getFunctionName() {
        return getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String s, CallbackFunction callbackFunction) {
        QueryCpyDetailResult result = new QueryCpyDetailResult();
        if(!TextUtils.isEmpty(s)){
            QueryCpyDetailRequest request = JsonTools.json2BeanObject(s, QueryCpyDetailRequest.class);
            if(request != null){
                TContacts tContacts = (TContacts) BaseApp.getContacts();
                if(tContacts != null){
                    SSCompany companyInfo = null;
                    String cpyId = request.getCpyId();
                    if("-1".equals(cpyId)){
                        companyInfo = new SSCompany();
                        companyInfo.setCpyId(cpyId);
                        companyInfo.setStatus("SIGNED");
                    }else {
                        companyInfo = tContacts.getCompanyDetailInfo(request.getCpyId(), false);
                    }
                    if(companyInfo != null){

                        // The logo comes from the base info, not the detail info, and replaces the
                        // detail's logo only when the base info has a non-empty one.
                        SSCompany company = tContacts.getCompanyBaseInfo(cpyId);
                        if(company != null){
                            String logoUrl = company.getLogoUrl();
                            if(!TextUtils.isEmpty(logoUrl)){
                                // A URL ending in ".PNG" keeps the last path segment before the
                                // suffix; for example, "img/logo/abc.PNG" becomes "abc" with "/"
                                // as the separator. Any other URL keeps the text after its last
                                // "fileId=", so "get?fileId=42" becomes "42", and a URL without
                                // that marker is kept whole.
                                logoUrl = logoUrl.endsWith(PNG_POSTFIX) ? logoUrl.split(PNG_POSTFIX)[0].split(File.separator)[logoUrl.split(PNG_POSTFIX)[0].split(File.separator).length-1]
                                        : logoUrl.split(FILE_ID)[logoUrl.split(FILE_ID).length-1];
                                companyInfo.setLogoUrl(logoUrl);
                            }
                        }

                        result.setResponseData(companyInfo);
                        result.setRet(0);
                    }else{
                        // The result gets an error message but no response data, so the callback
                        // code below becomes "-1".
                        result.setRet(-1);
                        result.setErrorMsg(ERROR_MSG);
                    }
                }
            }
        }
        String jsonBeanString = JsonTools.bean2Json(result);
        // The code depends on whether response data is set, not on ret.
        callbackFunction.onCallBack(result.getResponseData() != null ? "0" : "-1", jsonBeanString);
    }
}
