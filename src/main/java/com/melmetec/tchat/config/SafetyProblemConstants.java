/*
 * Defines a preference key name for a phone number and one for a verification code, plus three
 * distinct registration status codes: 1, 2 and 3.
 */
package com.melmetec.tchat.config;

public class SafetyProblemConstants {
	//保密常问问题的 记录手机号  验证码
	public static final String PHONE_NUMBER="phoneNumber";
	public static final String VERIFICATION_CODE="verification_code";
	
	public static final int NO_REGISTER=1;
	public static final int OK_REGISTER=2;
	public static final int OK_RESISTER_LOCK=3;
}
