/*
 * Holds compile-time int and String constants for the meeting feature: handler message codes, list
 * refresh states, broadcast action and extra-key strings, invite results, meeting kinds, statuses
 * and repeat modes. Each field is a static final primitive or String literal, so the compiler
 * copies its value into every caller, and changing a value only takes effect in callers that are
 * recompiled. Many groups reuse the same small numbers, so a value only has meaning together with
 * the field or message it travels with.
 */
package com.melmetec.tchat.constants;

public class MeetingConstants {
	public static final int COMMON_MEETING = 1;//普通会议中心
	
	public static final int TEL_MEETING = 2;//电话会议中心
	
	/**
	 * The handler message codes 1000 to 1005, 1100 and 1200 are all distinct, so one switch can
	 * handle all of them. They are not declared in numeric order: 1003 comes before 1002.
	 */
	public static final int PREPARE_MEETING_LIST=1000;//准备会议列表
	
	public static final int PREPARE_MEETING_CALENRA_LIST=1001;//准备会议日历列表
	
	public static final int PREPARE_CANCEL_MEETING_LIST_CACHE=1003;//准备会议取消列表
	
	public static final int REFRESH_MEETING_LIST=1002;//老会议列表刷新
	
	public static final int WHAT_QUERY_MEETING_LIST = 1100;//查询会议列表结果
	
	public static final int WHAT_QUERY_TELMEETING_LIST = 1200;//查询电话会议列表结果
	
	public static final int CPYID_TYPE = 0;//获取会议信息长整型公式
	
	/**
	 * MEETINGID_TYPE and MID_TYPE are both 1, so code that receives only the number cannot tell
	 * which of the two was meant.
	 */
	public static final int MEETINGID_TYPE = 1;//获取会议信息长整型公式
	
	public static final int MID_TYPE = 1;//获取会议信息长整型公式
	
	public static final int GID_TYPE = 2;//获取会议信息长整型公式
	
	/**
	 * A background download takes 50 items at a time, against 5 for the UI variant below.
	 */
	public static final int DOWNLOAD_MEETING_COUNT = 50;//每次下载会议条数
	
	public static final int DOWNLOAD_MEETING_COUNT_FOR_UI = 5;//为界面展示，每次下载会议条数
	
	public static final int MEETING_LIST_REFRESH_STATE = 1;//会议列表刷新
	
	public static final int CALENRA_LIST_REFRESH_STATE = 2;//会议日历列表刷新
	
	public static final String MEETING_REFRESH_MEETTING = "im_refresh_meetting";//刷新会议的action
	
	public static final String CACHE_REFRESH_MEETTING = "cache_refresh_meetting";
	
	public static final String CACHE_REFRESH_CALENDAR_MEETTING = "cache_refresh_calendar_meetting";//缓存刷新会议日历的action
	
	public static final String REFRESH_MEETTING_LIST_STATE = "refresh_meetting_list_state";
	
	public static final String REFRESH_CALENDAR_LIST_STATE = "refresh_calendar_list_state";
	
	public static final String REFRESH_UNREAD_MEETING_LIST = "refresh_unread_meeting_list";//刷新未读会议列表
	
	public static final int DIRECTION_REVERSE = 1;//逆序查询
	
	public static final int DIRECTION_ORDRE = 2;//正序查询
	
	/**
	 * The invite results run from 1 to 4, and no result is defined as 0, so a zero read from an
	 * unset field matches none of them.
	 */
	public static final int MEETTING_INVITE_RESULT_ACCEPT = 1;//用户接受会议邀请
	
	public static final int MEETTING_INVITE_RESULT_REJECT = 2;//用户拒绝会议邀请
	
	public static final int MEETTING_INVITE_RESULT_NO_REPLY = 3;//用户未回应
	
	public static final int MEETTING_INVITE_RESULT_NO_SHOW = 4;//用户退出联系人详情界面
	
	public static final String INTENT_ACTION_GET_TELMEETING_DETAIL_SUCC = "getTelMeetingDetailAsync";//获取电话会议详情Action
	
	public static final String INTENT_KEY_TELMEETING_DETAIL ="TelMeetingDetail";//获取电话会议详情intent 的key
	
	public static final String MSTPID = "mstpId";
	
	public static final String MID = "mId";
	
	public static final String CONVID = "convid";
	
	public static final String COMPANYID = "companyId";
	
	public static final String CALLID = "callId";
	
	public static final String VOIPCALLID = "voipCallId";
	
	public static final String IS_UPDATE_DOWNLOAD = "isUpdateDownload";				//后台下载，用户点击进入会议是否更新到最新
	
	public static final String APP_PACKAGENAME_COMMON_MEETING = "COMMON_MEETING";//普通会议
	
	public static final String APP_PACKAGENAME_TEL_MEETING = "TEL_MEETING";//电话会议
	
	public static final String ACTIONS_GROUP_DETETE_CONVERSATION_RECORD = "DeleteConversationRecord";
	
	public static final int DEFAULT_MEETING_MEMBER = 0;//默认会议人员
	
	/**
	 * INSTANT_MEETING_TYPE (2) and RESERVATION_TYPE (1) carry the same numbers as BEGINNOW_MEETING
	 * and APPOINTMENT_MEETING below.
	 */
	public static final int INSTANT_MEETING_TYPE = 2;//即时会议
	
	public static final int RESERVATION_TYPE = 1;//预约会议
	
	/**
	 * The status codes are UNSTART 2, WORKING 3, CANCLE 4 and OVER 5, and no status is defined as
	 * 1.
	 */
	public static final int CANCLE = 4;
	
	public static final int OVER = 5;
	
	public static final int WORKING = 3;
	
	public static final int UNSTART = 2;
	
	public static final int BEGINNOW_MEETING = 2;//即时会议会议业务action
	
	public static final int APPOINTMENT_MEETING = 1;//预约会议会议业务action
	
	/**
	 * UPDATE_MEETING has the same value as APPOINTMENT_MEETING (1), so the number alone does not
	 * say which action is requested.
	 */
	public static final int UPDATE_MEETING = 1;//更新会议业务action
	
	/**
	 * 24*60*60 = 86400, which is a count of seconds, so it should only be compared with times held
	 * in seconds, not milliseconds.
	 */
	public static final int ONEW_DAY = 24*60*60;//一天的时间
	
	public static final int REPEAT = 1;
	
	public static final int UNREPEAT = 0;
	
	/**
	 * UNREAD is 1 and READED is 0, so a flag left at the int default of 0 counts as read.
	 */
	public static final int UNREAD = 1;
	
	public static final int READED = 0;
	
	public static final String ACTION_HAS_UNREAD_MEETING = "action_has_unread_meeting";//首页提醒更新未读会议的action
	
	public static final String ACTION_UPDATE_MEETING_UNREAD_MSG = "action_update_meeting_unread_msg";//更改会议列表未读会议条数,以广播的方式
	
	public static final String ACTION_MEETING_UNREAD_MSG = "action_meeting_unread_msg";//更改会议列表未读会议条数
	
	public static final int UPDATE_UNREADMEETING = 2;//更新未读会议条数
	
	public static final int PREPARE_UNREAD_MEETING_LIST = 1005;//准备更新未读会议条数
	
	/**
	 * PER_NO is 0, so a period field that was never set means no repetition.
	 */
	public static final int PER_DAY = 1;
	
	public static final int PER_WEEK = 2;
	
	public static final int PER_MONTH = 3;
	
	public static final int PER_NO = 0;
	
	public static final int UPDATE_MEETING_LIST_CACHE = 1004;
	
	public static final int COUNTDOWN = 1;
	
	public static final int MEETING_MODIFY_TYPE_CURRENT = 1;
	
	/**
	 * The meeting actions 1 to 4 differ from each other but share numbers with the status codes
	 * above. For example, 4 is both MEETING_ACTION_CANCEL and CANCLE.
	 */
	public static final int MEETING_ACTION_CREATE = 1;
	
	public static final int MEETING_ACTION_MODIFY = 2;
	
	public static final int MEETING_ACTION_UPDATE = 3;
	
	public static final int MEETING_ACTION_CANCEL = 4;
	
	public static final int ADD_MEETING_MEMBER =1;//添加会议人员
	
	public static final int DELETE_MEETING_MEMBER = 2;//删除会议人员
	
	public static final int GROUP_ITEM_COMMONMEETING = 1;//通用会议
	
	public static final int GROUP_ITEM_TELMEETING = 2;//电话会议
	
	public static final int GROUP_ITEM_MEETINGROOM = 3;//会议室
	
	public static final int MEMBER_ITEM_COMMONMEETING = 1;//通用会议成员列表
	
	public static final int MEMBER_ITEM_TELMEETING = 2;//电话会议成员列表
	
	/**
	 * 30*60*1000 = 1,800,000, so the value is in milliseconds, and it fits easily within the int
	 * range.
	 */
	public static final int TIME_30_MIN_TO_SECONDS = 30 * 60 * 1000;//三十分钟到毫秒数
	
	public static final int VOIP_MEETING = 3;//VOIP会议
	
	public static final int ESPACE_KEY = 1;
	
	public static final int VOIP_KEY = 2;
	
	public static final int MEETING_MODIFY_ALL = 2;//修改全部会议
	
	/**
	 * This field is 999, while UserConstants.WIMESSAGE_SERVER is 100, so the class a caller names
	 * decides which value it gets.
	 */
	public static final int WIMESSAGE_SERVER = 999;
}
