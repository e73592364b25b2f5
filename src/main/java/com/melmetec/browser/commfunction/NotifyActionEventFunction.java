/*
 * Reports an H5 event: the JSON argument becomes a request bean, and a missing applet id or name
 * is filled in. The extra JSON is turned into a string map, and everything goes to
 * ReportAction.notifySmallAppEvent. The callback is never called, so the page gets no reply, and
 * an empty or unparseable argument does nothing.
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.bean.NotifyActionEventRequest;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.log.ReportAction;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;

import java.util.Map;

/**
 * 功能：h5通知上报事件
 */
@SuppressWarnings("unused")
public class NotifyActionEventFunction implements BrowserXFunctionHandler {

	@Override
	public String getFunctionName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public void handlerXFunction(String par, CallbackFunction callbackFunc) {
		if(!TextUtils.isEmpty(par)){
			NotifyActionEventRequest nae =JsonTools.json2BeanObject(par,NotifyActionEventRequest.class); 
			if(nae!=null){
				if(TextUtils.isEmpty(nae.getSmallAppId())){
					// An empty id falls back to the current app uaid from BrowserFunctionMgr, made
					// text by prefixing an empty string. The name lookup below depends on this
					// filled-in id.
					nae.setSmallAppId(""+BrowserFunctionMgr.getInstanse().getCurAppUaid());
				}
				if(TextUtils.isEmpty(nae.getSmallAppName())){
					IRobotContact robotContact =(IRobotContact)Base.getComponent("com.melmetec.tchat.robotplugin.TRobotContact");
					if(robotContact!=null){
						// The id is parsed to a long and looked up for the current user's company.
						// If the component or applet is absent, the name stays empty and the event
						// is still reported.
						BaseApplet  baseApplet = robotContact.getAppPluginByUaid(StringUtil.stringToLong(nae.getSmallAppId()), Base.getCurrentUserCompanyId());
						if(baseApplet!=null){
							nae.setSmallAppName(baseApplet.getRobotItem().getAppName());
						}
					}
				}
				Map<String,String> extMap =JsonTools.jsonToMap(nae.getExtJson(),String.class,
									String.class);
				ReportAction.notifySmallAppEvent(nae.getEventType(), 
						nae.getEventURI(), nae.getEvent(), 
						nae.getSmallAppId(), nae.getSmallAppName(), extMap);
			}
		}
	}
}
