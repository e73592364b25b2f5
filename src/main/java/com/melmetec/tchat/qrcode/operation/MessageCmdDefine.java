package com.melmetec.tchat.qrcode.operation;

/**
 * 二维码通信消息定义
 */
public class MessageCmdDefine {

	// REQUEST START
	/**
	 * 获取二维码确认串，返回消息：GetQrcodeCheckStrResult (in)
	 */
	public static final String MSG_CMD_TYPE_GET_QRCODE_CHECK_STR_REQUEST = "MSG_CMD_GET_QRCODE_CHECK_STR";
	
	/**
	 * 获取二维码数据，返回消息：GetQrcodeDataResult (in)
	 */
	public static final String MSG_CMD_TYPE_GET_QRCODE_DATA_REQUEST = "MSG_CMD_GET_QRCODE_DATA";
	
	/**
	 * 二维码登录，UID绑定，返回消息：通用(in)
	 */
	public static final String MSG_CMD_TYPE_BIND_QRCODE_ACCOUNT_REQUEST = "MSG_CMD_BIND_QRCODE_ACCOUNT";
	
	/**
	 * 二维码登录，检查状态，返回消息：GetQrcodeCheckStrResult (in)
	 */
	public static final String MSG_CMD_TYPE_CHECK_QRCODE_STATE_REQUEST = "MSG_CMD_CHECK_QRCODE_STATE";

	/**
	 * 直接调用登陆，不需要uid确认二维码登陆orgId，返回消息：ScanQrcodeToLoginResult(in)
	 */
	public static final String MSG_CMD_TYPE_SCAN_QRCODE_TO_LOGIN_REQUEST = "MSG_CMD_SCAN_QRCODE_TO_LOGIN";

	// REQUEST END
	
	// RESULT START
	/**
	 * 获取二维码确认串，返回
	 */
	public static final String MSG_CMD_TYPE_GET_QRCODE_CHECK_STR_RESULT = "MSG_CMD_GET_QRCODE_CHECK_STR";
	
	/**
	 * 获取二维码数据，返回
	 */
	public static final String MSG_CMD_TYPE_GET_QRCODE_DATA_RESULT = "MSG_CMD_GET_QRCODE_DATA";
	
	/**
	 * 二维码登录，UID绑定，返回
	 */
	public static final String MSG_CMD_TYPE_BIND_QRCODE_ACCOUNT_RESULT = "MSG_CMD_BIND_QRCODE_ACCOUNT";
	
	/**
	 * 二维码登录，检查状态，返回
	 */
	public static final String MSG_CMD_TYPE_CHECK_QRCODE_STATE_RESULT = "MSG_CMD_CHECK_QRCODE_STATE";

	/**
	 * 直接调用登陆，不需要uid确认二维码登陆orgId，返回
	 */
	public static final String MSG_CMD_TYPE_SCAN_QRCODE_TO_LOGIN_RESULT = "MSG_CMD_SCAN_QRCODE_TO_LOGIN";
	// RESULT END

}
