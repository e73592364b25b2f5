/*
 * Decrypts data for a web page through the app's TCryption component and returns the plain text as
 * JSON. handlerXFunction looks up the component, parses an EncryptDecryptRequest and rejects a
 * request without data with status "-1". handleDecrypt then calls jweDecrypt with the request's
 * data and token and wraps the outcome in an H5ResponseData.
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

public class DecryptionFunction implements BrowserXFunctionHandler{
	private String tag = "DecryptionFunction";

	private void loge(String msg) {
		SSWebViewUtil.loge(tag + " -- " + msg);
	}

	@Override
	public String getFunctionName()
	{
		return getClass().getSimpleName();
	}

	@Override
	public void handlerXFunction(String params, CallbackFunction function) {
		// Empty params, or no registered crypto component, return without calling function at all.
		if (!TextUtils.isEmpty(params)) 
		{
			ITCryption mTCryption = (ITCryption)Base.getComponent("com.melmetec.tchat.cryption.TCryption");
			if (mTCryption == null) {
				return ;
			}
			EncryptDecryptRequest decryptRequest = JsonTools.json2BeanObject(params, EncryptDecryptRequest.class);
			// A failed parse or empty data answers at once with status "-1" and an empty body.
			if (decryptRequest == null || TextUtils.isEmpty(decryptRequest.getData())) {
				function.onCallBack("-1", "");
				return;
			}
			//解密
			handleDecrypt(mTCryption, function, decryptRequest);
		}		
	}
	
	private void handleDecrypt(ITCryption mTCryption, CallbackFunction function, EncryptDecryptRequest decryptRequest){
		H5ResponseData responseData = new H5ResponseData();
		String decDataStr = "";
		int type = decryptRequest.getType();
		// Only type 0 is decrypted; any other type leaves decDataStr empty, so the response
		// reports ret -1.
		if (type == 0) {
			String encData = decryptRequest.getData();
			String token = decryptRequest.getToken();
			decDataStr = mTCryption.jweDecrypt(encData , token);
		}
		// The callback status is "0" on both branches; the outcome is carried in ret, 0 with the
		// decrypted text as result, or -1 with no response data.
		if (TextUtils.isEmpty(decDataStr)) {
			responseData.setRet(-1);
		}else {
			EncryptDecryptResult responseInfo = new EncryptDecryptResult();
			responseInfo.setResult(decDataStr);
			responseData.setResponseData(responseInfo);
			responseData.setRet(0);
		}
		function.onCallBack("0", JsonTools.bean2Json2(responseData));		
	}

	/**
	 * Holder for decryption options; needBase64 reports the base64 flag.
	 */
	class DecryRequestInfor{
		private int zip;
		
		private String key;
		
		private String data;
		
		private int keyType;
		
		private int publicKeyType;
		
		private boolean base64;

		public int getZip() {
			return zip;
		}

		public String getKey() {
			return key;
		}

		public String getData() {
			return data;
		}

		public void setZip(int zip) {
			this.zip = zip;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setData(String data) {
			this.data = data;
		}

		public int getKeyType() {
			return keyType;
		}

		public void setKeyType(int keyType) {
			this.keyType = keyType;
		}

		public boolean needBase64() {
			return base64;
		}

		public void setBase64(boolean base64) {
			this.base64 = base64;
		}

		
		
	}
}
