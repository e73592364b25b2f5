/*
 * Payment request for one order in the order system, identified by shop ID and order number, with
 * login parameters attached.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class OrderPayMentRequest extends WiMessage {

	private String shopId;//订单系统business_id字段,订单系统分配的ID,应收款给它。
	private String orderNo;//订单系统业务流水号
	private LoginParam lgParam;

	public OrderPayMentRequest() {
		super(354);
		// Login parameters are fetched once here; later changes need setLgParam.
		lgParam=LoginParam.getLoginParam();
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public String getOrderNo() {
		return orderNo;
	}
	public String getShopId() {
		return shopId;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	@Override
	public String toString() {
		// Login parameters are left out; only shopId and orderNo are printed.
		return "OrderPayMentRequest{" +
				"shopId='" + shopId + '\'' +
				", orderNo='" + orderNo + '\'' +
				'}';
	}

}
