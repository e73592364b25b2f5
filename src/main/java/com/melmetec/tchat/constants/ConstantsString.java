/*
 * Gathers shared String and int constants in one class with no methods and no state, so each value
 * matters only where other code compares, stores or passes it. Most values are text keys or action
 * names, and a few are numeric codes held as strings. Several fields share one value: COMPANYID
 * and FLAG_COMPANY_ID both hold "companyId", so they name the same key. The fields are static
 * final with constant initialisers, so Java inlines their values into the classes that use them. A
 * changed value therefore takes effect there only after those classes are recompiled.
 */
package com.melmetec.tchat.constants;

/**
 * 常用字符串常量
 *
 */
public class ConstantsString {
	
	/**
	 * 切换屏幕视图
	 */
	public static final String ACTION_VIEW_SCREEN_SWITCH = "ACTION_VIEW_SCREEN_SWITCH";
	/**
	 * 注销
	 * ACTION_LOGOUT:注销
	 */
	public static final String ACTION_LOGOUT = "action_logout";
	
	/**
	 * 注销账号
	 */
	public static final String ACTION_CANCEL_ACCOUNT = "action_cancel_account";
		
	/**
	 * 验证登录
	 * ACTION_VERIFICATIONLOGINACTIVITY:验证码登录的全名
	 */
	public static final String ACTION_VERIFICATIONLOGINACTIVITY = "IntentAction_VerificationLoginActivity";
	
	/**
	 * 创建公众众号
	 */
	public static final String INTENT_ACTION_CREATE_COMPANY = "ACTION_CREATE_COMPANY";
		
	/**
	 * 欢迎页
	 */
	public static final String ACTION_WELCOMEACTIVITY = "IntentAction_WiWelcomeActivity";
	
	/**
	 * 设置
	 * ACTION_WORKINGMOREACTIVITY:设置的全名
	 */
	public static final String ACTION_WORKINGMOREACTIVITY = "IntentAction_WorkingMoreActivity";
	

	/**
	 * IMG验证码
	 * IMGVERIFYCODE:IMG验证码的全名
	 */
	public static final String IMGVERIFYCODE = "ImgVerifyCode";

	
	public static final String APP_DEMO = "app_demo";
	
	/**
	 * 机器人的名字
	 * robot app name
	 */
	public static final String ROBOT_APP_NAME = "robot_app_name";


	
	public static final String POPUP_VIEW_MENU_KEY="popupViewMenu";
	
	/**
	 * XIAO_MI:小米手机
	 */
	public static final String XIAO_MI="MI";
	/**
	 * Its value begins with XIAO_MI's value "MI", so a prefix or contains test against XIAO_MI
	 * also matches this model string; only an exact equals test tells the two apart.
	 */
	public static final String XIAO_MI_6X="MI 6X";
	
	/**
	 * m2 note:魅族m2 note
	 */
	public static final String M2_NOTE="m2 note";
	
	
	public static final String SECURITY_QUESTION="344";
	
	public static final String CHECK_PWD = "CHECK_PWD";
	
	/**
	 * 微信的包名
	 */
	public static final String WEIXIN_PACKAGENAME = "com.tencent.mm";
	
	
	/**
	 * 点阵图扫码入口
	 */
	public static final String QRCODE_LOGIN = "qrcode_login";
	public static final String QRCODE_DATA = "qrcode_data";
	public static final String QRCODE_CHECK_STR = "qrcode_check_str";
	public static final String QRCODE_CHECK_STR_URL = "qrcode_check_str_url";
	
	
	/**
	 * 线程池名称前缀
	 */
	public static final String THREAD_POOL = "thread_pool_";
	
	
	/**
	 * 数据解密失败的错误码
	 */
	public static final String ERR_DATA_DECRYPT_FAILED = "803";
	
	/**
	 * 数据版本不相请
	 */
	public static final String ERR_DATA_CHATMSGVERSION_FAILED = "804";
	
	/**
	 * Matches the text that Boolean.toString and String.valueOf give for false, and
	 * Boolean.parseBoolean reads it back as false. TRUE below works the same way for true, and
	 * parsing ignores case.
	 */
	public static final String FALSE = "false";
	
	public static final String TRUE = "true";
	
	public static final String COMPANY = "company";
	
	/**
	 * Holds the same text as FLAG_COMPANY_ID below and GroupConstants.FLAG_COMPANY_ID, so a value
	 * put under any of these keys is found under the others.
	 */
	public static final String COMPANYID = "companyId";
	
	
	/**
	 * Differs from GroupConstants.FLAG_CONVERSION_ID, which holds "conversionId", so these are two
	 * separate keys and cannot be swapped.
	 */
	public static final String CONVERSID = "conversId";
	
	public static final String FLAG_COMPANY_ID = "companyId";
	
	
	
	/**
	 * errorcode buffer
	 */
	public static final String [] ERROR_CODE_BUF = {"506","507","508","-100","-199"};


	/**
	 * push topic
	 */
	public static final String USER_TYPE_BROADCAST = "USER_TYPE_BROADCAST";
	
	
	/**
	 * The four FEEDBACK_ keys use different value styles (an "_action" suffix, camelCase and
	 * snake_case), so each value must be copied exactly and cannot be rebuilt from its field name.
	 */
	public static final String FEEDBACK_FILEUPLOAD_FAIL = "feedback_file_upload_fail_action";
 
	public static final String FEEDBACK_FILEID_LIST = "fileIdList";
	
	public static final String FEEDBACK_ISPICUPLOAD_DONE = "isPicUploadDone";
	
	public static final String FEEDBACK_BANKCARD_ACCOUNT = "bank_card_account";
	
	/**
	 *上传文件完成 
	 */
	public static final String INTENT_ACTION_UNLOGIN_UPLOAD_SUCCESS = "DOWNLOAD_UNLOGIN_UPLOAD_SUCCESS";
	
	
	/**
	 * 上传文件失败
	 */
	public static final String INTENT_ACTION_UNLOGIN_UPLOAD_FAIL = "DOWNLOAD_UNLOGIN_UPLOAD_FAIL";
	
	/**
	 * 提交上传文件ID
	 */
	public static final String INTENT_KEY_UNLOGIN_UPLOAD_FILEDID = "DATA_DOWNLOAD_UNLOGIN_UPLOAD_FILEDID";
	
	/**
	 * 上传文件路径
	 */
	public static final String INTENT_KEY_UNLOGIN_UPLOAD_PATH = "DATA_DOWNLOAD_UNLOGIN_UPLOAD_PATH";
	
	/**
	 * message info
	 */
	public static final String MESSAGE_INFO = "MESSAGE_INFO";
	
	public static final String IS_NOTICE_TYPE = "IS_NOTICE_TYPE";
	
	/** friend memberuaid */
	public static final String FLAG_MEMBER_UAID = "member_uaid";
	
	
	/** chatingActivity */
	public static final String MARK_CONVERSATION_READED = "mark_conversation_readed";
	
	/** chatingActivity */
	public static final String FLAG_FEEDBACK = "feedback";
	
	/** special conversation is READED */
	public static final String FLAG_HAS_UNREAD = "has_unread";
	
	/** 公告 */
	public static final String FLAG_INVITE_STATUS = "inviteStatus";
	
	/** 公告类型，0:普通公告，1:会议公告 */
	public static final String FLAG_IS_VOIP_MEETING = "is_voip_meeting";
	
	/** 公告类型，会议ID */
	public static final String FLAG_MEETING_ID = "meetingId";
	
	/** 公告类型，拒绝人数 */
	public static final String FLAG_REJECT_NUM = "reject_num";
	
	
	public static final String EXTRA_SCREEN_URI = "EXTRA_SCREEN_URI";
	
	/** key: create company */
	public static final String KEY_CREATE_COMPANY = "KEY_CREATE_COMPANY";
	
	/** key: user list */
	public static final String KEY_USER_LIST = "KEY_USER_LIST";
	
	public static final String SWITCH_STATE = "switch_state";
	
	/** 跳转到公众号界面或者聊天界面缓存的信息 */
	public static final String SWITCH_INFO = "switch_info";
	
	/** 点击进入公众号 */
	public static final String SWITCH_COMPANY = "SWITCH_COMPANY";
	/**
	 * Holds its own name as value, like SWITCH_COMPANY above; the two texts differ only by the _ID
	 * suffix, which is enough to keep them apart as keys.
	 */
	public static final String SWITCH_COMPANY_ID = "SWITCH_COMPANY_ID";
	
	public static final String AGREED = "AGREED"; 
	public static final String INVITED = "INVITED"; 
	public static final String PHONENUM = "PHONENUM";
	public static final String INVITED_ID = "INVITED_ID";
	public static final String INVITED_TYPE = "INVITED_TYPE";
	public static final String REJECTED = "REJECTED";
	
	
	
	public static final String SHOW_DOWNLOAD_MANAGER = "SHOW_DOWNLOAD_MANAGER";
	
	
	/**
	 * Not every EXTRA_ value equals its field name: EXTRA_CONV_NAME holds "EXTRA_CONVER_NAME" and
	 * EXTRA_CONVERSATION_ID holds "EXTRA_CONV_ID". Code that compares raw text must use these
	 * values, not the field names.
	 */
	public static final String EXTRA_ACTION = "EXTRA_ACTION";
	public static final String EXTRA_CONV_NAME = "EXTRA_CONVER_NAME";
	public static final String EXTRA_CONVERSATION_ID = "EXTRA_CONV_ID";
	public static final String EXTRA_IS_GROUP = "EXTRA_IS_GROUP";
	
	
	
	/**
	 * GETINSTANCE and GETDIALOGINSTANCE hold method names, and ACTIVITYUTILS, VIEWDIALOG and
	 * WINOTIFACTIONMANAGER hold fully qualified class names as plain text. The compiler does not
	 * check such text, so renaming or moving those classes or methods is not caught at build time.
	 */
	public static final String GETINSTANCE = "getInstance";
	
	public static final String ACTIVITYUTILS = "com.melmetec.tchats.ActivityUtils";
	
	public static final String VIEWDIALOG = "com.melmetec.tchat.view.ViewDialog";
	
	public static final String GETDIALOGINSTANCE = "getDialogInstance";
	
	
	public static final String WINOTIFACTIONMANAGER = "com.melmetec.tchat.notify.WiNotifactionManager";

	//json里GroupId
	public static final String GROUPID_KEY = "groupid_key";
	public static final String GROUPID_MSGTYPE = "groupid_msgtype";
	//json里GroupName
	public static final String GROUPNAME_KEY = "groupname_key";
	//json里ParamNameList
	public static final String PARAMNAME_LIST = "paramname_list";
	//json里的type
	public static final String TYPE_KEY ="type_key";
	//会议参会人
	public static final String OPT_USERNUM = "opt_userNum";
	//会议参会人姓名
	public static final String OPT_USERNAME = "opt_userName";
	
	/** json中的IsGroup */
	public static final String ISGROUP = "isGroup";
	
	//字符串
	public static final String MAINACTIVITY_KEY = "MainActivity";
	
	/**
	 * Each of these four values is a callback method name: the field name without the _KEY suffix,
	 * in camelCase. For example, ONKICKOUTFROMCONFERENCE_KEY holds "onKickoutFromConference".
	 */
	public static final String ONKICKOUTFROMCONFERENCE_KEY = "onKickoutFromConference";
	
	public static final String ONREMOVEDFROMCONFERENCE_KEY = "onRemovedFromConference";
	
	public static final String ONUSERKICKOUTFROMCONFERENCE_KEY = "onUserKickoutFromConference";
	
	public static final String ONUSERREMOVEDFROMCONFERENCE_KEY = "onUserRemovedFromConference";
	
	/** 判断分享界面是否需要处理重定向 */
	public static final String REDIRECT_KEY = "key_is_deal_redirect";
	/** 分享内容 */
	public static final String SRC_MSG_JSON = "SRC_MSG_JSON";
	
	/** index */
	public static final String INDEX_KEY = "index";


	/** 0 */
	public static final String STRING_0 = "0";
	/** 00*/
	public static final String STRING_00 = "00";
	/** 0000 */
	public static final String STRING_000 = "0000";
	/** 000000 */
	public static final String STRING_000000 = "000000";
	/** 00000 */
	public static final String STRING_0000 = "00000";
	/** 5 */
	public static final String STRING_5 = "5";
	/** 6 */
	public static final String STRING_6 = "6";
	
	/** 7 */
	public static final String STRING_7 = "7";
	
	/** error */
	public static final String ERROR_TSSERVER = "1";
	/** success */
	public static final String SUCCESS_TSSERVER = "0";
	
	/** 导出数据的库文件 */
	public static final String END_WITH_DB = ".db";
	
	/** open */
	public static final String OPEN = "1";
	
	/** close */
	public static final String CLOSE = "0";
	
	/** 未查找到用户名 */
	public static final String ERROR_NOTFOUNDUAID = "104";
	
	/** 图片剪切的 */
	public static final  int CLIP_PHOTO = 1;
	
	/** 记录错误的计数 */
	public static final  String ERROR_COUNT = "errorCount";
	
	/** 默认+1*/
	public static final int DEFAULT_COUNT = 1;
	
	
	/** halder隐藏的时间 */
	public static final int HIDDEN_TIME = 3 * 1000;
	
	
	public static final String WI_MSG_RET = "WI_MSG_RET";
	
	public static final String WI_MSG_SEQ = "WI_MSG_SEQ";
	
	
}
