package com.melmetec.tchat.travel.operation;

/**
 * 
 * Description: 定义本项目管理的信息命令字
 */
public class MessageCmdDefine {

	/** 提交订单支付:MSG_CMD_PAYMENT_ORDER */
	public static final String MSG_CMD_PAYMENT_ORDER_REQUEST = "MSG_CMD_PAYMENT_ORDER";

	/** MSG_CMD_PAYMENT_ORDER 提交订单支付APP端应答结果 */
	public static final String MSG_CMD_PAYMENT_ORDER_RESULT = "MSG_CMD_PAYMENT_ORDER";

	/** 信息命令字:退款申请:MSG_CMD_REFUND_PAYMENT */
	public static final String MSG_CMD_REFUND_PAYMENT_REQUEST = "MSG_CMD_REFUND_PAYMENT";

	/** 订单退款申请APP端响应结果:MSG_CMD_REFUND_PAYMENT */
	public static final String MSG_CMD_REFUND_PAYMENT_RESULT = "MSG_CMD_REFUND_PAYMENT";

	/** 信息命令字:查询订单支付结果:MSG_CMD_ORDERPAYMENT */
	public static final String MSG_CMD_ORDERPAYMENT_REQUEST = "MSG_CMD_ORDERPAYMENT";

	/** 查询订单支付结果的响应结果:MSG_CMD_ORDERPAYMENT */
	public static final String MSG_CMD_ORDERPAYMENT_RESULT = "MSG_CMD_ORDERPAYMENT";

	/** 信息命令字:获取我的差标:MSG_CMD_GETMYCRITERIA */
	public static final String MSG_CMD_GETMYCRITERIA_REQUEST = "MSG_CMD_GETMYCRITERIA";

	/** 查询我的差标的应答结果:MSG_CMD_GETMYCRITERIA */
	public static final String MSG_CMD_GETMYCRITERIA_RESULT = "MSG_CMD_GETMYCRITERIA";

	/** 信息命令字:获取我的特殊权限:MSG_CMD_GETMYSPECIALPERMISSION */
	public static final String MSG_CMD_GETMYSPECIALPERMISSION_REQUEST = "MSG_CMD_GETMYSPECIALPERMISSION";

	/** 查询我的特殊权限的应答结果:MSG_CMD_GETMYSPECIALPERMISSION_RESULT */
	public static final String MSG_CMD_GETMYSPECIALPERMISSION_RESULT = "MSG_CMD_GETMYSPECIALPERMISSION";

	/**
	 * APP端接收特殊权限变化的推送信息字:MSG_CMD_RECEIVE_PUSHSPECIALPERMISSION
	 */
	public static final String MSG_CMD_RECEIVE_PUSHSPECIALPERMISSION = "specialPermission_pushSpecialPermission";

	/**
	 * APP端接收差标变化的推送信息:MSG_CMD_RECEIVE_PUSHCRITERIAUPDATE
	 */
	public static final String MSG_CMD_RECEIVE_PUSHCRITERIAUPDATE = "tripCriteria_pushCriteriaUpdate";

	/**
	 * 账号授权批量查询命令:MSG_CMD_QUERY_AUTHORIZATION_LIST
	 */
	public static final String MSG_CMD_QUERY_AUTHORIZATION_LIST_REQUEST = "MSG_CMD_QUERY_AUTHORIZATION_LIST";

	/**
	 * 账号授权批量查询命令应答结果:MSG_CMD_QUERY_AUTHORIZATION_LIST_RESULT
	 */
	public static final String MSG_CMD_QUERY_AUTHORIZATION_LIST_RESULT = "MSG_CMD_QUERY_AUTHORIZATION_LIST";

	/**
	 * APP客户端申请激活账号的命令字: MSG_CMD_ACTIVE_AUTHORIZATION
	 */
	public static final String MSG_CMD_ACTIVE_AUTHORIZATION_REQUEST = "MSG_CMD_ACTIVE_AUTHORIZATION";

	/**
	 * APP客户端申请激活账号应答结果:MSG_CMD_ACTIVE_AUTHORIZATION_RESULT
	 */
	public static final String MSG_CMD_ACTIVE_AUTHORIZATION_RESULT = "MSG_CMD_ACTIVE_AUTHORIZATION";

	/**
	 * 根据公司编码获取所有可用的授信信息列表 MSG_CMD_GET_AUTHORIZED_INFO
	 */
	public static final String MSG_CMD_GET_AUTHORIZED_INFO_REQUEST = "MSG_CMD_GET_AUTHORIZED_INFO";

	/**
	 * 根据公司编码获取所有可用的授信信息列表 MSG_CMD_GET_AUTHORIZED_INFO
	 */
	public static final String MSG_CMD_GET_AUTHORIZED_INFO_RESULT = "MSG_CMD_GET_AUTHORIZED_INFO";

	/**
	 * 获取企业当前抵扣账号信息: MSG_CMD_GET_CPY_DEDUCT_ACCOUNT_INFO
	 */
	public static final String MSG_CMD_GET_CPY_DEDUCT_ACCOUNT_INFO_REQUEST = "MSG_CMD_GET_CPY_DEDUCT_ACCOUNT";

	/**
	 * 获取企业当前抵扣账号信息应答结果: MSG_CMD_GET_CPY_DEDUCT_ACCOUNT_INFO
	 */
	public static final String MSG_CMD_GET_CPY_DEDUCT_ACCOUNT_INFO_RESULT = "MSG_CMD_GET_CPY_DEDUCT_ACCOUNT";

	/**
	 * 获取企业是否开通了BossPay命令字:MSG_CMD_GET_BOSS_PAY_OPEN_STATUS_REQUEST
	 */
	public static final String MSG_CMD_GET_BOSS_PAY_OPEN_STATUS_REQUEST = "MSG_CMD_GET_BOSS_PAY_OPEN_STATUS";

	/**
	 * 获取企业是否开通了BossPay命令字应答结果:MSG_CMD_GET_BOSS_PAY_OPEN_STATUS_RESULT
	 */
	public static final String MSG_CMD_GET_BOSS_PAY_OPEN_STATUS_RESULT = "MSG_CMD_GET_BOSS_PAY_OPEN_STATUS";

	/**
	 * APP端,获取用户可用的授信函 命令字:MSG_CMD_LIST_USER_VALID_LETTER_AUTHORIZED_REQUEST
	 */
	public static final String MSG_CMD_LIST_USER_VALID_LETTER_AUTHORIZED_REQUEST = "MSG_CMD_LIST_USER_VALID_LETTER_AUTHORIZED";

	/**
	 * 
	 * 获取用户可用的授信函 命令字:MSG_CMD_LIST_USER_VALID_LETTER_AUTHORIZED_RESULT
	 */
	public static final String MSG_CMD_LIST_USER_VALID_LETTER_AUTHORIZED_RESULT = "MSG_CMD_LIST_USER_VALID_LETTER_AUTHORIZED";

	/**
	 * 查询订单支付信息:MSG_CMD_QUERY_PAY_INFO
	 */
	public static final String MSG_CMD_QUERY_PAY_INFO_REQUEST = "MSG_CMD_QUERY_PAY_INFO";

	/**
	 * 查询订单支付信息:MSG_CMD_QUERY_PAY_INFO
	 */
	public static final String MSG_CMD_QUERY_PAY_INFO_RESULT = "MSG_CMD_QUERY_PAY_INFO";

	/**
	 * 快捷支付:MSG_CMD_QUICK_PAY_ORDER
	 */
	public static final String MSG_CMD_QUICK_PAY_ORDER_REQUEST = "MSG_CMD_QUICK_PAY_ORDER";

	/**
	 * 快捷支付应答结果:MSG_CMD_QUICK_PAY_ORDER_RESULT
	 */
	public static final String MSG_CMD_QUICK_PAY_ORDER_RESULT = "MSG_CMD_QUICK_PAY_ORDER";

	/**
	 * 根据预订日期等信息,获取委托人和被委托人之间,用于提示有预订资格的日期段 [MSG_CMD_GET_RESERVATION_DATERANGE]
	 */
	public static final String MSG_CMD_GET_RESERVATION_DATERANGE_REQUEST = "MSG_CMD_GET_RESERVATION_DATERANGE";

	/**
	 * 根据预订日期等信息,获取委托人和被委托人之间,用于提示有预订资格的日期段 [MSG_CMD_GET_RESERVATION_DATERANGE]
	 */
	public static final String MSG_CMD_GET_RESERVATION_DATERANGE_RESULT = "MSG_CMD_GET_RESERVATION_DATERANGE";

	/**
	 * 设置支付密码信息:MSG_CMD_SET_PAYMENT_PWD_REQUEST
	 */
	public static final String MSG_CMD_SET_PAYMENT_PWD_REQUEST = "MSG_CMD_SET_PAYMENT_PWD";

	/**
	 * 设置支付密码结果:MSG_CMD_SET_PAYMENT_PWD_RESULT
	 */
	public static final String MSG_CMD_SET_PAYMENT_PWD_RESULT = "MSG_CMD_SET_PAYMENT_PWD";
	
	/**
	 * 查询是否设置支付密码:MSG_CMD_WHETHER_SET_PAYMENT_PWD_REQUEST
	 */
	public static final String MSG_CMD_WHETHER_SET_PAYMENT_PWD_REQUEST = "MSG_CMD_WHETHER_SET_PAYMENT_PWD";

	/**
	 * 查询是否设置支付密码:MSG_CMD_WHETHER_SET_PAYMENT_PWD_RESULT
	 */
	public static final String MSG_CMD_WHETHER_SET_PAYMENT_PWD_RESULT = "MSG_CMD_WHETHER_SET_PAYMENT_PWD";

}
