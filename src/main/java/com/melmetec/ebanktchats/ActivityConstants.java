/*
 * Holds shared string constants: an array mixing named action strings with numeric strings, and
 * one key string. The shown code defines no behavior around them.
 */
package com.melmetec.ebanktchats;

public interface ActivityConstants {
	public static final String[] ACTIONSMAINACTIVITY=new String[]{"action_switch_company","268437831","268436487","sdk_status_chanage","268435969",
		"update_appplugin_cache","com.melmetec.thcat.set.open_drawerlayout.broadcast","com.melmetec.thcat.set.bottom.viewstatus.broadcast","contact_update_company_list",
		"268436499",
		"536872469",
		"268437858",
		"268436025"
		};
	
	public static final String BROWSER_SHOWBUTTON = "browser_showbutton";
}
