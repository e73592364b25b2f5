/*
 * Gathers the contacts UI's shared keys and codes in one place: intent extra and broadcast names,
 * action strings for opening screens, switch values, fragment and QR-code type ids, and field
 * length limits. Most members are compile-time constants that callers inline without loading the
 * class. The two non-constant fields, CUSTOM_THAT and SEARCH_CHAT_NAME, make the class initialize
 * on first use, and that initialization reads an app string resource through Base.getContext().
 */
package com.melmetec.contactui.constant;

import com.melmetec.baseui.R;
import com.melmetec.tchat.business.define.Base;

public class ContactUiConstant {
	/**
	 * This field is public and not final, so any code can change it at runtime and every reader
	 * sees the shared value. Reading it triggers class initialization, including the resource
	 * lookup for SEARCH_CHAT_NAME.
	 */
	public static boolean CUSTOM_THAT = false;

	/**
	 * Extra keys are matched as exact, case-sensitive strings. Changing a value breaks any screen
	 * still reading the old text, even though the constant name stays the same.
	 */
	public static final String FLAG_SHOW_ALL_SELECT = "showAllSelect";

	public static final String FLAG_SHOW_COMPANY_NODE = "showCompanyNode";

	public static final String FLAG_SELECT_ALL = "isSelectAll";

	public static final String FLAG_DATA_TYPE = "returnDataType";

	public static final String FLAG_SHOW_SELECT_LIST_USER = "selecting_list";

	public static final String FLAG_SHOW_SELECT_LIST_ORG = "selecting_org_list";

	public static final String FLAG_SELECT_LIST_USERS_PAY = "selected_list_tpay";

	public static final String FLAG_SELECT_ADD_USERS_PAY = "addusers_tpay";

	public static final String FLAG_SHOW_DEPART_USER = "is_show_departed";

	public static final String GROUP_TYPE = "group_type";

	/** 群组等级 id */
	public static final String GROUP_LEVEL = "group_level";

	/** 群组昵称 */
	public static final String GROUP_NICKNAME = "group_nickname";

	/** 当前到组id */
	public final static String DATA_CURRENT_TO_GROUP_ID = "data_current_to_group_id";

	/**
	 * Int codes in this class reuse small values across groups. The value 1 is used here and also
	 * by CLIP_PHOTO, PERSON_QRCODE, CONTACT_LIST_FRAGMENT and SWITCH_COMPANY_BY_PERSION, so a code
	 * only has meaning when compared within its own group.
	 */
	public static final int DATA_TYPE_ORGID_AND_ORGUSERCOUNT = 1;

	/**
	 * The standard mailto URI scheme prefix, colon included.
	 */
	public static final String EXTRA_URL_MAILTO = "mailto:";


	// 群昵称开关
	public static final String GROUP_NICK_SWITCH_ON = "group_nick_switch_on";


	public static final String REFUSE_JOIN_COMPANY = "refuse_join_company";

	public static final String SELECT_PAGE_FINISH = "select_page_finish";


	public static final String HIDDEN_HEAD_KEY = "hiddenHead";

	/**
	 * This holds the same text as SWITCH_OPEN and SUCCESS_TSSERVER. String equality cannot tell
	 * these apart, so compare a value only against the constant it is meant to match.
	 */
	public static final String CONTACT_SINGLE = "0";

	public static final String TCHAT_CUSTOM = "tchat_custom";

	public static final String ACTION_PHOTOGRIDVIEWACTIVITY = "IntentAction_PhotoGridViewActivity";

	public static final String ACTION_HEADUPLOADCLIPACTIVITY = "IntentAction_HeadUploadClipActivity";

	public static final String ACTION_EDITGROUPARCHACTIVITY = "IntentAction_EditGroupArchActivity";

	public static final String ACTION_CONTACTGESTUADDCONTACTACTIVITY = "IntentAction_ContactGestuAddContactActivity";

	public static final String ACTION_CONTACTLISTIMPORTACTIVITY = "IntentAction_ContactListImportActivity";

	public static final String ACTION_ORGLISTACTIVITY = "IntentAction_OrgListActivity";

	public static final String ACTION_GROUPLISTACTIVITY = "IntentAction_GroupListActivity";

	public static final String ACTION_EDITCONTACTDIRACTIVITY = "IntentAction_EditContactDirActivity";

	public static final String ACTION_EDITMYGROUPDIRACTIVITY = "IntentAction_EditMyGroupDirActivity";

	public static final String ACTION_EDITCONTACTGROUPARCHACTIVITY = "IntentAction_EditContactGroupArchActivity";

	public static final String ACTION_SELECTCONTACTARCHACTIVITY = "IntentAction_SelectContactArchActivity";

	public static final String ACTION_PARTNERSEARCHACTIVITY = "IntentAction_PartnerSearchActivity";

	public static final String ACTION_EDITCONTACTARCHACTIVITY = "IntentAction_EditContactArchActivity";

	public static final String ACTION_APPINNERINVITE = "IntentAction_AppInnerInviteActivity";

	/**
	 * As a signed int, 0xFFFFFFFE equals -2.
	 */
	public static final int SEARCH_CHAT_ID = 0xFFFFFFFE;
	/**
	 * This is not a compile-time constant; it is computed once during class initialization.
	 * Base.getContext() must already return a usable context at that point. If it does not,
	 * initialization throws and later accesses to the class fail with NoClassDefFoundError. The
	 * text also stays in whatever locale was active at that moment.
	 */
	public static final String SEARCH_CHAT_NAME = Base.getContext()
			.getResources().getString(R.string.discussion_history_msg);

	/**
	 * The same string as the platform's Settings.ACTION_APPLICATION_DETAILS_SETTINGS action.
	 */
	public static final String INTENT_ACTION_APPLICATION_DETAILS_SETTINGS = "android.settings.APPLICATION_DETAILS_SETTINGS";

	public static final String INTENT_SETCLASS_PACKAGE_NAME = "com.android.settings";

	public static final String INTENT_SETCLASS_CLASS_NAME = "com.android.settings.InstalledAppDetails";

	public static final String EXTRA_URL_PACKAGE = "package";

	public static final String EXTRA_PACKAGE_NAME = "com.android.settings.ApplicationPkgName";

	public static final int MAX_LENGTH_SHOW_CONTENT = 16;

	public static final String GOCATOUT = "goCatOut";
	public static final String GOGALLERY = "goGallery";
	public static final int CLIP_PHOTO = 1;

	/** 个人二维码 */
	public static final int PERSON_QRCODE = 1;
	/** 企业二维码 */
	public static final int CPY_QRCODE = 6;
	/** 更新个人名片 */
	public static final int MODIFY_UPDATE_BUSINESS_CARD = 7;



	public static final String OPEN_CREATE_CPY_UI = "openCreateCpyUi_";

	public static final String QRCODE_ADD_FRIEND_CPY = "qrcode_add_friend_cpy";

	public static final String QRCODE_APPLY_BROADCAST = "qrcode_apply_broadcast";

	public static final String QRCODE_SHOW_CONTACT_DETAIL = "qrcode_show_contact_detail";

	/** 二维码Action类型 */
	public static final String QRCODE_APPLY_BROADCAST_TYPE = "qrcode_apply_broadcast_type";
	public static final String VALUE_KEY = "value";
	public static final String TYPE_KEY = "type_key";

	/** 静态成员：讨论组名称 */
	public static final String DISCUSSION_NAME = "discussion_name";
	/** 静态成员：群聊的人数 */
	public static final String DISCUSSION_PEPOLE_NUM = "discussion_people_num";

	/** 图片路径 */
	public static final String IMGPATH = "imgPath";
	public static final String CHANNEL_NAME = "CHANNEL_NAME";


	/** 通讯录表示，离职人员id */
	public static final int DEPART_ORG_ID = -199999;
	/** 通讯录表示，离职人员组织名称 */
	public static final String DEPART_ORG_NAME = "离职人员";
	/** 通讯录表示，离职时间标识 */
	public static final String DEPART_TIME = "departedTime";
	/** 离 */
	public static final String DEPART_NAME = "离";

	public static final String IS_RETURN = "isReturn";
	public static final String IS_BANK = "IS_BANK";

	/** 打开哪个界面标志 */
	public static final String OPEN_KEY = "open";

	/** 静态成员：联系人列表配置Key */
	public static final String INIT_OPT = "INIT_OPT";

	/**
	 * The stored key text is spelled differently from the constant name. Readers and writers must
	 * go through this constant instead of retyping the string.
	 */
	public static final String CURRENT_CALLID_KEY = "currnetCallKey";

	public static final String IS_FILTER = "isFilter";

    public static final String   CONVERSION_DETAIL_SWITCH_BROADCAST  = "msg_conversion_msg_detail_switch";


    // 静态常量：通讯录设置开关
    public static final String IM_SWITCH = "IM_SWITCH";
    public static final String FRIEND_SWITCH = "FRIEND_SWITCH";
    public static final String ADD_CONTACT_SWITCH = "ADD_CONTACT_SWITCH";

    /**
     * Holds 62 symbols ordered so that each character's index is its digit value. '0'-'9' give
     * 0-9, 'a'-'z' give 10-35 and 'A'-'Z' give 36-61, so 'A' is 36.
     */
    public static final String DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    
    public static final String EXTRA_INTENT_BITMAP = "bitmap";

    public static final String PROCESS_TYPE = "process_type";
	/**新的朋友静态常量	*/
	public static final String ADD_NEW_FRIEND = "addFirendCome";

	public static final String ADD_PEOPLE = "add_people_key";

	/**选择企业页面结束的action*/
	public static final String SELECT_ENTER_COMPANY = "select_enter_company";

	public static final String MELMETEC_NOTIFY_GROUP_BROADCAST = "com.melmetec.notify.group.broadCast";

    public static final String IS_FRIEND = "is_friend";
	/**操作成功*/
	public static final String SUCCESS_TSSERVER = "0";
	
	public static final String KEY_URL = "key_url";
    
    public static final String KEY_SRC_DATA = "src_data";


	public static final String PEOPLELIST_KEY = "peopleListKey";

	/**
	 * Fragment ids run from 1 to 5 without gaps. A new fragment needs an unused value to stay
	 * distinct from these.
	 */
	public static final int CONTACT_LIST_FRAGMENT = 1;
	/** 所有联系人 */
	public static final int ORG_LIST_FRAGMENT = 2;
	/** 选择联系人 */
	public static final int SELECT_CONTACT_WITH_ORGLIST_FRAGMENT = 3;
	/** 联系人分组列表 */
	public static final int CUSTOM_CONTACT_LIST_FRAGMENT = 4;
	/**标签分组*/
	public static final int CONTACT_TAG_FRAGMENT = 5;

	/** 默认昵称显示开关关闭 */
	public static final String SWITCH_CLOSE = "1";
	/** 默认昵称显示开关打开 */
	public static final String SWITCH_OPEN = "0";
	/** 默认昵称显示开关其他值 */
	public static final String SWITCH_OTHER = "2";

	
	public static final int SWITCH_COMPANY_BY_PERSION = 1;
	public static final int SWITCH_COMPANY_BY_DISGROUP = 2;
	

	public static final String EXTAR_FORWARDING = "forwarding";

    public static final String ACTION_OPENFILEACTIVITY = "IntentAction_Open_File_Activity";

	/** 文件路径 key */
	public static final String ICON_PATH_KEY = "imgPath";

	/** 最大的字符容纳个数公司名称 */
	public static final int MAX_COMPANYNAME_LENGTH = 25;

	/** 最大的字符容纳个数单位名称 */
	public static final int MAX_ORGNAME_LENGTH = 30;
	/** 最大的字符容纳职位名称 */
	public static final int MAX_POSTNAME_LENGTH = 30;
	/** 最大的字符容纳个数真实姓名 */
	public static final int MAX_USERNAME_LENGTH = 30;

	/** 最大的字符容纳个数邮箱 */
	public static final int MAX_EMAIL_LENGTH = 50;
	/** 最大的字符容纳个数座机 */
	public static final int MAX_TELEPHONE_LENGTH = 20;
	/** 最大组织层级深度 */
	public static final int MAX_ORG_DEPTH = 6;

	/** 最大的字符容纳个数 */
	public static final int MAX_TITLE_LENGTH = 12;

	/** 最大的字符容纳个数名片附件 */
	public static final int MAX_CREDENTIAL_NUMBER = 50;

	/** 最大的字符容纳个数群名称 */
	public static final int MAX_GROUP_NAME_LENGTH = 30;

	/** 工号上限 */
	public static final int MAX_WORK_NUMBER = 9;

	public static final String CONTACT_DETAIL_JSON = "contact_detail_json";

	public static final String ORG_ID = "org_id";

	public static final String ORG_NAME = "org_name";

	public static final String EDIT_TYPE = "editType";

	/**
	 * These values run 1, 2, 3 rather than single bits, and 3 equals 1 | 2. Test them with ==, not
	 * with bit masks, or SELECT_DIR would also match SHOW_DIR and EDIT_DIR.
	 */
	public static final int SHOW_DIR = 0x00000001;

	public static final int EDIT_DIR = 0x00000002;

	public static final int SELECT_DIR = 0x00000003;

}
