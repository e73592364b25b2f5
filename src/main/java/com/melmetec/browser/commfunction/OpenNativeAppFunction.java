package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.bean.OpenNativeAppPar;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.io.File;

/**
 * 功能：启动原生app
 *
 */
public class OpenNativeAppFunction implements BrowserXFunctionHandler {

	@Override
	public String getFunctionName() {
		return this.getClass().getSimpleName();
	}

	@SuppressWarnings("unused")
	@Override
	public void handlerXFunction(String par, CallbackFunction callbackFunc) {
		if(!TextUtils.isEmpty(par)){
			OpenNativeAppPar appPar =JsonTools.json2BeanObject(par,OpenNativeAppPar.class);
			IRobotContact robotContact =(IRobotContact)Base.getComponent("com.melmetec.tchat.robotplugin.TRobotContact");
			if(robotContact!=null&&appPar!=null){
				RobotItem item =null;
				if(appPar.getNeedLogin()==0){
					item =new RobotItem();
					item.setAppUAId(appPar.getAppUAId());
					item.setAppName(appPar.getAppName());
					item.setGroupName(appPar.getGroupName());
					item.setAppTag(appPar.getAppTag());
					item.setHomeAddr(appPar.getHomeAddr());
					item.setIconPath(appPar.getLogoUrl());
					item.setIsNeedLoginAuth(appPar.getIsNeedLoginAuth());
					item.setCreatedByBrowser(true);
					String schemeUri= appPar.getHomeAddr();
					if(!TextUtils.isEmpty(schemeUri)){
						schemeUri =schemeUri.toLowerCase();
						if(!TextUtils.isEmpty(schemeUri)){
							if (!TextUtils.isEmpty(schemeUri) && schemeUri.startsWith("yqt://")) {
								String subStrinSchemeUri =schemeUri.substring(6);
								if(!TextUtils.isEmpty(subStrinSchemeUri)){
									String tartGetScheme =subStrinSchemeUri.replace(File.
											separator,".")+"://"; 
									if(!TextUtils.isEmpty(tartGetScheme)){									
										tartGetScheme=tartGetScheme.replace("$.$.$", SCPSystemUtil.getAppPackageName());
										item.setSchemeUri(tartGetScheme);
									}
								}
							}
						}
					}
				}else {
					// The applet must be registered for the current user's company; otherwise item
					// stays null and nothing opens.
					BaseApplet baseApplet = robotContact.getAppPluginByUaid(
							appPar.getAppUAId(),Base.getCurrentUserCompanyId());
					if (baseApplet != null) {
						item = baseApplet.getRobotItem();
					}
				}
				if (item != null) {
					// Nothing opens when no tool-connection helper is set.
					if (BrowserFunctionMgr.getInstanse().getiToolConnectionHelp() != null) {
						BrowserFunctionMgr.getInstanse().getiToolConnectionHelp().openApplication(
								BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(),
								item, true);
					}
				}
			}
		}
	}
}
