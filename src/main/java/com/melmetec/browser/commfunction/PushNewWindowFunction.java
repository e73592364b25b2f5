/*
 * Opens a URL in a new browser window at the page's request. The JSON param is parsed into
 * NewWindowBean, its URL and title are packed into a Bundle, and the app's IBrowser opens it from
 * the current browser activity. The callback is never invoked.
 */
package com.melmetec.browser.commfunction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.bean.NewWindowBean;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

/***
 * @ClassName:PushNewWindowFunction
 * @Description:打开新窗口
 * ***/
public class PushNewWindowFunction implements  BrowserXFunctionHandler{

	private String tag = "PushNewWindowFunction";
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
	public void handlerXFunction(String param, CallbackFunction function) {
		if (!TextUtils.isEmpty(param)) {
			NewWindowBean newWindow = JsonTools.json2BeanObject(param, NewWindowBean.class);
			if (newWindow == null) {
				return;
			}
			// With no browser component available, the request is silently dropped.
			IBrowser iBrowser = BaseApp.getBrowser();
			if (iBrowser!=null){
				Bundle bundle = new Bundle();
				bundle.putString(IntentParam.KEY_URL,newWindow.getUrl());
				// The window title is stored under the HOST_APPName key.
				bundle.putString(IntentParam.HOST_APPName,newWindow.getTitle());
				// The new-task flag travels inside the bundle rather than on an Intent.
				bundle.putInt(IntentParam.INTENT_FALG, Intent.FLAG_ACTIVITY_NEW_TASK);
				iBrowser.openBrowser(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(), 0L, bundle);
			}
		}
	}
}
