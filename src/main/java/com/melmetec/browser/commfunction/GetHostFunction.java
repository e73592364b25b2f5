/*
 * Turns a host key from the page into a server address, matching the key against parameters read
 * from the environment config; the private-server case also yields a path prefix. A found host is
 * returned in an H5ResponseData with ret 0 holding "host" and "pathPrefix". Otherwise an
 * H5ResponseData with ret -1 is sent, still under callback code "0".
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.bean.GetHostRequest;
import com.melmetec.browser.bean.H5ResponseData;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *统一入口分离出域名（主域名和path）
 */

public class GetHostFunction implements BrowserXFunctionHandler {
    public final static String DOMAIN_CHAR = "$";

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String jsMsg, CallbackFunction callbackFunction) {

        // An empty message answers code "-1" with a null payload, before any parsing.
        if (TextUtils.isEmpty(jsMsg)){
            callbackFunction.onCallBack("-1",null);
            return;
        }

        GetHostRequest getHostRequest = JsonTools.json2BeanObject(jsMsg, GetHostRequest.class);
        // The key is wrapped in DOMAIN_CHAR on both sides, so "abc" becomes "$abc$", and that
        // wrapped form is tested with startsWith against each match parameter.
        String hostKey = DOMAIN_CHAR + getHostRequest.getHostKey() + DOMAIN_CHAR;
        String hostStr = "";
        String path = "";

        //获取网络会议主域名
        if (hostKey.startsWith(ExtendInterface.getInstance().getEnvConfig("NetMeetingMatchParam"))){
            hostStr = ExtendInterface.getInstance().getEnvConfig("NetMeetingServerAddr");
        }else if (hostKey.startsWith(ExtendInterface.getInstance().getEnvConfig("MallServerMatchParam"))){ //获取商城主域名
            hostStr = ExtendInterface.getInstance().getEnvConfig("MallServerAddr");
        } else if (hostKey.startsWith(ExtendInterface.getInstance().getEnvConfig("TravelServerMatchParam"))){ //获取出差主域名
            hostStr = ExtendInterface.getInstance().getEnvConfig("TravelServerAddr");
        } else if (hostKey.startsWith(ExtendInterface.getInstance().getEnvConfig("PrivateServerMatchParam"))){ //获取私有化主域名
            hostStr = SCPSystemUtil.getPrivateServerPrimitiveHost();
            path = ExtendInterface.getInstance().getEnvConfig("PrivateServerPathPrefix");
        }
        // A matching branch whose configured address is empty also falls through to the ret -1
        // answer.
        if (!TextUtils.isEmpty(hostStr)){

            Map<String,String> resultMap = new HashMap<>();
            resultMap.put("host",hostStr);
            resultMap.put("pathPrefix",path);

            H5ResponseData h5ResponseData = new H5ResponseData();
            h5ResponseData.setRet(0);
            h5ResponseData.setResponseData(resultMap);
            callbackFunction.onCallBack("0",JsonTools.bean2Json(h5ResponseData));

            return;
        }
        H5ResponseData h5ResponseData = new H5ResponseData();
        h5ResponseData.setRet(-1);
        callbackFunction.onCallBack("0",JsonTools.bean2Json(h5ResponseData));

    }
}
