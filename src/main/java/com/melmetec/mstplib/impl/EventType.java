/*
 * Integer event codes numbered 1 to 21. They cover file upload and download progress and results,
 * device and network changes, connection state, login and logout state, configuration changes and
 * new messages. Each code is a distinct constant, so callers can switch on them.
 */
package com.melmetec.mstplib.impl;

public class EventType {
	public static final int FILE_UPLOAD_PROGRESS = 1;

	public static final int FILE_UPLOAD_SUCCESS = 2;

	public static final int FILE_UPLOAD_FAIL = 3;

	public static final int FILE_DOWNLOAD_PROGRESS = 4;

	public static final int FILE_DOWNLOAD_SUCCESS = 5;

	public static final int FILE_DOWNLOAD_FAIL = 6;
	
	public static final int CONNECTIVITY_CHANGE = 7;
	/**< 系统时间变更 */
	public static final int DATE_CHANGED         = 8;

	/**< 屏幕打开 */
	public static final int SCREEN_ON            = 9;

	/**< 屏幕关闭 */
	public static final int SCREEN_OFF           = 10;

	/**< 用户使用手机 */
	public static final int USER_PRESENT         = 11;
	
	public static final int CONNECTION_LOST = 12;
	public static final int CONNECTING = 13;
	public static final int CONNECTED = 14;
	
	public static final int LOGIN = 15;
	public static final int LIGINING = 16;
	public static final int LOGOUT = 17;
	public static final int LOGOUTING = 18;
	public static final int CONFIG_CHANGED = 19;
	public static final int NEW_MESSAGE_ARRIVED = 20;
    public static final int NEW_MESSAGE_HINT = 21;
	

	/**
	 * Private constructor stops other classes from creating instances of this constant holder.
	 */
	private EventType() {

	}
	
}
