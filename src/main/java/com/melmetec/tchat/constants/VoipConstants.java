/*
 * Holds call-related constants: int flags for device, video and reject handling, a HashMap initial
 * size, a server result code, device model strings, and the key names used in call push and result
 * messages.
 */
package com.melmetec.tchat.constants;

public class VoipConstants {

	public static final int DEVICE_KEY = 1;
	
	public static final int VIDEO_TYPE =2;
	
	public static final int REJECT_KEY = 0; 
	
	public static final int HASHMAP_INIT_NUMBER = 100;
	
	/**
	 * This code is a string, so a result must be compared as text with equals, as "-602", not as
	 * the int -602.
	 */
	public static final String USER_NOT_ONLINE= "-602";
	
	/**
	 * Device model strings are matched exactly, including spaces and letter case.
	 */
	public static final String HUAWEI_NXT_AL10 ="HUAWEI NXT-AL10";
	
	public static final String MHA_AL100 ="MHA-AL00";
	
	public static final String V1818A ="V1818A";
	
	public static final String PBCM10 ="PBCM10";
	
	public static final String HANGUP_KEY="hangUp";
	
	public static final String REJECTORACCEPT_KEY="rejectOrAccept";
	
	public static final String EXTRAINFO_KEY="extraInfo";
	
	public static final String GROUPID_KEY ="groupId";
	
	public static final String CALLVEDIOPUSH_KEY ="callVedioPush";
	
	public static final String VIDEOPUSH_KEY ="videoPush";
	
	public static final String CALLID_KEY ="callId";
	
	public static final String DEVICEREJECTPUSH_KEY="deviceRejectPush";
	
	public static final String CALLREJECTPUSH_KEY="callRejectPush";
	
	public static final String CALLANSWERRESULT_KEY ="callAnswerResult";
	
	public static final String ADDCALLRESULT_KEY ="addCallResult";
	
	public static final String CALLLOSTCONNECT_KEY ="callLostConnect";
	
	public static final String ONVOIPTIMEOUT_KEY="onVoipTimeOut";
}
