/*
 * Builds one static list of ControllerMessage descriptors for the QR code messages. It has five
 * requests, each with its message type, command name, message class and the path from
 * MessageTypeDefine, then six results with type, command and class but no path. The static block
 * copies the request entries first and the result entries second into sControlAllMsgList, keeping
 * array order, and getControllerMessage returns that list. Type 268441605 appears twice among the
 * results, so the list holds two entries built from the same arguments.
 */
package com.melmetec.tchat.qrcode.operation;

import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.qrcode.message.ConfirmLoginQrcodeRequest;
import com.melmetec.tchat.qrcode.message.GetQrcodeCheckStrRequest;
import com.melmetec.tchat.qrcode.message.GetQrcodeCheckStrResult;
import com.melmetec.tchat.qrcode.message.GetQrcodeDataRequest;
import com.melmetec.tchat.qrcode.message.GetQrcodeDataResult;
import com.melmetec.tchat.qrcode.message.ScanQrcodeToLoginRequest;
import com.melmetec.tchat.qrcode.message.ScanQrcodeToLoginResult;

import java.util.ArrayList;

/**
 * The first constructor argument is 1 in every request entry and 3 in every result entry. Request
 * type 6148 reuses GetQrcodeCheckStrRequest as its class.
 */
public class ControllerMessageDefine {

	/**
	 * getControllerMessage returns this instance itself, so any change one caller makes to it is
	 * seen by all others.
	 */
	protected static ArrayList<ControllerMessage> sControlAllMsgList = new ArrayList<ControllerMessage>();
	
	/******************************************request********************************************/
	/**
	 * 获取二维码确认串
	 * 请求消息
	 * 
	 */
	private static ControllerMessage[] requestMessages =
	{	
		new ControllerMessage(1, 6145, MessageCmdDefine.MSG_CMD_TYPE_GET_QRCODE_CHECK_STR_REQUEST, GetQrcodeCheckStrRequest.class, true, 30, MessageTypeDefine.getMessageUrl(6145)),
		/**
		 * 获取二维码数据
		 * 请求消息
		 * 
		 */
		new ControllerMessage(1, 6146, MessageCmdDefine.MSG_CMD_TYPE_GET_QRCODE_DATA_REQUEST, GetQrcodeDataRequest.class, true, 30,MessageTypeDefine.getMessageUrl(6146)),
		/**
		 * 确认二维码登陆，UID绑定
		 * 请求消息
		 * 
		 */
		new ControllerMessage(1, 6147, MessageCmdDefine.MSG_CMD_TYPE_BIND_QRCODE_ACCOUNT_REQUEST, ConfirmLoginQrcodeRequest.class, true, 30,MessageTypeDefine.getMessageUrl(6147)),
		
		/**
		 * 查询二维码当前状态
		 * 请求消息
		 * 
		 */
		new ControllerMessage(1, 6148, MessageCmdDefine.MSG_CMD_TYPE_CHECK_QRCODE_STATE_REQUEST, GetQrcodeCheckStrRequest.class, true, 30,MessageTypeDefine.getMessageUrl(6148)),
		
		/**
		 * 不需要uid确认的二维码登陆orgId
		 * 请求消息
		 * 
		 */
		new ControllerMessage(1, 6149, MessageCmdDefine.MSG_CMD_TYPE_SCAN_QRCODE_TO_LOGIN_REQUEST, ScanQrcodeToLoginRequest.class, true, 30,MessageTypeDefine.getMessageUrl(6149)),
		
	};
	
	/******************************************result********************************************/
	/**
	 * 获取二维码确认串
	 * 返回消息
	 */
	private static ControllerMessage[] resultMessages =
		{
			new ControllerMessage(3, 268441601, MessageCmdDefine.MSG_CMD_TYPE_GET_QRCODE_CHECK_STR_RESULT, GetQrcodeCheckStrResult.class, true, 30),
			/**
			 * 获取二维码数据
			 * 返回消息
			 */
			new ControllerMessage(3, 268441602, MessageCmdDefine.MSG_CMD_TYPE_GET_QRCODE_DATA_RESULT, GetQrcodeDataResult.class, true, 30),
			
			/**
			 * 确认二维码登陆，UID绑定
			 * 返回消息
			 */
			new ControllerMessage(3, 268441603, MessageCmdDefine.MSG_CMD_TYPE_BIND_QRCODE_ACCOUNT_RESULT, WiMessage.class, true, 30),

			/**
			 * 不需要uid确认的二维码登陆orgId
			 * 返回消息
			 * 
			 */
			new ControllerMessage(3, 268441605, MessageCmdDefine.MSG_CMD_TYPE_SCAN_QRCODE_TO_LOGIN_RESULT, ScanQrcodeToLoginResult.class, true, 30),

			/**
			 * 二维码登录状态检查
			 * 返回消息
			 */
			new ControllerMessage(3, 268441604, MessageCmdDefine.MSG_CMD_TYPE_CHECK_QRCODE_STATE_RESULT, GetQrcodeCheckStrResult.class, true, 30),

			/**
			 * 扫码登录
			 * 返回消息
			 */
			new ControllerMessage(3, 268441605, MessageCmdDefine.MSG_CMD_TYPE_SCAN_QRCODE_TO_LOGIN_RESULT, ScanQrcodeToLoginResult.class, true, 30),

		};
	
	static{
		// This block must stay below the two array declarations. Static initializers run in text
		// order, and if moved above them it would iterate over null arrays.
		for(ControllerMessage controllerMessage : requestMessages){
			sControlAllMsgList.add(controllerMessage);
		}
		
		// Result entries follow all five request entries, so the list ends with 11 descriptors.
		for(ControllerMessage controllerMessage :resultMessages){
			sControlAllMsgList.add(controllerMessage);
		}
	}
	
	public static ArrayList<ControllerMessage> getControllerMessage(){
		return sControlAllMsgList;
	}
}
