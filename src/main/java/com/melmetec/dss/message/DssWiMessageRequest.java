package com.melmetec.dss.message;

/**
 * DSS加密器 请求 类型
 * 
 */
public interface DssWiMessageRequest {

	/** 用户登录（主要用来获取发信人的证书） **/
	public static final int MSG_TYPE_DSS_LOGIN_REQUEST = 0x8001;

	/** 获取所有用户信息（涉及认证） **/
	public static final int MSG_TYPE_DSS_GET_ALL_USERINFO_REQUEST = 0x8002;

	/** 获取账号列表（主要用来存储发信人账号） **/
	public static final int MSG_TYPE_DSS_GET_ACCOUNT_LIST_REQUEST = 0x8003;

	/** 签发文件,单个（涉及验证发送人和接收人的证书，验证互联证书列表） **/
	public static final int MSG_TYPE_DSS_ISUE_FORM_REQUEST = 0x8004;

	/** 签发文件,批量（涉及验证发送人和接收人的证书，验证互联证书列表，用户需要录指纹） **/
	public static final int MSG_TYPE_DSS_BATCH_ISUE_FORM_REQUEST = 0x8019;

	/** 申批文件 **/
	public static final int MSG_TYPE_DSS_APPROVE_FORM_REQUEST = 0x8028;

	/** 批量申批文件，用户需要录指纹 **/
	public static final int MSG_TYPE_DSS_BATCH_APPROVE_FORM_REQUEST = 0x8005;

	/** 获取单据类型列表 **/
	public static final int MSG_TYPE_DSS_GET_FORMS_REQUEST = 0x8006;

	/** 获取单个单据类型中的单据详情 **/
	public static final int MSG_TYPE_DSS_GET_FORM_DETAIL_REQUEST = 0x8007;

	/** 校验头寸（带签名顺序） **/
	public static final int MSG_TYPE_DSS_CALCULATE_REQUEST = 0x8008;

	/** 批量授权 **/
	public static final int MSG_TYPE_DSS_BATCH_AUTHOR_REQUEST = 0x8009;

	/** 删除单据 **/
	public static final int MSG_TYPE_DSS_DEL_FORM_REQUEST = 0x8010;

	/** 命令校验 **/
	public static final int MSG_TYPE_DSS_COMMAND_CHECK_REQUEST = 0x8011;

	/** 审核设置，用户需要录指纹 **/
	public static final int MSG_TYPE_DSS_AUDIT_SETTING_REQUEST = 0x8012;

	/** 授权级别设置 **/
	public static final int MSG_TYPE_DSS_AUTHORIZ_SETTING_REQUEST = 0x8013;

	/** 添加用户，需要录指纹 **/
	public static final int MSG_TYPE_DSS_ADD_USER_REQUEST = 0x8014;

	/** 删除用户，需要录指纹 **/
	public static final int MSG_TYPE_DSS_DELETE_USER_REQUEST = 0x8015;

	/** 修改用户，需要录指纹 **/
	public static final int MSG_TYPE_DSS_MODIFY_USER_REQUEST = 0x8016;

	/** 修改用户数据 **/
	public static final int MSG_TYPE_DSS_MODIFY_PASSWORD_REQUEST = 0x8017;

	/** 授权余额查询，用户需要录指纹 **/
	public static final int MSG_TYPE_DSS_AUTHOR_BALANCE_REQUEST = 0x8018;

	/** 删除所有票据 **/
	public static final int MSG_TYPE_DSS_DEL_ALL_FORM_REQUEST = 0x8021;

	/** 注销用户，消除当前用户登录信息 **/
	public static final int MSG_TYPE_DSS_LOGOUT_REQUEST = 0x8020;

	/**解锁另一个已被锁定用户，有校验输入pin的过程**/
	public static final int MSG_TYPE_DSS_UNLOCK_USER_REQUEST = 0x8022;

	/**重置已锁定用户的pin，有校验输入pin的过程**/
	public static final int MSG_TYPE_DSS_RESET_USER_REQUEST = 0x8023;

	/**LCD设置*/
	public static final int MSG_TYPE_DSS_LCD_SETTING_REQUEST = 0x8024;

	/**设置备屏时间*/
	public static final int MSG_TYPE_DSS_STANDBY_TIME_REQUEST = 0x8025;

	/**查询账户的账号长度**/
	public static final int MSG_TYPE_DSS_ACCOUNT_LENGTH_REQUEST = 0x8026;

	/**
	 * 授权
	 */
	public static final int MSG_TYPE_DSS_AUTHOR_REQUEST = 0X8027;
}
