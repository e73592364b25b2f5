/*
 * Maps integer message types to server request paths for lookup by getMessageUrl. A static
 * initializer fills one shared table when the class loads, and setMessageUrls can later swap in a
 * caller's whole table, after which every lookup uses that map. The request and response constants
 * follow one pattern: a response code is its request code plus 0x10000000. Only request codes are
 * registered in the table.
 */
package com.melmetec.tchat.user.operation;

import com.melmetec.tchat.pub.WiMessageType;

import java.util.HashMap;
import java.util.Map;

public class MessageTypeDefine extends WiMessageType{
	
	/**
	 * Shared by all callers, and a lookup returns null for any type with no entry. A map passed to
	 * setMessageUrls is stored as the same object, so later edits the caller makes to it show up
	 * in lookups.
	 */
	private static Map<Integer, String> messageUrls;
	
	static {
		// This is a plain HashMap, so each put replaces any earlier path for the same key, and a
		// type listed twice keeps only its last path.
		messageUrls = new HashMap<Integer, String>();
		messageUrls.put(1284, "/bms.bindPhone");
		messageUrls.put(27906, "/bms.login");
		messageUrls.put(1026, "/message.sendCodeMsg");
		messageUrls.put(7949, "/user.checkUserStatus");
		messageUrls.put(7950, "/message.checkCode");
		messageUrls.put(7951, "/user.loginByVCode");
		messageUrls.put(1027, "/user.register");
		messageUrls.put(1028, "/user.login");
		messageUrls.put(4614, "/user.report");
		messageUrls.put(4615, "/message.bindDeliveryToken");
		messageUrls.put(1029, "/user.getUserSecQuestionList");
		messageUrls.put(12801, "/approvePush.bind");
		messageUrls.put(12802, "/oauth.authorize");
		messageUrls.put(1032, "/bizuser.get.generateUserSocialKey");
		messageUrls.put(1093, "/bizuser.uploadUserCompanyPublicKey");
		messageUrls.put(1059, "/user.updatePassword");
		messageUrls.put(1060, "/user.getUserPwdQuestionList");
		messageUrls.put(1061, "/user.resetPassword");
		messageUrls.put(1062, "/user.setSecret");
		messageUrls.put(1079, "/user.checkPassword");
		messageUrls.put(2305, "/company.checkCpyRegisterParam");
		messageUrls.put(2306, "/company.register");
		messageUrls.put(2393, "/company.downloadMgrFunctionList");
		messageUrls.put(1081, "/customer.addComplaint");
		messageUrls.put(371, "/accountMgr.queryAccountList");
		
		messageUrls.put(513, "/appStore.checkApkVersion");
		messageUrls.put(518, "/app.getVersionDetail");
		messageUrls.put(520, "/sso-server.getTGC");
		messageUrls.put(521, "/reservation.getToken");
		messageUrls.put(528, "/user.getUserIdToken");
		messageUrls.put(529, "/bizuser.unsubscribe");
		messageUrls.put(1065, "/bizuser.get.listTerminal");
		messageUrls.put(1072, "/bizuser.deleteTerminal");
		messageUrls.put(26625, "/company4WDSS.add");
		messageUrls.put(26626, "/company4WDSS.upPubAccount");
		messageUrls.put(26627, "/company4WDSS.downPubAccount");
		// 1281 and 1283 both resolve to the same path, so either type reaches the same endpoint.
		messageUrls.put(1281, "/user.uploadUserIcon");
		messageUrls.put(1283, "/user.uploadUserIcon");
		messageUrls.put(6401, "/config.getServerIp");
		// These are compile-time constants, so they can be used here even though they are declared
		// later in the class. They are the request codes, not the 0x1000xxxx response codes.
		messageUrls.put(MessageTypeDefine.MSG_TYPE_APPSTORELOGIN_REQUEST, "/appStore.login");
		messageUrls.put(MessageTypeDefine.MSG_TYPE_APPSTORELOGOUT_REQUEST, "/appStore.logout");
		messageUrls.put(MessageTypeDefine.MSG_TYPE_GET_WHITELISTDATA_REQUEST, "/optMgrTerminal.getWhiteListData");
		messageUrls.put(MessageTypeDefine.MSG_TYPE_COLLECT_DATA_REQUEST, "/optMgrTerminal.collectData");
		messageUrls.put(MessageTypeDefine.MSG_TYPE_LOCK_DEVICE_REQUEST, "/optMgrTerminal.lockDevice");
		messageUrls.put(MessageTypeDefine.MSG_TYPE_CHECK_DEVICESTATE_REQUEST, "/optMgrTerminal.queryTerminalState");
		messageUrls.put(1047, "/user.extendSession");
        messageUrls.put(343,"/user.updateAccount");
        messageUrls.put(344,"/user.mdyUserPhone");
        messageUrls.put(2358,"/user.checkCpyMgrStatus");
        messageUrls.put(345,"/user.checkUserDevice");
        messageUrls.put(1078,"/user.getImgVerifyCode");
        messageUrls.put(1080,"/user.checkImgVerifyCode");
        messageUrls.put(551, "/bizuser.authentication");
	}
	
	/**
	 * msgType is autoboxed for the lookup, and a type with no entry gives null, so callers must
	 * handle a missing path.
	 */
	public static String getMessageUrl(int msgType) {
		return messageUrls.get(msgType);
	}
	
	/**
	 * Replaces the whole table rather than merging into it. Returns 1 after a replacement and 0
	 * for null input, which leaves the current table as it is.
	 */
	public static int setMessageUrls(Map<Integer, String> paramUrls) {
		if (paramUrls != null) {
			messageUrls = paramUrls;
			return 1;
		}
		
		return 0; 
	}
	
	/**
	 * 收到设备命令
	 * */
	public static final int MSG_TYPE_RECEIVE_DEVICE_COMMAND = 0x20000199;
	
	/**
	 * 收到备份通知
	 * */
	public static final int MSG_TYPE_RECEIVE_BACKUP_CMD = 0x2000019a;
	
	/**
	 * 收到备份验证通知
	 * */
	public static final int MSG_TYPE_RECEIVE_BACKUP_DO_VERIFY_CMD = 0x2000019b;
	
	/**
	 * 收到恢复验证通知
	 * */
	public static final int MSG_TYPE_RECEIVE_RECOVERY_DO_VERIFY_CMD = 0x2000019e;
	
	/**
	 * 收到备份上传通知
	 * */
	public static final int MSG_TYPE_RECEIVE_BACKUP_UPLOAD_CMD = 0x2000019d;
	
	/**
	 * 收到备份完成命令
	 * */
	public static final int MSG_TYPE_RECEIVE_FINISH_UPLOAD_CMD = 0x2000019c;
	
	/**
	 * 收到恢复命令
	 * */
	public static final int MSG_TYPE_RECEIVE_RECOVERY_CMD = 0x20000201;
	
	/**
	 * 收到恢复完成命令
	 * */
	public static final int MSG_TYPE_RECEIVE_RECOVERY_FINISH_CMD = 0x20000200;
	/**
	 * 收到下载备份文件命令
	 * */
	public static final int MSG_TYPE_RECEIVE_LAN_RECOVERY_CMD = 0x2000019f;
	
	/** APPSTORELOGIN - 登录请求 消息类型*/
	public final static int MSG_TYPE_APPSTORELOGIN_REQUEST        = 0x00001F07;
	/** APPSTORELOGIN - 登录应答 消息类型*/
	public final static int MSG_TYPE_APPSTORELOGIN_RESPONSE       = 0x10001F07;
	
	/** APPSTORELOGOUT - 注销请求 消息类型*/
	public final static int MSG_TYPE_APPSTORELOGOUT_REQUEST        = 0x00001F08;
	/** APPSTORELOGOUT - 注销应答 消息类型*/
	public final static int MSG_TYPE_APPSTORELOGOUT_RESPONSE       = 0x10001F08;
	
	/** 获取白名单数据 - 请求 消息类型*/
	public final static int MSG_TYPE_GET_WHITELISTDATA_REQUEST        = 0x00001F09;
	/** 获取白名单数据 - 应答 消息类型*/
	public final static int MSG_TYPE_GET_WHITELISTDATA_RESPONSE       = 0x10001F09;
	
	/** 采集数据 - 请求 消息类型*/
	public final static int MSG_TYPE_COLLECT_DATA_REQUEST        = 0x00001F0A;
	/** 采集数据 - 应答 消息类型*/
	public final static int MSG_TYPE_COLLECT_DATA_RESPONSE       = 0x10001F0A;
	
	/** 一键锁机 - 请求 消息类型*/
	public final static int MSG_TYPE_LOCK_DEVICE_REQUEST        = 0x00001F0B;
	/** 一键锁机 - 应答 消息类型*/
	public final static int MSG_TYPE_LOCK_DEVICE_RESPONSE       = 0x10001F0B;
	
	/** 查询设备状态 - 请求 消息类型*/
	public final static int MSG_TYPE_CHECK_DEVICESTATE_REQUEST        = 0x00001F0C;
	/** 查询设备状态 - 应答 消息类型*/
	public final static int MSG_TYPE_CHECK_DEVICESTATE_RESPONSE       = 0x10001F0C;
}
