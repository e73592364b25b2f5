/*
 * Reports an H5 page event. It parses the JSON argument into a page-event bean and logs it. It
 * then passes the event type, page id, buried title, module name and module short name to the
 * logging component's notifyClientAction, with a null last argument. An empty argument,
 * unparseable JSON or a missing logging component means nothing is reported, and the callback is
 * never used.
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.bean.NotifyAppPageEventRequest;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.business.define.ITLogsBase;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

/**
 * NotifyAppPageEvent : 功能 : 页面事件
 *
 */
public class NotifyAppPageEvent implements BrowserXFunctionHandler {

	private static final String TAG = "NotifyAppPageEvent";

	private void logd(String msg){
		SSWebViewUtil.logd(TAG + " -- "+ msg);
	}

	private ITLogsBase mItLog;

	@Override
	public String getFunctionName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public void handlerXFunction(String par, CallbackFunction callbackFunc) {
		if(!TextUtils.isEmpty(par)){
			NotifyAppPageEventRequest page = JsonTools.json2BeanObject(par,NotifyAppPageEventRequest.class);
			if(page!=null){
				logd(page.toString());
				ITLogsBase iLog = getLog();
				if (iLog != null){
					iLog.notifyClientAction(page.getEventType(), page.getPageId(),
							page.getBuriedTitle(), page.getModuleName(), page.getModuleShortName(),
							null);
				}
			}
		}
	}

	/**
	 * Caches the LOGS component once found. It keeps retrying on each call until a component of
	 * type ITLogsBase is registered.
	 */
	private ITLogsBase getLog(){
		if (mItLog == null) {
			ITBusiness impl = Base.getComponent("LOGS");
			if (impl instanceof ITLogsBase) {
				mItLog = (ITLogsBase) impl;
			}
		}
		return mItLog;
	}
}
