/*
 * Entry point for the QR code operations. applyQrCode, confirmLoginQrCode, getQrCodeData and
 * loginQrCodeKey each build one message, pass it to the inherited sendRequest, and turn a return
 * of 1 into 0 and anything else into 1. applyQrCode also chooses the URL prefix by code type.
 * getToken looks up the user component lazily and caches it in a static field;
 * ScanQrcodeToLoginRequest calls it when it is built. toastRetCode shows a server error only for
 * codes that have a known description.
 */
package com.melmetec.tchat.qrcode.operation;

import android.content.Intent;

import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.qrcode.message.BaseCode;
import com.melmetec.tchat.qrcode.message.ConfirmLoginQrcodeRequest;
import com.melmetec.tchat.qrcode.message.GetQrcodeCheckStrRequest;
import com.melmetec.tchat.qrcode.message.GetQrcodeDataRequest;
import com.melmetec.tchat.qrcode.message.ScanQrcodeToLoginRequest;
import com.melmetec.tchat.user.ITUserBase;
import com.melmetec.tchat.util.StringUtil;

public class QrCodeOption extends BaseOperation{
	public static final String TAG = "QrCodeOption";

	/**
	 * Stays null while the component lookup fails, and getUserBase then retries the lookup on each
	 * call.
	 */
	private static ITUserBase userBase;

	private static ITUserBase getUserBase() {
		if(userBase == null){
			ITBusiness it = Base.getComponent("com.melmetec.tchat.user.TUser");
			if(it instanceof ITUserBase){
				userBase = (ITUserBase)it;
			}
		}

		return userBase;
	}

	public static String getToken(String appId, String extKey, boolean isEtp) {
		ITUserBase iTUserBase=getUserBase();
		if (iTUserBase!=null){
			return iTUserBase.getAccessToken(appId,extKey,isEtp);
		}else {
			// With no user component, the token is an empty string, never null.
			return "";	}
	}

	/**
	 * 通过二维码info获取二维码标识URL
	 */
	public int applyQrCode(BaseCode info) {

		GetQrcodeCheckStrRequest request = new GetQrcodeCheckStrRequest(info.getQRData(), info.getValidPeriod(), info.getPolicyType());
		// For example, codeType 1 or 7 replaces the config prefix with
		// <PrivateShareAddr>?qrCodeKey=, while codeType 2, 3, 4, 5 or 6 keeps the prefix the
		// request constructor set.
		if (info.getCodeType() ==  BaseCode.INVITE_QRCODE
				|| info.getCodeType() ==  BaseCode.PERSON_QRCODE){
			// 添加二维码前缀
			String mPreUrl =ExtendInterface.getInstance().getEnvConfig("PrivateShareAddr") + "?" + BaseCode.QRCODE_KEY;
			request.setPrefixUrl(mPreUrl);
		}
		// 发起网络请求
		return sendRequest(request) == 1 ? 0 : 1;
	}

	public Intent baseNotifyIntent(WiMessage message) {
		return getBaseNotifyIntent(message);
	}

	/**
	 * 通过临时token确认二维码登录状态
	 */
	public int confirmLoginQrCode(String token, String status) {
		ConfirmLoginQrcodeRequest request = new ConfirmLoginQrcodeRequest(token, status);
		return sendRequest(request) == 1 ? 0 : 1;
	}

	@Override
	public int[] getBussinessMsgTypes(int messageType) {
		// messageType is ignored, and the same four result types are always returned; they do not
		// include 268441604.
		return new int[] { 268441601,
				268441602,
				268441603,
				268441605};
	}

	public int getQrCodeData(String url) {
		GetQrcodeDataRequest request = new GetQrcodeDataRequest(url);
		return sendRequest(request) == 1 ? 0 : 1;
	}

	public int loginQrCodeKey(String key) {
		ScanQrcodeToLoginRequest request = new ScanQrcodeToLoginRequest(key);
		return sendRequest(request) == 1 ? 0 : 1;
	}

	public void notifyUi(Intent data) {		
        notifyUI(data);
	}
	

	@Override
	public void toastRetCode(String retCode, String retMsg) {
        int nRetCode = 0;
        try{
        	nRetCode = StringUtil.parseInt(retCode);
        }catch(NumberFormatException ex){
            PLog.e(TAG, ex.toString());
            return;
        }
        // A code of 200000 returns without showing anything. Any other code is shown only if
        // getErrorCodeDescription gives a non-empty text.
        if(nRetCode == 200000) return;
        String errorDescription = getServerErrorCode().getErrorCodeDescription(nRetCode);
        if(null == errorDescription || errorDescription.isEmpty()){
        	return;
        }
        getServerErrorCode().showServerErrorCode(retCode, retMsg);

	}
}
