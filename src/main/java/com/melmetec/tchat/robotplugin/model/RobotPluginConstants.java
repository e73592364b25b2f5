package com.melmetec.tchat.robotplugin.model;

import com.melmetec.tchat.util.CPResourceUtil;

/**
 * Robot插件常量类
 *
 */
public class RobotPluginConstants {

	public static final String ACTION_ROBOT_UNREAD = "action_robot_unread";

	public static final String FLAG_COMPANY_ID = "companyId";

	public static final String FRIEND_COMPANYID = "-1";

	/**
	 * Handler message codes in this class take distinct values 0x1001 to 0x1005, counting
	 * MESSAGE_UNZIP, PERMISSION_GRANTED, DOWNLOAD_RES_DELAY and CREATE_OLD_DIRS.
	 */
	public static final int DELETE_ROBOT_RES = 0x1003;

	//红点通知action
	public static final String ACTIONS_CONTACT_SET_RED_POINT_STATUS = "SetRedPointStatus";

	/**
	 * RobotItem starts showVerify at VISUAL (1), then sets it to 0 only when isNeedVerify is 2 and
	 * the plugin's showVerify is 0.
	 */
	public static final int VISUAL = 1;

	public static final int INVISUAL = 2;

	/**
	 * RobotItem starts isshow and showDisclaimer at SHOW, and falls back to SHOW when the
	 * disclaimer has no content.
	 */
	public static final int SHOW = 1;

	public static final int HIDE = 0;

	/**
	 * default sort
	 */
	public static final int SORT_RULE_DEFAULT = 0;

	/**
	 * sort by app name
	 */
	public static final int SORT_RULE_BY_NAME = 1;

	/**
	 * sort by uaid
	 */
	public static final int SORT_RULE_BY_UAID = 2;

	/**
	 * 无需登录验证
	 */
	public static final int	NEEDLOGINAUTH_NO = 2;

	/**
	 * 需登录验证
	 */
	public static final int NEEDLOGINAUTH_YES = 1;

	public static final String ACTION_ROBOT_UNREAD_LIST = "action_robot_unread_list";

	public static final String ACTION_ENTERPRISE_SQUARE = "action_enterprise_square";

	/**
	 * 我的常用
	 */
	public static final String ROBOT_MYCOMMON_ROBOTLIST = "我的常用";

	/**
	 * 机器人接收应用消息的广播intent的action
	 */
	public static final String ROBOT_RECEIVE_APPTERMINAL_MSG = "RECEIVE_APPTERMINAL_MSG";

	/**
	 * 应用消息Intent传递的json数据
	 */
	public static final String COMMPENT_MSG_INTENT_DATA = "COMMPENT_MSG_INTENT_DATA";

	/**
	 * 从appUaid中取真实标识的掩码
	 */
	public static final long ROBOT_AND_STANDARD = 0xFFFFFFFL;

	/**
	 * 更多分组名称
	 */
	public static final String MORE_GRUOP_NAME = CPResourceUtil.getStringContent("robot_more");

	/**
	 * Being static final, this string keeps the resource value read at class initialization.
	 */
	public static final String ROBOT_DEFAULT_APPNAME = CPResourceUtil.getStringContent("robot_default_name");

	/**
	 * 普通会议应用userappuaid
	 */
	public static final int ROBOT_MEETING_APPUAID = 0x002;

	/**
	 * voip视频应用的userappuaid
	 */
	public static final int ROBOT_VOIPVIDEO_APPUAID = 0x05;

	/**
	 * voip电话应用的userappuaid
	 */
	public static final int ROBOT_VOIPTEL_APPUAID = 0x04;

	/**
	 * 电话会议应用userappuaid
	 */
	public static final int ROBOT_TELMEETING_APPUAID = 0x003;

	/**
	 * voip会议应用的userappuaid
	 */
	public static final int ROBOT_VOIP_MEETING_APPUAID = 0x63;

	/**
	 * 新闻app
	 */
	public static final int ROBOT_YDNEWS_APPUAID = 0x60;

	/**
	 * 公告app
	 */
	public static final int ROBOT_ANNOUNCE_APPUAID = 6;

	/**
	 * 红包应用的userappuaid
	 */
	public static final int ROBOT_REDPACKET_APPUAID = 0x08;

	/**
	 * TPAN应用的userappuaid
	 */
	public static final int ROBOT_TPAN_APPUAID = 0x07;

	/**
	 * WIMESSAGE服务器消息
	 */
	public static final int WIMESSAGE_SERVER = 0x1000;

	/**
	 * appuauid参数名称
	 */
	public static final String WEB_APPUAID = "appUaid";

	/**
	 * 未读标记参数名称
	 */
	public static final String WEB_KEY_UNREAD = "key_unread";

	/**
	 * 未读数参数名
	 */
	public static final String WEB_KEY_UNREAD_NUM = "key_unread_num";

	/*公告红点消息通知*/
	public static final String CLEAR_ANNOUNCE_REDPOINT = "CLEAR_ANNOUNCE_REDPOINT";

	/*删除银行账户模块的红点角标*/
	public static final String CLEAR_TPAY_REDPOINT = "CLEAR_TPAY_REDPOINT";


	/*删除银行公告模块的红点角标*/
	public static final String CLEAR_BANKNOTICE_REDPOINT = "CLEAR_BANKNOTICE_REDPOINT";

	/**
	 * 默认的appuauid
	 */
	public static final long ROBOT_DEFAULT_APPUAID = -998L;

	/**
	 * 客户端默认设置的classId(公共平台)
	 */
	public static final long ROBOT_DEFAULT_CLASSID = -1;

	/**
	 * 客户端默认设置的classId(行业)
	 */
	public static final long ROBOT_FINANCE_CLASSID = -2;

	/**
	 * 微连用户基础信息返回参数的app类型信息
	 */
	public static final String ROBOT_APPLET_PRIVATECLOUDS = "1";

	/**
	 * 微连用户基础信息返回参数的app类型信息
	 */
	public static final String ROBOT_APPLET_PUBLICCLOUDS = "2";

	public static final String ROBOT_WORK_CLASSID = "robot_work_classid";

	/**
	 * 默认的app
	 */
	public static final String ROBOT_DEFAULT_APPUAID_PARAM = "robot_default_appuaid";


	public static final String AUTHORIZE_CODE = "AUTHORIZE_CODE";

	/**
	 * RobotItem treats a stored resource version equal to this, like an empty one, as no download
	 * and uses the assets path instead.
	 */
	public static final String VERSION_EMPTY = "0";

	public static final String KEY_DOWNLOAD_RES_DELAY = "key_download_res_delay";

	public static final int DOWNLOAD_RES_DELAY = 0x1004;

	public static final int DOWNLOAD_RES_DELAY_TIME = 0;

	public static final int MESSAGE_UNZIP = 0x1001;

	public static final int PERMISSION_GRANTED = 0x1002;

	public static final int CREATE_OLD_DIRS = 0x1005;

	public static final int ROBOT_TYPE_APPLET = 0x2;

	public static final int ROBOT_TYPE_RES = 0x3;

	//普通应用位置
	public static final int ROBOT_LOCATION_MORE = 3;

	//设置应用位置
	public static final int ROBOT_LOCATION_SET = -2;

	//公共平台工作应用位置
	public static final int ROBOT_LOCATION_WORK = -3;

	//金融理财应用位置
	public static final int ROBOT_LOCATION_FINANCE = -4;


	/**
	 * 更新机器人资源intent的action
	 */
	public static final String UPDATE_ROBOT_RES = "UPDATE_ROBOT_RES";

	/**
	 * 更新receiver通知的action
	 */
	public static final String APPLIST_FULLUPDATE = "applist_fullupdate";

	/**
	 * 更新appPlugin缓存的action
	 */
	public static final String UPDATE_APPPLUGIN_CACHE = "update_appplugin_cache";

	public static final String UPDATE_APPPLUGIN_REPEAT = "update_appplugin_repeat";

	public static final String RESOURCE_UNZIP_ACTION = "RESOURCE_UNZIP_ACTION";

	public static final String RESOURCE_UNZIP_PATH = "resource_unzip_path";

	public static final String RESOURCE_UNZIP_SECRETKEY = "resource_unzip_secretkey";

	//添加机器人intent参数
	public static final String ADD_ROBOT_INTENT_ACTION = "ADD_ROBOT_INTENT_ACTION";

	//删除机器人intent参数
	public static final String DROP_ROBOT_INTENT_ACTION = "DROP_ROBOT_INTENT_ACTION";

	//原生应用标识
	public static final String APP_NATIVE_FLAG = "yqt://";

	public static final String APP_NATIVE_PACKAGE_SYMBOL = "$.$.$";

	//特供工作台默认加载的html资源包
	public static final String BROWSER_HOME_RES_NAME = "bankhome.zip";

	public static final int ROBOT_BROWSER_HOME = 117;

	public static final int   ROBOT_JITSI_MEET = 0xf5;    // JITSI MEET

	/**
	 * String.split takes a regex, so this matches a literal ":$". RobotItem shows part [1] of an
	 * app name, and parses the last part of a group name as groupIndex. For example, "work:$3"
	 * gives 3, a 0 becomes -1, and a non-number gives 1.
	 */
	public static final String SPECIAL_SPLIT = ":\\$";

	public static final String SPLIT_PARAM = "\\$";

	/**
	 * Appended to the dotted path when RobotItem builds a scheme URI.
	 */
	public static final String SPLIT_END_PARAM = "://";

	/**
	 * Matches a literal "$$$". RobotItem keeps only the text before it, so "a.zip$$$k" gives
	 * appFileUrl "a.zip".
	 */
	public static final String SPLIT_URL_PARAM = "\\$\\$\\$";

	public static final String ROBOT_RES_SUFFIX = ".zip";

	public static final int ROBOT_OA_APPUAID = 1;
	public static final long ROBOT_ENTERPRISE_SQUARE = 0x1C;

	/**
	 * Maps an appUAId to the code that RobotItem switches on to build its intent.
	 */
	public static int getRealUaidFromAppUaid(long appUaid){

		// Zero and negative ids come back unchanged, so ROBOT_DEFAULT_APPUAID stays -998.
		if(appUaid <= 0){
			return (int)appUaid;
		}
		// Keeps the low 28 bits, so 0x10000002 gives 2, which is ROBOT_MEETING_APPUAID. This
		// literal repeats ROBOT_AND_STANDARD rather than referring to it. The result fits in 28
		// bits, so the int cast loses nothing.
		return (int)(appUaid & 0xFFFFFFFL);
	}

	public static final String ROBOT_URL_ENCRYPTION = ".ssr";
}
