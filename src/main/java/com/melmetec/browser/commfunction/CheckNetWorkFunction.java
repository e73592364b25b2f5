/*
 * Collects the device's network state into one result object and returns it as JSON through the
 * callback. Connectivity, type, name, MAC and IP are read only when an application context is
 * available. Without one, the callback still gets code "0" with an unfilled result.
 */
package com.melmetec.browser.commfunction;

import android.content.Context;
import android.text.TextUtils;

import com.melmetec.browser.bean.CheckNetWorkResult;
import com.melmetec.tchat.bean.NetWorkBean;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.Device;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.ui.AppProxy;

/**
 * @ClassName: CheckNetWorkFunction
 * @Description: 检查网络状态
 */
public class CheckNetWorkFunction implements BrowserXFunctionHandler {

    /**
     * 移动网络默认名称
     */
    private static final String DEFAULT_4G_NETWORK_NAME = "4G_NETWORK";
    /**
     * Registered under the simple class name, "CheckNetWorkFunction".
     */
    @Override
    public String getFunctionName() {
        return getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String param, CallbackFunction function) {
        CheckNetWorkResult result = new CheckNetWorkResult();
        Context context = AppProxy.getContext();
        // Network type values above 1 are folded to 2, so 0 and 1 pass through unchanged and, for
        // example, 3 becomes 2.
        if (context != null) {
            //有网络
            result.setContectState(Device.hasInternet());
            //网络类型
            result.setNetType(NetStatusUtil.getNetworkType() > 1 ? 2 :
                    NetStatusUtil.getNetworkType());
            NetWorkBean netWorkBean = null;
            // The optional JSON parameter is parsed into a NetWorkBean that only the MAC lookup
            // uses; an empty parameter leaves it null.
            if (!TextUtils.isEmpty(param)) {
                netWorkBean = JsonTools.json2BeanObject(param, NetWorkBean.class);
            }
            int netType = result.getNetType();
            // Only type 1 reports the connected network's name; every other type, including 0,
            // gets the fixed mobile name.
            if (netType == 1) {
                //wifi情况下,ssid名称为wifi名称
                result.setNetName(NetStatusUtil.getNetworkName(context));
            } else {
                //移动情况下,ssid名称为4G_NETWORK
                result.setNetName(DEFAULT_4G_NETWORK_NAME);
            }
            //MAC地址
            result.setMacAddress(NetStatusUtil.getMacAddress(context, netWorkBean, netType));
            //IP地址
            result.setIp(NetStatusUtil.getIPAddress(context));
        }
        if (function != null) {
            function.onCallBack("0", JsonTools.bean2Json(result));
        }
    }
}
