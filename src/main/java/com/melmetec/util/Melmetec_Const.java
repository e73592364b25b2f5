/*
 * Holds shared string constants: most are keys prefixed IntentAction_, one is a fully qualified
 * activity class name, and two are short type tags for red envelopes and meetings.
 */
package com.melmetec.util;

/**
 * 字符串常量定义
 */

 public class Melmetec_Const {
    public static final String MEETING_ACTIVITY_PACKAGE_NAME = "IntentAction_MeetingListActivity";
    public static final String TELMEETING_ACTIVITY_PACKAGE_NAME = "IntentAction_TelMeetingListActivity";
    public static final String MIDDLE_ACTIVITY_PACKAGE_NAME = "com.melmetec.meetingui.ui.MiddleActivity";
    public static final String REDENVELOPESENDACTIVITY_PACKAGENAME = "IntentAction_RedEnvelopeSendActivity";
    public static final String RED_PACKET_STR = "redenvelope";//红包
    public static final String MEETING_STR = "meeting";//会议
    public static final String TPAN_TCHATDISK_TAG = "IntentAction_TDisk";
    public static final String TPAN_TCHATDISK_MAIN_ACTIVITY = "IntentAction_TDiskMainActivity";

}
