/*
 * Reports the outcome of an order payment: which shop and order it concerns, the amount received,
 * trade time, channel and callback details, payer account data and a result code. The no-arg
 * constructor fixes the message code; every other value is filled by a setter and starts as null
 * or 0.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

public class OrderPayMentResult extends WiMessage {

	private String shopId;//订单系统分配的ID        业务账号（用来给它加钱); business_id
	private String orderNo;//订单系统业务流水号  订单号(主要唯一键)); order_id
	/**
	 * Amounts are whole cents, e.g. 12345 stands for 123.45 in the main unit; a long keeps this
	 * exact with no fractional rounding.
	 */
	private long amount;//实收金额(单位分)       amount
	/**
	 * Seconds must be multiplied by 1000 before storing, e.g. 5 seconds after the epoch is stored
	 * as 5000.
	 */
	private long tradeTime;//交易时间（1970的毫秒数） 时间戳，毫秒级精度（local_now_Time_s*1000）
	private String channelId;//易联订单号             支付专用标号
	private String callBackUrl;//回调的Url               收账后交易联动 URL
	private String remark;//备注
	private String payerAcctType;//付款账户类型  1:一银用户；2：跨行账户；3：微信账户；4：支付宝
	private String payerAccount;//付款账户号
	private String payerName;//付款人名称
	/**
	 * Because this int defaults to 0, an instance whose result was never set reads as success
	 * under the codes above, so set it explicitly on every path.
	 */
	private int result;//0===付款成功，1==验证签名错误,2==其他原因失败

	public OrderPayMentResult() {
		super(268435810);
	}

	public long getAmount() {
		return amount;
	}

	public String getCallBackUrl() {
		return callBackUrl;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getPayerAccount() {
		return payerAccount;
	}

	public String getPayerAcctType() {
		return payerAcctType;
	}

	public String getPayerName() {
		return payerName;
	}

	public String getRemark() {
		return remark;
	}

	public int getResult() {
		return result;
	}

	public String getShopId() {
		return shopId;
	}

	public long getTradeTime() {
		return tradeTime;
	}


	public void setAmount(long amount) {
		this.amount = amount;
	}

	public void setCallBackUrl(String callBackUrl) {
		this.callBackUrl = callBackUrl;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setPayerAccount(String payerAccount) {
		this.payerAccount = payerAccount;
	}

	public void setPayerAcctType(String payerAcctType) {
		this.payerAcctType = payerAcctType;
	}

	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setTradeTime(long tradeTime) {
		this.tradeTime = tradeTime;
	}

	@Override
	public String toString() {
		// Prints every field, including the payer account number and name.
		return "OrderPayMentResult{" +
				"orderNo='" + orderNo + '\'' +
				", shopId='" + shopId + '\'' +
				", amount=" + amount +
				", tradeTime=" + tradeTime +
				", channelId='" + channelId + '\'' +
				", callBackUrl='" + callBackUrl + '\'' +
				", remark='" + remark + '\'' +
				", payerAcctType='" + payerAcctType + '\'' +
				", payerAccount='" + payerAccount + '\'' +
				", payerName='" + payerName + '\'' +
				", result=" + result +
				'}';
	}
}
