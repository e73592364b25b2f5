/*
 * Maps a few DSS error codes to Chinese user messages, rebuilding the table on each lookup.
 */
package com.melmetec.tpayuniversalx.utils;

import com.melmetec.dss.sdkcode.YqtSDKError;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorCode {

	
	private static JSONObject init(){
		
		JSONObject mJSonResult =new JSONObject();
		try {
			mJSonResult.put("AF009988", "操作已取消");
			mJSonResult.put("BF0000F3", "操作已取消");
			
			mJSonResult.put("BF000026", "付方账号不存在，请连接正确"+YqtSDKError.DSS_NAME);
			mJSonResult.put("00000026", "付方账号不存在，请连接正确"+YqtSDKError.DSS_NAME);
			
			
			mJSonResult.put("00000075", "口令错误");
			mJSonResult.put("00000079", "用户已被锁定");
			mJSonResult.put("FFFFFFFF", "通讯失败");
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}finally{
			
			// Because it returns from finally, the table built so far is returned even if a put
			// throws.
			return mJSonResult;
		}
		
	}
	
	public static String getCodeMessage(String code){
		String msg ="";
		try {
			// getString throws JSONException for an unknown code, and it is caught, so unknown
			// codes return an empty string.
			msg = init().getString(code);
		} catch (JSONException e) {
		
		}
		return msg;
	}
	
	
	
	
}
