/*
 * Parses an H5 open-app request from JSON and logs it. It tries to convert the app uaid to a long,
 * and any exception from that conversion is logged rather than thrown. The callback is never
 * called.
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.bean.OpenAppRequest;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

/**
 * 功能：解析H5传入的应用UAID
 *
 */
public class OpenAppFunction implements BrowserXFunctionHandler {

	private String tag = "OpenAppFunction";

	private void logd(String msg){
		SSWebViewUtil.logd(tag+" -- "+ msg);
	}

	private void loge(String msg){
		SSWebViewUtil.loge(tag+" -- "+ msg);
	}
	
	@Override
	public String getFunctionName() {
		return this.getClass().getSimpleName();
	}
	

	@Override
	public void handlerXFunction(String par, CallbackFunction callbackFunc) {
		// An empty argument, unparseable JSON or an empty uaid skips all further work.
		if(!TextUtils.isEmpty(par)){
			OpenAppRequest request =JsonTools.json2BeanObject(par,OpenAppRequest.class);
			if(request!=null){
				logd(request.toString());
				String appUaid =request.getAppUaid();
				if(TextUtils.isEmpty(appUaid)==false){
					try{
						StringUtil.stringToLong(appUaid);
					}
					catch (Exception e) {
						logd(e.toString());
					}
				}
			}
		}
	}

}
