/*
 * Looks up the current user's company in the contacts component and reports its signing state to
 * the page. An unsigned company gives status 1 with a message, and a signed one gives status 0
 * with an empty message.
 */
package com.melmetec.browser.commfunction;

import com.melmetec.browser.bean.GetCompanyStatusResult;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.TContacts;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;

/**
 * 获取企业签约状态
 */

public class GetCompanyStatusFunction implements BrowserXFunctionHandler {

    public final static String ACTION_BOSSVERIFYACTIVITY = "IntentAction_BossVerifyActivity"; // 老板签领验证页面

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String jsMsg, CallbackFunction callbackFunction) {

        TContacts tContacts = (TContacts) BaseApp.getContacts();
        // If the contacts component is missing, no callback is made at all.
        if (tContacts != null) {
            SSCompany sscompany = tContacts.getCompanyBaseInfo(Base.getCurrentUserCompanyId());
            tContacts.getUser(Base.getCurrentUserCompanyId(),Base.getCurrentUserUaid());
            GetCompanyStatusResult result = new GetCompanyStatusResult();
            // UNSIGNED:未签约；SIGNED：签约
            if (sscompany != null && "UNSIGNED".equals(sscompany.getStatus())){
                result.setStatus(1);
                result.setMsg("该企业未签约");
            } else if (sscompany != null && "SIGNED".equals(sscompany.getStatus())) {
                result.setStatus(0);
                result.setMsg("");
            }
            callbackFunction.onCallBack("0",JsonTools.bean2Json(result));
        }

    }
}
