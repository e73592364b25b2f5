/*
 * LOG_SECOND_DIR builds the default log directory path; DATE_FORMAT gives the time part of crash
 * file names.
 */
package com.melmetec.crashHandler.common;

public class Constants {
	public static final String LOG_SECOND_DIR = "/logbeat/crashLog/";
	public static final String PLATFORM = "Android";
	public static final String DEFAULT_LOG_SERVER_ADDR = "http://10.1.1.68:8080/hws/upload";
	public static final String DATE_FORMAT = "yyyy-MM-dd-HH-mm-ss";
}
