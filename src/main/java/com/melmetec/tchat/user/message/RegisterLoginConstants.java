/*
 * String keys and intent action names shared across the login and registration flows: keys for
 * stored or passed values, JSON field names read from company registration replies, and broadcast
 * actions for remote login. The class holds only constants and no behaviour. Each value must match
 * on both the sending and the reading side, so changing one breaks whichever side is not updated
 * with it.
 */
package com.melmetec.tchat.user.message;

/**
 * 
 * 描述:登录注册
 * 
 **/
public class RegisterLoginConstants {
	// 是否是第一次成功登陆
	public static final String FIRST_LOGIN = "first_login";
	// 用户状态
	public static final String USER_STATUS = "user_status";
	// 小通过登录的电话号码
	public static final String PHONE_NUM = "phone_num";
	// 绑定手机号码
	public static final String BIND_PHONE = "bind_phone";

	// 企业注册入住成功后，返回json字符串中，返回的总公司信息
	public static final String REGISTER_SUCCESS_COMPANY_ID = "companyID";

	// 普通企业入住成功后，返回json字符串中(企业ID 值为cpyId)
	public static final String REGISTER_CPYID = "cpyId";

	// 公司节点入住申请时，返回注册的状态，目前只有一种状态 “2”，表示审核中。
	public static final String COMPANY_REGISTER_ARG_CHECK_STATE = "checkState";

	public static final String ACTION_YQTLOADSERVICE = "action_intent_yqtloadservice";
	public static final String PACKAGES_APPLOADERSERVICE = "com.melmetec.messenger";

	// tchat 启动后，baseapp android服务验证成功发送的广播
	public final static String ACTION_YQT_BASEAPP_LOGINCHECK_START = "yqtbaseapp_logincheck_start";
	// 远程登录（非baseapp模块）登录成功后发送的广播
	public final static String ACTION_YQT_LOGIN_SUCESS = "yqt_login_sucess";
	// 远程登录（非baseapp模块）登录失败后发送的广播
	public final static String ACTION_YQT_LOGIN_FAIL = "yqt_login_fail";
	// 远程登录，没有baseapp 下载请求
	public final static String ACTION_YQT_REMOTELOGIN_NO_BASEAPP = "yqtremotelogin_no_baseapp";
	
	/**
	 * Key text equal to the isManager field name on RegistResult.
	 */
	public static final String LOGIN_ISMANAGER = "isManager";
	public static final String DOWN_PUBACCOUNT_LIST="downPubAccountList";
}
