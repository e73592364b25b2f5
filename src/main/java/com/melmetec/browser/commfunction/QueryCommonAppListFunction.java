/*
 * Answers a page's request for the list of common micro apps. On the global handler it looks up
 * the robot-contact component, gets its common applet list, and converts each applet into a
 * MicroAppInfo. The result is returned as H5ResponseData JSON. A missing component or a null list
 * yields ret -1. When AppProxy has no context, nothing is posted and no callback is made.
 */
package com.melmetec.browser.commfunction;

import com.melmetec.browser.bean.H5ResponseData;
import com.melmetec.browser.bean.MicroAppInfo;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.robotplugin.util.RobotUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.ui.AppProxy;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

import java.util.ArrayList;
import java.util.List;

/***
 *  获取微应用列表
 * **/
public class QueryCommonAppListFunction implements BrowserXFunctionHandler {


    private String tag = "QueryCommonAppListFunction";
    private void logd(String msg) {
        SSWebViewUtil.logd(tag + " -- " + msg);
    }

    private void loge(String msg) {
        SSWebViewUtil.loge(tag + " -- " + msg);
    }









    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String param, final CallbackFunction function) {
        if (AppProxy.getContext()!=null){
            BaseApp.getGlobalHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The component is looked up by its class-name string and cast to
                    // IRobotContact. A missing component gives a null list and so the ret -1
                    // reply.
                    IRobotContact iRobotContact = (IRobotContact) Base.getComponent("com.melmetec.tchat.robotplugin.TRobotContact");
                    List<BaseApplet> list = iRobotContact != null ? iRobotContact.getCommonRobotList() : null;
                    H5ResponseData data = new H5ResponseData();
                    if (list != null) {
                        data.setResponseData(robot2AppInfo(list));
                        function.onCallBack("0", JsonTools.bean2Json(data));
                    } else {
                        data.setRet(-1);
                        function.onCallBack("0", JsonTools.bean2Json(data));
                    }
                }
            });

        }
    }

    /***
     *
     * @desc 转换微应用数据
     * **/
    private List<MicroAppInfo> robot2AppInfo(List<BaseApplet> appplets)
    {
        // An empty applet list gives an empty responseData, not an error.
        List<MicroAppInfo> microAppInfos = new ArrayList<>();
        for(BaseApplet appService:appplets){

            RobotItem robotItem = appService.getRobotItem();
            MicroAppInfo microAppInfo = new MicroAppInfo();
            microAppInfo.setAppUAId(robotItem.getAppUAId());
            microAppInfo.setAppName(robotItem.getAppName());
            // The logo is passed through getDownLoadIconUrl rather than copied raw like the other
            // fields.
            microAppInfo.setLogoUrl(RobotUtil.getDownLoadIconUrl(robotItem.getLogoUrl()));
            microAppInfo.setGroupName(robotItem.getGroupName());
            microAppInfo.setGroupTitle(robotItem.getGroupTitle());
            microAppInfo.setHomeAddr(robotItem.getHomeAddr());
            microAppInfo.setNeedLogin(robotItem.getIsNeedLoginAuth());
            microAppInfos.add(microAppInfo);
        }
        return microAppInfos;
    }




}
