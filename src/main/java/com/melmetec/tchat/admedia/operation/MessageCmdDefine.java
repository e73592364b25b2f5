/*
 * Holds the command strings used by message definitions. In each request/result pair, both
 * constants hold the same string.
 */
package com.melmetec.tchat.admedia.operation;

public class MessageCmdDefine {
	
	public static final String MSG_CMD_ADMEDIA_REQUEST = "MSG_CMD_ADMEDIA";
	public static final String MSG_CMD_ADMEDIA_RESULT = "MSG_CMD_ADMEDIA";

	public static final String MSG_CMD_ADMEDIA_NEW_REQUEST = "MSG_CMD_ADMEDIA_NEW";
	public static final String MSG_CMD_ADMEDIA_NEW_RESULT = "MSG_CMD_ADMEDIA_NEW";
	
	public static final String MSG_CMD_RECEIVE_ANNINFO = "notice_pushNoticeInfo";
}
