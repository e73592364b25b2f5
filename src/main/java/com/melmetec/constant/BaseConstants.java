/*
 * String keys shared between modules: an intent action, an extra key carrying a position,
 * identifiers for six menu entries and a check-op key, with no logic of their own.
 */
package com.melmetec.constant;

public class BaseConstants {
	/**
	 * mainTag
	 */
	public final static String ACTION_SSCHATACTIVITY = "IntentAction_SSChatActivity";
	public final static String EXTRA_KEY_POSITION = "EXTRA_KEY_POSITION";

	public final static String MENU_WORK = "menu_work";
	public final static String MENU_SMS = "menu_sms";
	public final static String MENU_CONTACTS = "menu_contacts";
	public final static String MENU_MALL = "menu_mall";
	public final static String MENU_FINANCE = "menu_finance";
	public final static String MENU_MINE = "menu_mine";
	
	public final static String CHECKOP = "checkOp";
}
