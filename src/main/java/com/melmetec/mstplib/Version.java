/*
 * Holds the library's version text: getSimpleVersion returns the bare string, and getVersion
 * returns it prefixed with "mstplib-android-".
 */
package com.melmetec.mstplib;

public class Version {
	
	// 第三方 Crash 平台的 APP ID
	public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

	final static String VERSION_STR_2 = "5.0.2.a.0d429cb-20210112";

	final static String VERSION_STR = "mstplib-" + "android-" + VERSION_STR_2;
	
	public static String getSimpleVersion() {
		return VERSION_STR_2;
	}
	
	public static String getVersion() {
		return VERSION_STR;
	}
}
