/*
 * Reports an H5 behaviour event. It parses the JSON argument and fills a missing applet id from
 * the current browser app. A missing applet name comes from the robot-plugin component. The event
 * type, action type, id, name and action data then go to the logging component's
 * notifyBehaviorEvent. An empty or unparseable argument does nothing, and the callback is never
 * used.
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.bean.NotifyAppActionRequest;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.business.define.ITLogsBase;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

/**
 * NotifyAppActionEvent : 功能 : 行为事件
 *
 */
public class NotifyAppActionEvent implements BrowserXFunctionHandler {
	
	/**
	 * Cached logging component, filled lazily by getLog and reused by later calls on this same
	 * instance.
	 */
	private ITLogsBase itLog;

	private String tag = "NotifyAppActionEvent";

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
		if(!TextUtils.isEmpty(par)){
			NotifyAppActionRequest app =JsonTools.json2BeanObject(par,NotifyAppActionRequest.class); 
			if(app!=null){
				if(TextUtils.isEmpty(app.getSmallappId())){
					app.setSmallappId(""+BrowserFunctionMgr.getInstanse().getCurAppUaid());
				}
				if(TextUtils.isEmpty(app.getSmallappName())){
					IRobotContact robotContact =(IRobotContact)Base.getComponent("com.melmetec.tchat.robotplugin.TRobotContact");
					if(robotContact!=null){
						BaseApplet  baseApplet = robotContact.getAppPluginByUaid(StringUtil.stringToLong(app.getSmallappId()), Base.getCurrentUserCompanyId());
						if(baseApplet!=null){
							app.setSmallappName(baseApplet.getRobotItem().getAppName());
						}
					}
				}
				// When no suitable LOGS component is registered, getLog returns null and the event
				// is dropped without any notice.
				ITLogsBase iLog = getLog();
				if (iLog != null){
					iLog.notifyBehaviorEvent(app.getEventType(), app.getActionType(), app.getSmallappId(),app.getSmallappName(),app.getActionData());
				}
			}
		}
	}

	/**
	 * Looks up the LOGS component only while the cache is empty. A component that is not an
	 * ITLogsBase is not cached, so the lookup is tried again on the next call.
	 */
	private ITLogsBase getLog(){
		if (itLog == null) {
			ITBusiness impl = Base.getComponent("LOGS");
			if (impl instanceof ITLogsBase) {
				itLog = (ITLogsBase) impl;
			}
		}
		return itLog;
	}
}
