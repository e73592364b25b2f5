/*
 * Maps each request message type of this module to the server path it is sent to.
 * ControllerMessageDefine calls getMessageUrl while building its request entries, which loads this
 * class and fills the map before the first lookup.
 */
package com.melmetec.tchat.travel.operation;

import com.melmetec.tchat.pub.WiMessageType;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Description: 定义本项目消息类型
 */
public class MessageTypeDefine extends WiMessageType {
	/**
	 * Declared before the static block so the map exists when the block fills it. Keys are request
	 * types only, never the 0x10000000 reply types.
	 */
	private static Map<Integer, String> sMessageUrls = new HashMap<Integer, String>();

	static {
		// 提交订单支付
		sMessageUrls.put(352,
				"/quickPayment.orderPay");
		// 申请退款
		sMessageUrls.put(353, "/quickPayment.refund");
		// 查询订单支付结果
		sMessageUrls.put(354,
				"/quickPayment.queryOrderPaymentResult");
		// 获取我的差标
		sMessageUrls.put(355,
				"/criteria.get.getMyCriteria");
		// 获取我的特殊权限
		sMessageUrls.put(356,
				"/criteria.get.getMySpecialPermission");
		// 根据预订日期等信息,获取委托人和被委托人之间,用于提示有预订资格的日期段
		sMessageUrls.put(66,
				"/criteria.get.getReservationDateRange");
		// 账号授权批量查询
		sMessageUrls.put(36,
				"/subAcctPayment.queryAuthorizationList");
		// 申请激活帐号
		sMessageUrls.put(37,
				"/subAcctPayment.activeAuthorization");
		// 快捷支付
		sMessageUrls.put(35,
				"/bosspay.payOrder");
		// 查询授信列表
		sMessageUrls.put(34,
				"/bosspay.listLetterAuthorized");
		// 获取企业当前抵扣账号
		sMessageUrls.put(40,
				"/bosspay.get.getCpyDeductAccount");
		// 获取企业是否开通BossPay
		sMessageUrls.put(41,
				"/bosspay.get.getBossPayOpenStatus");
		// 获取用户可用授信列表
		sMessageUrls.put(48,
				"/bosspay.get.listMyAvailableAuthLetters");
		// 查询订单支付信息
		sMessageUrls.put(38,
				"/bosspay.get.getPayOrderInfo");
		// 设置支付密码
		sMessageUrls.put(8225,
				"/bosspay.addPaymentPwd");
		// 查询用户是否设置了支付密码
		sMessageUrls.put(8226,
				"/bosspay.get.checkPaymentPwd");
	}

	/**
	 * Uses HashMap.get, so a type with no entry, such as any reply type, yields null.
	 */
	public static String getMessageUrl(int messageType) {
		return sMessageUrls.get(messageType);
	}
}
