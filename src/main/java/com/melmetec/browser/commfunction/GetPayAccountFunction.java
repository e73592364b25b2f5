/*
 * Lets a web page obtain a payment account in two server round trips. handlerXFunction parses the
 * JSON request, keeps the page callback, registers this object as a result listener on the travel
 * component and asks for the authorization list. onCallBack then routes each reply by its message
 * type. A non-empty list is shown as an account chooser, and picking an entry sends an
 * authorization activation. That reply is merged with the picked entry and the requested amount
 * into the answer to the page. The fields payAccountRequest, function and activeAuth carry state
 * between these asynchronous steps.
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.R;
import com.melmetec.browser.bean.PayAccountRequest;
import com.melmetec.browser.bean.PayAccountResult;
import com.melmetec.browser.bean.QuickResponseData;
import com.melmetec.browser.bean.selectProvinceWidget.ShowElectronicAccountsView;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.travel.ICallbackResult;
import com.melmetec.tchat.travel.ITRavel;
import com.melmetec.tchat.travel.TRavel;
import com.melmetec.tchat.travel.message.ActiveAuthorizationtResult;
import com.melmetec.tchat.travel.message.Auth;
import com.melmetec.tchat.travel.message.QueryAuthorizationListResult;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

import java.util.List;

/**
 *获取支付账号Function
 */
public class GetPayAccountFunction implements BrowserXFunctionHandler ,ICallbackResult{

	private String tag = "GetPayAccountFunction";
	private CallbackFunction function;
	/**
	 * Kept from the call until the activation reply, which copies its amount into the result; a
	 * later call on the same object replaces it.
	 */
	private PayAccountRequest payAccountRequest = null;
	/**
	 * Set when the user picks an entry, before activation is requested, so it is already filled
	 * when processActiveAuthResult reads its sub-account.
	 */
	private Auth activeAuth;
	private ShowElectronicAccountsView showView;
	
	private void logd(String msg){
		SSWebViewUtil.logd(tag + " -- " + msg );
	}
	private void loge(String msg){
		SSWebViewUtil.loge(tag + " -- " + msg);
	}
	@Override
	public String getFunctionName() {
		return getClass().getSimpleName();
	}

	@Override
	public void handlerXFunction(String param, CallbackFunction function) {
		// Empty or null input only logs, and unparseable JSON returns silently, so in both cases
		// the page gets no reply.
		if(!TextUtils.isEmpty(param)){
			payAccountRequest = JsonTools.json2BeanObject(param, PayAccountRequest.class);
			if (payAccountRequest == null) {
				return;
			}
			this.function = function;
			ITRavel tRavel = (TRavel)Base.getComponent("com.melmetec.tchat.travel.TRavel");
			if(tRavel != null){
				// Registered before the query is sent so this object receives both the list reply
				// and the later activation reply; removeCallBack undoes the registration.
				tRavel.addCallbackResult(this);
				tRavel.queryAuthorizationList(payAccountRequest.getCpyId(), payAccountRequest.getUAId());
			}
		}else{
			logd("handlerXFunction -- GetPayAccountFunction :jsMsg = null ");
		}
	}
	/**
	 * Reports an error as ret -1 with the given message, still passing status "0" so the error
	 * travels in the JSON body. Without a page callback it only unregisters.
	 */
	private void processFailedCallBack(String message){
		if (this.function == null) {
			removeCallBack();
			return;
		}
		QuickResponseData responseData = new QuickResponseData();
		responseData.setRet(StringUtil.parseInt("-1"));
		responseData.setErrorMsg(message);
		this.function.onCallBack("0", JsonTools.bean2Json(responseData));
	}
	private void processActiveAuthResult(WiMessage wiMessage){
		if (!"0".equals(wiMessage.getRet())) {
			processFailedCallBack(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity().getString(R.string.server_failed));
			return;
		}
		final ActiveAuthorizationtResult activeAuthorizationtResult = (ActiveAuthorizationtResult)wiMessage;
		if (activeAuthorizationtResult != null && this.function != null) {
			QuickResponseData responseData = new QuickResponseData();
			responseData.setRet(StringUtil.parseInt(wiMessage.getRet()));
			PayAccountResult payAccountResult = new PayAccountResult();
			// The account comes from the picked list entry; credential, name and phone come from
			// the activation reply; the amount comes from the original request.
			payAccountResult.setUserAccount(this.activeAuth.getSubAccount());
			payAccountResult.setUserCredencial(activeAuthorizationtResult.getUserCredencial());
			payAccountResult.setUserName(activeAuthorizationtResult.getUserName());
			payAccountResult.setUserPhone(activeAuthorizationtResult.getUserPhone());
			payAccountResult.setUserAmount(this.payAccountRequest.getAmount());
			responseData.setResponseData(payAccountResult);
			this.function.onCallBack("0", JsonTools.bean2Json(responseData));
			removeCallBack();
		}else {
			removeCallBack();
		}
	}
	private void processQueryAuthListResult(WiMessage wiMessage){
		if (!"0".equals(wiMessage.getRet())) {
			processFailedCallBack(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity().getString(R.string.server_failed));
			removeCallBack();
			return;
		}
		final QueryAuthorizationListResult queryAuthorizationListResult = (QueryAuthorizationListResult)wiMessage;
		if(queryAuthorizationListResult != null){
			List<Auth> authList = queryAuthorizationListResult.getAuthList();
			if(authList == null || authList.size() == 0){
				processFailedCallBack(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity().getString(R.string.authorization_list_null));
				removeCallBack();
			}else {
				// The chooser is built and shown inside a Runnable posted to the global handler
				// rather than directly in the reply callback.
				BaseApp.getGlobalHandler().post(new Runnable() {
					
					@Override
					public void run() {
						showView = new ShowElectronicAccountsView(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(), new ShowElectronicAccountsView.OnAccountSelectListener() {
							
							@Override
							public void onAccountClick(Auth bean) {
								// The popup is closed first. The activation reply later reaches
								// the page through processActiveAuthResult, because this object is
								// still registered.
								showView.closePw();
								activeAuth = bean;
								ITRavel tRavel = (TRavel)Base.getComponent("com.melmetec.tchat.travel.TRavel");
								if(tRavel != null){
									tRavel.activeAuthorization(payAccountRequest.getCpyId(), payAccountRequest.getUAId(), activeAuth.getAuthCode());
								}
								
							}
						}, queryAuthorizationListResult.getAuthList());
						showView.show();
					}
				});
				
			}
		}else {
			processFailedCallBack(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity().getString(R.string.authorization_list_null));
			removeCallBack();
		}
	}
	
	@Override
	public void onCallBack(WiMessage wiMessage) {
		if(wiMessage == null){
			return;
		}
		// Only these two message types are handled; any other reply delivered to this listener is
		// ignored and leaves the flow where it was.
		switch (wiMessage.getWiType()) {
			case 268435493:
				processActiveAuthResult(wiMessage);
				break;
			case 268435492:
				processQueryAuthListResult(wiMessage);
				break;

			default:
				break;
		}
	}
	private void removeCallBack(){
		ITRavel tRavel = (TRavel)Base.getComponent("com.melmetec.tchat.travel.TRavel");
		if(tRavel != null){
			tRavel.reomoveCallbackResult(this);
		}
	}

}
