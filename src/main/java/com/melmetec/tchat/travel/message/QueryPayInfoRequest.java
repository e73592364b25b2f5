/*
 * Query for the payment state of one order, sent with the shop ID, order number and signature. The
 * class stores the signature as given and computes nothing itself, so the caller must build it.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

public class QueryPayInfoRequest extends WiMessage{
	private String shopId;//订单系统分配的ID  business_id
	private String paymentNo;//订单号（机票）order_id
	private String sign;//签名数据  sign=MD5(business_id+order_id+secord)

	public QueryPayInfoRequest() {
		super(38);
	}

	public String getPaymentNo() {
		return paymentNo;
	}

	public String getShopId() {
		return shopId;
	}

	public String getSign() {
		return sign;
	}

	public void setPaymentNo(String paymentNo) {
		this.paymentNo = paymentNo;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

}
