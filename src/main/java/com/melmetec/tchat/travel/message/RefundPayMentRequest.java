/*
 * Refund request for one order in the order system, giving shop ID, order number, amount and
 * reason, with login parameters fetched once at construction.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class RefundPayMentRequest extends WiMessage {

	private String shopId;//订单系统分配的ID        业务账号（用来给它加钱); business_id
	private String orderNo;//订单系统业务流水号  订单号(主要唯一键)); order_id
	/**
	 * A long of whole cents, e.g. refunding 15.50 means setAmount(1550).
	 */
	private long amount;//金额           退款金额，以分为单位; amount
	private String reason;//退款理由    ;reason
	private LoginParam lgParam;

	public RefundPayMentRequest() {
		super(353);
		// Later login changes need setLgParam, because this reference is not refreshed.
		lgParam=LoginParam.getLoginParam();
	}

	public long getAmount() {
		return amount;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getReason() {
		return reason;
	}

	public String getShopId() {
		return shopId;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	@Override
	public String toString() {
		// Prints all fields except the login parameters.
		return "RefundPayMentRequest{" +
				"shopId='" + shopId + '\'' +
				", orderNo='" + orderNo + '\'' +
				", amount=" + amount +
				", reason='" + reason + '\'' +
				'}';
	}
}
