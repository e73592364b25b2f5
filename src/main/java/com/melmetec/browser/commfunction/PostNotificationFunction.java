/*
 * Turns a page request into a local broadcast inside the app. The JSON param is parsed into
 * PostNotificationBean, and its name becomes the action of an Intent sent through
 * LocalBroadcastManager for the current browser activity. An empty or unparsable param sends
 * nothing, and the callback is never used.
 */
package com.melmetec.browser.commfunction;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.bean.PostNotificationBean;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;

/**
 * @ClassName:PostNotificationFunction
 * @Description:发送广播到相应的页面
 * ***/
public class PostNotificationFunction implements BrowserXFunctionHandler{
	public static String CLASSNAME = "postNotification";
	public static String NEBULANOTIFY = "NEBULANOTIFY_";

	@Override
	public String getFunctionName() {
		return CLASSNAME;
	}

	@Override
	public void handlerXFunction(String param, CallbackFunction function) {
		if (!TextUtils.isEmpty(param)) {
			PostNotificationBean notif = JsonTools.json2BeanObject(param, PostNotificationBean.class);
			if (notif == null) {
				return;
			}
			// The intent carries only the action string, with no extras, so receivers can match on
			// the name alone.
			Intent i = new Intent(notif.getName());
			LocalBroadcastManager.getInstance(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity()).sendBroadcast(i);
		}
	}
}
