/*
 * Maps the five QR code request types, 6145 to 6149, to their server paths in a static map filled
 * once at class load.
 */
package com.melmetec.tchat.qrcode.operation;

import com.melmetec.tchat.pub.WiMessageType;

import java.util.HashMap;
import java.util.Map;

/**
 *二维码通信消息类型定义
 *
 */
public class MessageTypeDefine extends WiMessageType{
	
	private static Map<Integer, String> messageUrls = new HashMap<Integer, String>();
	
	static{
		messageUrls.put(6145, "/qrcode.uploadQRCodeData");
		messageUrls.put(6146, "/qrcode.get.getQRCodeData");
		messageUrls.put(6147, "/user.updateQuickResponseCodeStatus");
		messageUrls.put(6148, "/user.checkQrStatus4Login");
		messageUrls.put(6149, "/user.bindKeycloakTokenWithQuickResponseCodeId");
	}
	
	/**
	 * Returns null for any type not in the map, for example 6150 or a result type such as
	 * 268441601.
	 */
	public static String getMessageUrl(int msgType){
		return messageUrls.get(msgType);
	}

}
