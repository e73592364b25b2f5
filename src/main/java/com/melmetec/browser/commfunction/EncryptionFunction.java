/*
 * Encrypts data for a web page with the app's TCryption component and returns the cipher text
 * together with a fresh token. handlerXFunction looks up the component and parses an
 * EncryptDecryptRequest, answering "-1" when the component is missing, parsing fails or the data
 * is empty. handleEncrypt calls jweCrypt and wraps the outcome in an H5ResponseData with ret 0 or
 * -1. Unlike DecryptionFunction, a missing component still gets a "-1" callback.
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.bean.EncryptDecryptRequest;
import com.melmetec.browser.bean.EncryptDecryptResult;
import com.melmetec.browser.bean.H5ResponseData;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

import java.util.UUID;

public class EncryptionFunction implements BrowserXFunctionHandler{

	private String tag = "EncryptionFunction";

	private void loge(String msg) {
		SSWebViewUtil.loge(tag + " -- " + msg);
	}

	private void logd(String msg) {
		SSWebViewUtil.logd(tag + " -- " + msg);
	}

	@Override
	public String getFunctionName()
	{
		return getClass().getSimpleName();
	}

	@Override
	public void handlerXFunction(String params, CallbackFunction function) {
		// Empty params return without any callback.
		if (!TextUtils.isEmpty(params)) 
		{
			ITCryption mTCryption = (ITCryption)Base.getComponent("com.melmetec.tchat.cryption.TCryption");
			if (mTCryption != null) 
			{
				logd("EncryptionFunction -- handlerXFunction -- mTCryption != null ");
				EncryptDecryptRequest encryInfor = JsonTools.json2BeanObject(params, EncryptDecryptRequest.class);
				if (encryInfor == null || TextUtils.isEmpty(encryInfor.getData())) {
					function.onCallBack("-1", "");
					return;
				}
				handleEncrypt(mTCryption, function, encryInfor);
			}else {
				loge("EncryptionFunction -- handlerXFunction -- mTCryption is null ");
				function.onCallBack("-1", "");
			}
		}		
	}
	
	private void handleEncrypt(ITCryption mTCryption, CallbackFunction function, EncryptDecryptRequest encryInfor){
		H5ResponseData responseData = new H5ResponseData();
		// A new random token is made per call, passed to jweCrypt and returned with the result;
		// DecryptionFunction reads a token from its own request and passes it to jweDecrypt.
		String tokenStr = UUID.randomUUID().toString();
		String encryptData = "";
		
		int type = encryInfor.getType();
		// Only type 0 encrypts; other types leave encryptData empty and produce ret -1.
		if (type == 0) {
			int keyType = encryInfor.getKeyType();
			String data = encryInfor.getData();
			// keyType 0 stays 0 and every other value, for example 5, becomes 1.
			encryptData = mTCryption.jweCrypt(keyType == 0 ? 0 : 1 , data, tokenStr);
		}
		if (TextUtils.isEmpty(encryptData)) {
			responseData.setRet(-1);
		}else {
			EncryptDecryptResult responseInfo = new EncryptDecryptResult();
			responseInfo.setResult(encryptData);
			responseInfo.setToken(tokenStr);
			responseData.setResponseData(responseInfo);
			responseData.setRet(0);
		}
		// Status is always "0" here; failure shows only in ret, and the token is sent only on
		// success.
		function.onCallBack("0", JsonTools.bean2Json(responseData));		
	}

	/**
	 * Holder for encryption settings; toString leaves out keyType and publicKeyType.
	 */
	class EncryInfor{
		private int publicKeyType;
		
		private int zip;
		
		private String key; 
		
		private String encryptData;
		
		private int keyType;

		public EncryInfor(int zip, String key, String encryptData, int keyType){
			this.zip = zip;
			this.key = key;
			this.encryptData = encryptData;
			this.keyType = keyType;
		}
		
		public int getZip() {
			return zip;
		}

		public void setZip(int zip) {
			this.zip = zip;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getEncryptData() {
			return encryptData;
		}

		public void setEncryptData(String encryptData) {
			this.encryptData = encryptData;
		}

		public int getKeyType() {
			return keyType;
		}

		public void setKeyType(int keyType) {
			this.keyType = keyType;
		}

		@Override
		public String toString() {
			return "EncryInfor [zip=" + zip + ", key=" + key + ", encryptData=" + encryptData + "]";
		}
		
		
		
		
	}
}
