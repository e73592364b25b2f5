/*
 * Reply telling whether the current user has set a payment password, as a single int flag that
 * stays 0 until setResult is called.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

/**
* 查询当前登录用户是否设置了预授权账户密码
*/
public class QueryWhetherSetPaymentPwdResult extends WiMessage {

	private int result;//0=>未设置密码；1=>已设置密码
	public QueryWhetherSetPaymentPwdResult() {
		super(268443682);
	}
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}

	
}
