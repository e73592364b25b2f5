/*
 * A request bean whose user and company ids start null and are filled only through their setters.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 查询当前登录用户是否设置了预授权账户密码
 * Sent with command id 8226; answered by QueryWhetherSetPaymentPwdResult.
 */
public class QueryWhetherSetPaymentPwdRequest extends WiMessage {

	private String userId;
	private String companyId;

	public QueryWhetherSetPaymentPwdRequest() {
		// Unlike GetReservationDateRangeRequest, this constructor takes no fields and only fixes
		// the command id.
		super(8226);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
}
