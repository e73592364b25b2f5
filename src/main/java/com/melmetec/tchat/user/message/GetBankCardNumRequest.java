/*
 * Request message with code 371 asking for bank account data, filtered by bank id, business type
 * and currency. The user id comes from the constructor. The company id comes from
 * Base.getCurrentUserCompanyId() and the login parameters from LoginParam.getLoginParam(), both
 * when the object is built.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class GetBankCardNumRequest extends WiMessage{
	/** 业务平台Id */
	private String UAId;
	/**银行ID*/
	private int bankId;
	/**查询类型 */
	private int businessType;
	/**币类别*/
	private int currency;
	/**登录参数*/
	private LoginParam lgParam;
	/**机构代码*/
	private String cpyId;
	/**
	 * bankId, businessType and currency are not constructor arguments, so they stay 0 until their
	 * setters are called.
	 */
	public GetBankCardNumRequest(String uaId){
		super(371);
		UAId = uaId;
		lgParam = LoginParam.getLoginParam();
		cpyId = Base.getCurrentUserCompanyId();
	}
	public int getBankId() {
		return bankId;
	}
	public int getBusinessType() {
		return businessType;
	}
	public String getCpyId() {
		return cpyId;
	}
	public int getCurrency() {
		return currency;
	}
	public LoginParam getLgParam() {
		return lgParam;
	}
	public String getUAId() {
		return UAId;
	}
	public void setBankId(int bankId) {
		this.bankId = bankId;
	}
	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}
	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}
	public void setCurrency(int currency) {
		this.currency = currency;
	}
	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}
	public void setUAId(String uAId) {
		UAId = uAId;
	}
	@Override
	public String toString() {
		return "GetBankCardNumRequest [" +
				", cpyId=" + cpyId +
				", businessType=" + businessType +
				", currency=" + currency +
				"]";
	}
}
