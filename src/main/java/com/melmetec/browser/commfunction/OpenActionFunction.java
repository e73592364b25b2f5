/*
 * Opens a screen on behalf of an H5 page. The JSON argument becomes an OpenAction, which is built
 * into an Intent by choosing a target, mapping the action and attaching URI data and typed extras.
 * The Intent is started through BrowserFunctionMgr. Only when response keys are listed is the
 * callback kept, in CallbackParams, for a launch that awaits a result. The login-page action is
 * never started; it becomes a browser reload.
 */
package com.melmetec.browser.commfunction;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.BrowserUIInterface.CallbackParams;
import com.melmetec.browser.BrowserUIInterface.OpenAction;
import com.melmetec.browser.BrowserUIInterface.OpenAction.Param;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

import java.util.List;

/**
 * 功能：h5页面回跳，打开新页面
 *
 */
public class OpenActionFunction implements BrowserXFunctionHandler {
	

	private String tag = "OpenActionFunction";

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
	
	/**
	 * Request code for result-awaiting launches. It starts at 100 and is post-incremented on each
	 * such launch, so the first uses 100 and the next 101.
	 */
	int requestCode =100;

	@Override
	public void handlerXFunction(String par, CallbackFunction callbackFunc) {
		if(!TextUtils.isEmpty(par)){
			OpenAction openAction =JsonTools.json2BeanObject(par,OpenAction.class);
			logd("handlerXFunction -- openAction : "+openAction);
			openActivity(openAction,callbackFunc);
		}
	}


	private void openActivity(OpenAction openAction, CallbackFunction callbackFunc) {
		if(openAction!=null){
			Intent intent =new Intent();
			String packageName="";
			// Package plus class pins an explicit component, and a package alone limits resolution
			// to that package. With neither, the intent is limited to this app's own package,
			// except for dial, SMS and email, which are left free to resolve anywhere.
			if (!TextUtils.isEmpty(openAction.packageName) && !TextUtils.isEmpty(openAction.className)) {
				intent.setClassName(openAction.packageName, openAction.className);
			} else if(!TextUtils.isEmpty(openAction.packageName)){
				intent.setPackage(openAction.packageName);
			} else {
				if (!"ACTION_DIAL".equals(openAction.action) && !"ACTION_SMS".equals(openAction.action) && !"ACTION_EMAIL".equals(openAction.action)) {
					if (BaseApp.getContext() != null) {
						packageName = BaseApp.getContext().getPackageName();
					}

					if (!TextUtils.isEmpty(packageName)) {
						intent.setPackage(packageName);
					}
				}
			}
			
			// Runs after the package choice because it may call setClass, which replaces any
			// component set above.
			parseAndSetAction(openAction, intent);
			
			List<Param> dataList =openAction.dataList;
			if (dataList != null && !dataList.isEmpty()){
				Bundle b =new Bundle();
				for(Param p :dataList){
					// A uri-type entry sets the intent data instead of an extra and adds
					// FLAG_ACTIVITY_NEW_TASK. If several entries match, the last one sets the
					// data.
					if("uri".equals(p.getType())) {
						parseAndSetUriData(intent,p);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					} else {
						putParam(b,p);
					}
				}
				intent.putExtras(b);
			}
			if("ACTION_LOGIN_PAGE".equals(openAction.action)){
				//打开重登录页，因该界面特殊根据参数使用特殊方式打开
				IBrowserFunc iBrowserFunc=BrowserFunctionMgr.getInstanse().getBrowser();
				if(iBrowserFunc!=null){
					iBrowserFunc.handlerFunction("browser_reload", BaseApp.getContext()
							.getPackageName().toLowerCase()+".oauth2redirect://aaa");
				}
				return;
			}
			//判断是否需要等待返回通知
			if(openAction.responseKeyList!=null&&!openAction.responseKeyList.isEmpty()){
				CallbackParams cp =new CallbackParams();
				cp.callbackFunction =callbackFunc;
				cp.openAction = openAction;
				BrowserFunctionMgr.getInstanse().startActivityForResult(requestCode++, intent, cp);
			}else{
				BrowserFunctionMgr.getInstanse().startActivity(intent);
			}
		}
	}
	/**
	 * Only tel, smsto and mailto keys set data, as key:value; for example, key tel with value 123
	 * gives tel:123. Other keys leave the data unset.
	 */
	private void parseAndSetUriData(Intent intent,OpenAction.Param p){
		if("tel".equals(p.getKey())||"smsto".equals(p.getKey())||"mailto".equals(p.getKey())){
			intent.setData(Uri.parse(p.getKey() + ":" + p.getValue()));
		}
	}
	
	/**
	 * ACTION_DIAL maps to DIAL, ACTION_SMS to VIEW and ACTION_EMAIL to SENDTO. Any other name is
	 * first resolved to an in-app class through Base.getClassByAction; if none is found, the raw
	 * string is used as the action. An empty action leaves the intent unchanged.
	 */
	private void parseAndSetAction(OpenAction openAction, Intent intent) {
		if(!TextUtils.isEmpty(openAction.action)){
			if("ACTION_DIAL".equals(openAction.action )){
				intent.setAction("android.intent.action.DIAL");
			}else if("ACTION_SMS".equals(openAction.action)){
				intent.setAction("android.intent.action.VIEW");
			}else if("ACTION_EMAIL".equals(openAction.action)){
				intent.setAction("android.intent.action.SENDTO");
			}else{
				Class<?> cls =Base.getClassByAction(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(), openAction.action);

				if(cls!=null){
					intent.setClass(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(), cls);
				}else{
					intent.setAction(openAction.action);
				}
			}			
		}	
	}
	
	/**
	 * Stores one typed extra, converting numeric and boolean text through StringUtil. Any type
	 * other than string, int, long, bool, float or double is dropped without notice.
	 */
	private void putParam(Bundle b, OpenAction.Param p) {
		if(b!=null && p!=null){
			if("string".equals(p.type))
				b.putString(p.key,p.value);
			else if("int".equals(p.type))
				b.putInt(p.key,StringUtil.toInt(p.value));
			else if("long".equals(p.type))
				b.putLong(p.key,StringUtil.toLong(p.value));
			else if("bool".equals(p.type))
				b.putBoolean(p.key,StringUtil.toBool(p.value));
			else if("float".equals(p.type))
				b.putFloat(p.key,StringUtil.toFloat(p.value));
			else if("double".equals(p.type))
				b.putDouble(p.key,StringUtil.toDouble(p.value));
		}
		
		
	}
}
