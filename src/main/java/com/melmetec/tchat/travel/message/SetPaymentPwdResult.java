/*
 * Reply to SetPaymentPwdRequest: type 268443681 is 0x10000000 plus 8225.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 设置支付密码应答
 *
 */
public class SetPaymentPwdResult extends WiMessage {
	public SetPaymentPwdResult() {
		 super(268443681);
	}
}
