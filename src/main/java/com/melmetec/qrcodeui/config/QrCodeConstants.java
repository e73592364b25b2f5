/*
 * Shared string keys and int codes for the QR UI module: intent extras and bundle keys, broadcast
 * action names, class names used as targets, and small result or mode values.
 */
package com.melmetec.qrcodeui.config;

public class QrCodeConstants {
	public static final String SHOW_DOWNLOAD_MANAGER = "SHOW_DOWNLOAD_MANAGER";
	public static final String HOSTURL_KEY = "key_url";
	public static final String IS_RETURN = "isReturn";
	public static final String INTENTACTION_INVITATENEWPARTNERSENDACTIVITY = "IntentAction_InvitateNewPartnerSendActivity";

	public static final String UAID = "uaId" ;
	public static final String COMPANY_ID = "companyId";
	public static final String FLAG_DISCUSSION_GROUPCOUNT = "peopleCount";
	public static final String FLAG_DISCUSSION_GROUPID = "discussionGroupId";
	public static final String FLAG_DISCUSSION_GROUPNAME = "groupName";
	public static final String QR_CODE_CONTENT = "qr_code_content";
	/**
	 * A simple class name, unlike QUICKRESPONSECODEAUTHORIZEPCLOGIN below, which holds a fully
	 * qualified one.
	 */
	public final static String QRCODE_SCAN_ACTIVITY = "QuickResponseCodeScanActivity";
	public static final String QUICKRESPONSECODEAUTHORIZEPCLOGIN = "com.melmetec.qrcodeui.ui.QuickResponseCodeAuthorize2PcLogin";

	public static final String QRCODE_NOT_SUPPORT = "qrcode_not_support";

	public static final String QRCODE_LOGIN_STR = "qrcode_login_str";

	public static final int DIALOG_KEY = 1;

	/**
	 * String.valueOf writes the value in decimal, so the action string is "536872457", not the hex
	 * text.
	 */
	public static final String ACTION_PUSH_DELETE_COMPANY = String.valueOf(0x20000609);

	public static final String ACTION_SWITCH_COMPANY = "action_switch_company";

	// 扫码用到的数据
	public final static String QRCODE_APPLY_BROADCAST = "qrcode_apply_broadcast";
	public final static String QRCODE_APPLY_BROADCAST_TYPE = "qrcode_apply_broadcast_type";

	/**
	 * Distinct from DIALOG_KEY (1), so the two cannot be confused when compared as ints.
	 */
	public final static int OK = 101;

	/**
	 * The two switch modes are 1 and 2; code comparing against them must use these constants
	 * rather than the literals.
	 */
	public final static int SWITCH_COMPANY_BY_PERSION = 1;
	public final static int SWITCH_COMPANY_BY_DISGROUP = 2;
	public static final String BUNDLE_KDY = "bundle_key";
	public static final String GOGALLERY = "goGallery";
	public static final String GOCATOUT = "goCatOut";
	
}
