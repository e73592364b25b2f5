/*
 * Collects the device id, status bar height and title bar height from the app context into a
 * GetDeviceInfoResult and returns it as JSON with code "0"; the message from the page is not read.
 */
package com.melmetec.browser.commfunction;

import com.melmetec.browser.bean.GetDeviceInfoResult;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.util.DeviceUtils;

/**
 * 获取 设备属性
 */

public class GetDeviceInfoFunction implements BrowserXFunctionHandler {

    @Override
    public String getFunctionName() {
        // Exposed to pages under the simple class name.
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String jsMsg, CallbackFunction callbackFunction) {

        // Each value is fetched fresh on every call; nothing is kept between requests.
        GetDeviceInfoResult deviceInfoResult = new GetDeviceInfoResult();
        deviceInfoResult.setDeviceId(SCPSystemUtil.getImei(Base.getContext()));
        deviceInfoResult.setStatusBarHeight(DeviceUtils.getStatusBarHeight(Base.getContext()));
        deviceInfoResult.setTitleBarHeight(DeviceUtils.getTitleBarHeight(Base.getContext()));
        callbackFunction.onCallBack("0", JsonTools.bean2Json(deviceInfoResult));

    }
}
