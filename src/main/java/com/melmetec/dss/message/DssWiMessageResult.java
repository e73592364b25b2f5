package com.melmetec.dss.message;

/**
 * DSS加密器 响应 类型
 * 
 */
public interface DssWiMessageResult {

	/** 用户登录（主要用来获取发信人的证书） **/
	public static final int MSG_TYPE_DSS_LOGIN_RESULT = 0x9001;

	/** 获取所有用户信息（涉及认证） **/
	public static final int MSG_TYPE_DSS_GET_ALL_USERINFO_RESULT = 0x9002;

	/** 获取账号列表（主要用来存储发信人账号） **/
	public static final int MSG_TYPE_DSS_GET_ACCOUNT_LIST_RESULT = 0x9003;

	/** 签发文件,单个（涉及验证发送人和接收人的证书，验证互联证书列表） **/
	public static final int MSG_TYPE_DSS_ISUE_FORM_RESULT = 0x9004;

	/** 申批文件 **/
	public static final int MSG_TYPE_DSS_APPROVE_FORM_RESULT = 0x9027;
	/** 批量申批文件，用户需要录指纹 **/
	public static final int MSG_TYPE_DSS_BATCH_APPROVE_FORM_RESULT = 0x9005;

	/** 获取单据类型列表 **/
	public static final int MSG_TYPE_DSS_GET_FORMS_RESULT = 0x9006;

	/** 获取单个单据类型中的单据详情 **/
	public static final int MSG_TYPE_DSS_GET_FORM_DETAIL_RESULT = 0x9007;

	/** 校验头寸（带签名顺序） **/
	public static final int MSG_TYPE_DSS_CALCULATE_RESULT = 0x9008;

	/** 批量授权 **/
	public static final int MSG_TYPE_DSS_BATCH_AUTHOR_RESULT = 0x9009;

	/** 审核设置，用户需要录指纹 **/
	public static final int MSG_TYPE_DSS_AUDIT_SETTING_RESULT = 0x9012;

	/** 授权级别设置 **/
	public static final int MSG_TYPE_DSS_AUTHORIZ_SETTING_RESULT = 0x9013;

	/** 添加用户，需要录指纹 **/
	public static final int MSG_TYPE_DSS_ADD_USER_RESULT = 0x9014;

	/** 删除用户，需要录指纹 **/
	public static final int MSG_TYPE_DSS_DELETE_USER_RESULT = 0x9015;

	/** 修改用户，需要录指纹 **/
	public static final int MSG_TYPE_DSS_MODIFY_USER_RESULT = 0x9016;

	/** 修改用户数据 **/
	public static final int MSG_TYPE_DSS_MODIFY_PASSWORD_RESULT = 0x9017;

	/** 授权余额查询，用户需要录指纹 **/
	public static final int MSG_TYPE_DSS_AUTHOR_BALANCE_RESULT = 0x9018;

	/** 校验管理员头寸 **/
	public static final int MSG_TYPE_DSS_COMMAND_CHECK_RESULT = 0x9011;

	/**授权**/
	public static final int MSG_TYPE_DSS_AUTHOR_RESULT = 0x9026;

	  /** 批量签发文件 **/
    public static final int MSG_TYPE_DSS_BATCH_ISUE_FORM_RESULT = 0x9019;

    /** 删除单据  **/
    public static final int MSG_TYPE_DEL_FORM_AUTHOR_RESULT = 0x9010;

    /**注销用户，消除当前用户登录信息 **/
    public static final int MSG_TYPE_DSS_LOGOUT_RESULT = 0x9020;

    /**解锁另一个已被锁定用户，有校验输入pin的过程**/
    public static final int MSG_TYPE_DSS_UNLOCK_USER_RESULT = 0x9021;

    /**重置已锁定用户的pin，有校验输入pin的过程**/
    public static final int MSG_TYPE_DSS_RESET_USER_RESULT = 0x9022;

    /**LCD设置*/
    public static final int MSG_TYPE_DSS_LCD_SETTING_RESULT = 0x9023;

    /**设置备屏时间*/
    public static final int MSG_TYPE_DSS_STANDBY_TIME_RESULT = 0x9024;

    /**查询账户的账号长度**/
    public static final int MSG_TYPE_DSS_ACCOUNT_LENGTH_RESULT = 0x9025;


}
