/*
 * Reply to the payment information query, holding the amount as a BigDecimal, order and payment
 * numbers, payee name, description, status code, signature and a spare field. The constructor
 * fixes only the message code; nothing is checked or computed here, including the signature.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

import java.math.BigDecimal;

public class QueryPayInfoResult extends WiMessage {

	private BigDecimal amount;//支付金额
	private String orderNo;//订单号（机票） 
	private String payeeName;//收款方名称 (订单系统名称
	private String desc;//订单描述 
	/**
	 * An unset status reads as 0, which the codes above map to order not found, so a reply must
	 * set it explicitly.
	 */
	private int status;//支付状态：20=>支付成功；10=>支付中；30=>订单已过期；40=>支付失败；0=>订单不存在；
	private String sign;//签名数据 订单系统向我此系统返回。签名规则： sign=MD5(orderNo+amount+status+paymentNo+secord)
	private String paymentNo;//下单时我们返回的订单号 
	private String extra;//保留字段
	
	public QueryPayInfoResult() {
		super(268435494);
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public String getDesc() {
		return desc;
	}

	public String getExtra() {
		return extra;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getPayeeName() {
		return payeeName;
	}
	public String getPaymentNo() {
		return paymentNo;
	}
	public String getSign() {
		return sign;
	}
	public int getStatus() {
		return status;
	}
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setPayeeName(String payeeName) {
		this.payeeName = payeeName;
	}
	public void setPaymentNo(String paymentNo) {
		this.paymentNo = paymentNo;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public void setStatus(int status) {
		this.status = status;
	}

	
	
    
	
}
