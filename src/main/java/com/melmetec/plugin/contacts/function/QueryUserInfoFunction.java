/*
 * Handles a browser-side call that takes JSON holding an array of user ids and answers through the
 * callback with each user's status. The JSON text becomes a QueryUserInfoRequest, the ids are
 * looked up in the contacts component against its current company id, and each returned
 * ContactUserStatus is turned into a UserInfoBean inside a QueryUserInfoResult. The method ends
 * with a single callback call whose code is "0" when a user list was built, even an empty one, and
 * "-1" otherwise.
 */
package com.melmetec.plugin.contacts.function;

import android.text.TextUtils;

import com.melmetec.plugin.contacts.functionBean.QueryUserInfoRequest;
import com.melmetec.plugin.contacts.functionBean.QueryUserInfoResult;
import com.melmetec.plugin.contacts.functionBean.UserInfoBean;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.contacts.TContacts;
import com.melmetec.tchat.contacts.message.ContactUserStatus;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;

import java.util.ArrayList;

/**
 * 功能描述: [根据uaid数组，查询用户状态]<br>
 */
public class QueryUserInfoFunction implements BrowserXFunctionHandler {
    private String tag = "QueryUserInfoFunction";

    @Override
    public String getFunctionName() {
        // Returns the simple class name, so renaming the class changes the name this handler
        // reports.
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String info, CallbackFunction cb) {
        QueryUserInfoResult result = new QueryUserInfoResult();
        if (!TextUtils.isEmpty(info)) {
            QueryUserInfoRequest request = JsonTools
                    .json2BeanObject(info, QueryUserInfoRequest.class);
            TContacts tcontacts = (TContacts) BaseApp.getContacts();
            ArrayList<ContactUserStatus> arrayList = null;
            // A failed parse or a missing contacts component leaves arrayList null, which later
            // yields code "-1".
            if (request != null && tcontacts != null) {
                String[] uaids = request.getUaid();
                if (uaids != null && uaids.length > 0) {
                	// The company comes from the contacts component, not from the request's cpyId.
                	arrayList = tcontacts.queryUserStatus(tcontacts.getCurrentCompanyId(), uaids);
                }
            }

            if (arrayList != null) {
                ArrayList<UserInfoBean> list = new ArrayList<>();
                for (ContactUserStatus tmp : arrayList) {
                    list.add(new UserInfoBean(tmp));
                }
                result.setUserList(list);
            }
        }
        // Example: empty info gives code "-1" with the JSON of an empty result; ids ["a","b"]
        // whose query returns two entries give code "0" and two beans.
        cb.onCallBack(result.getUserList() == null ? "-1" : "0", JsonTools.bean2Json(result));
    }

}
