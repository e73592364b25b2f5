/*
 * Opens an embedded applet for an H5 page. The JSON argument gives an app id and an optional URL,
 * and the id is parsed to a long and looked up through the robot-plugin component for the current
 * user's company. A found applet opens in the current browser activity, at the URL if one is
 * given. A missing applet shows a toast and gets an immediate error reply. An empty argument,
 * unparseable JSON or a missing component does nothing.
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.bean.H5ResponseData;
import com.melmetec.browser.bean.OpenAppletRequest;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;

/**
 * 功能：打开内嵌应用
 *
 */
@SuppressWarnings("unused")
public class OpenAppletFunction implements BrowserXFunctionHandler {

	@Override
	public String getFunctionName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public void handlerXFunction(String par, CallbackFunction callbackFunc) {
		if(!TextUtils.isEmpty(par)){
			IRobotContact robotContact =(IRobotContact)Base.getComponent("com.melmetec.tchat.robotplugin.TRobotContact");
			OpenAppletRequest appletRequest 
					=JsonTools.json2BeanObject(par, OpenAppletRequest.class);
			if(appletRequest!=null&&robotContact!=null){
				long uaid =StringUtil.stringToLong(appletRequest.getAppId());
				BaseApplet baseApplet=robotContact.getAppPluginByUaid(uaid, Base.getCurrentUserCompanyId());
				if(baseApplet!=null){
					// On this path the callback is pushed onto BrowserFunctionMgr's shared
					// callback stack instead of being answered here.
					BrowserFunctionMgr.getInstanse().getCallbackFunctionStack().push(callbackFunc);
					if(TextUtils.isEmpty(appletRequest.getUrl())==false){
						baseApplet.open(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(),appletRequest.getUrl());
					}
					else{
						baseApplet.open(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity());	
					}
				}
				else{
					String tip ="该应用未开通，功能暂时无法使用(appId:"+uaid+")";
					VDialogAdapter.getDialogInstance().toast(tip);
					// The error reply carries ret -1 and an error message, serialized to JSON.
					H5ResponseData responseData =new H5ResponseData();
					responseData.setRet(-1);
					responseData.setErrorMsg("该应用未开通");
					callbackFunc.onCallBack("0", JsonTools.bean2Json(responseData));
				}
			}
		}
	}
}
