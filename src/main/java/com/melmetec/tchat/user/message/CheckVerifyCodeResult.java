/*
 * Carries no fields; its constructor only passes a fixed code to WiMessage.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 
 * @Description: (检查验证码返回的结果) 
 */
public class CheckVerifyCodeResult extends WiMessage
{

	public CheckVerifyCodeResult() 
	{
		super(268436536);
	}
}
