/*
 * Payment order request sent to the order system, carrying user and company IDs, shop ID, order
 * number, amount, timestamp, notify URL and remark. Login parameters are fetched once when the
 * object is built.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class PaymentOderRequest extends WiMessage {

	private String UAId;//UserID     用来判断支付账号的，授权列表ID
	private String shopId;//订单系统分配的ID        业务账号（用来给它加钱); business_id
	private String orderNo;//订单系统业务流水号  订单号(主要唯一键)); order_id
	/**
	 * For example, a time 12 seconds after the epoch is stored as 12000.
	 */
	private long timestamp;//时间戳，毫秒级精度 （local_now_Time_s*1000）
	/**
	 * Whole cents in a long, e.g. 9900 for 99.00.
	 */
	private long amount;//实收金额(单位分)     amount
	private String cpyId;//公司ID
	private String notifyUrl;//订单回调地址
	private String remark;//备注
	private LoginParam lgParam;

	public PaymentOderRequest() {
		super(352);
		// The reference is taken once here; replace it with setLgParam if the login changes before
		// sending.
		lgParam = LoginParam.getLoginParam();
	}

	public long getAmount() {
		return amount;
	}

	public String getCpyId() {
		return cpyId;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getRemark() {
		return remark;
	}

	public String getShopId() {
		return shopId;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getUAId() {
		return UAId;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	@Override
	public String toString() {
		// UAId, cpyId and the login parameters are not printed.
		return "PaymentOderRequest{" +
				", shopId='" + shopId + '\'' +
				", orderNo='" + orderNo + '\'' +
				", amount=" + amount +
				", timestamp=" + timestamp +
				", notifyUrl='" + notifyUrl + '\'' +
				", remark='" + remark + '\'' +
				'}';
	}
}
