/*
 * Tells a page whether a given micro app is available locally. The JSON param is parsed into
 * OpenNativeAppPar, and the applet is looked up by its app UAId and cpyId through the
 * robot-contact component. The reply is QuickResponseData with isOpen 1 when found, otherwise 0.
 * No callback is made for an empty param, a failed parse or a missing component.
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.bean.MicroAppInfo;
import com.melmetec.browser.bean.OpenNativeAppPar;
import com.melmetec.browser.bean.QuickResponseData;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;

/***
 * 获取微应用信息
 * **/
public class QueryMicroAppInfoFunction implements BrowserXFunctionHandler {

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String param, CallbackFunction function) {
        if (!TextUtils.isEmpty(param)) {
            OpenNativeAppPar openNativeAppPar = JsonTools.json2BeanObject(param, OpenNativeAppPar.class);
            IRobotContact iRobotContact = (IRobotContact) Base.getComponent("com.melmetec.tchat.robotplugin.TRobotContact");
            if (iRobotContact != null && openNativeAppPar != null) {
                // A null applet is an expected result that maps to isOpen 0, not an error.
                BaseApplet baseApplet = iRobotContact.getAppPluginByUaid(openNativeAppPar.getAppUAId(), openNativeAppPar.getCpyId());
                MicroAppInfo microAppInfo = new MicroAppInfo();
                if (baseApplet != null) {
                    microAppInfo.setIsOpen(1);
                } else {
                    microAppInfo.setIsOpen(0);
                }
                QuickResponseData quickResponseData = new QuickResponseData();
                // ret is always set from the string "0", so availability is carried only by
                // isOpen.
                quickResponseData.setRet(StringUtil.parseInt("0"));
                quickResponseData.setResponseData(microAppInfo);
                function.onCallBack("0", JsonTools.bean2Json(quickResponseData));
            }
        }
    }
}
