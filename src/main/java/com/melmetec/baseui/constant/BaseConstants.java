/*
 * Holds the shared keys, limits and codes that the app's screens pass between each other. These
 * include Intent extra and Bundle keys, Intent action strings, class names written as text,
 * contact-query columns with their cursor indices, and numeric type codes. Nearly every member is
 * a compile-time constant that the compiler copies into each caller, so reading one does not load
 * this class. Four strings and the three arrays are computed when the class initializes:
 * CANCEL_KEY, REJOIN_KEY, TIME_LABEL_YEAR and TIME_LABEL_MONTH. That initialization reads text
 * through BaseApp.getContext(), so it must run only after that context is available.
 */
package com.melmetec.baseui.constant;

import android.provider.ContactsContract;

import com.melmetec.baseui.R;
import com.melmetec.tchat.app.BaseApp;

/**
 * Reading any non-constant member runs the static initializer, meaning the arrays or the four
 * resource-backed strings. That initializer calls into the app context. If getContext() returns
 * null at that moment, the NullPointerException surfaces as ExceptionInInitializerError. Every
 * later access in the same process then fails with NoClassDefFoundError.
 */
public class BaseConstants {
    /**
     * Extra keys like this are matched by exact string value, not by field name. Two fields with
     * equal text therefore address the same slot, and a one-character change makes readers
     * silently miss the value.
     */
    public static final String BOTTOMVIEWSTATUS_KEY = "bottomViewStatus";
    public static final String SHOW_FUNCTION_GUIDE = "SHOW_FUNCTION_GUIDE";
    /**
     * The value is a fully qualified class name held as text. Renaming or moving that class is not
     * caught by the compiler, so this string has to be updated by hand along with it.
     */
    public static final String MEETINGUI_KEY = "com.melmetec.meetingui.MeetingUi";//会议模块实例

    /**
     * Column order here defines the cursor indices below: 0 display name, 1 number, 2 photo id, 3
     * contact id. Only the array reference is final, so a caller can overwrite an element, and
     * every later query using the array would see the change. This is not a compile-time constant,
     * so reading it also triggers the class initializer and its context lookup.
     */
    public static final String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Photo.PHOTO_ID
            , ContactsContract.CommonDataKinds.Phone.CONTACT_ID};

    public static final String AUTO_INTO_MAIN_ACTIVITY_KEY = "autoIntoMainActivity_key";

    public static final String APP_URL = "APP_URL";

    public static final String OPEN_DRAW_LAYOUT = "OPEN_DRAW_LAYOUT";

    public static final String IS_FILTER = "isFilter";

    /**
     * Must equal the position of DISPLAY_NAME in PHONES_PROJECTION. A cursor from a query with
     * that projection returns the name from getString(0). If the array were reordered, these four
     * indices would need the same reorder, or each read would return the wrong column.
     */
    public static final int PHONES_DISPLAY_NAME_INDEX = 0;

    /**
     * Index 1 pairs with Phone.NUMBER, so getString(PHONES_NUMBER_INDEX) reads the phone number
     * column of the same row.
     */
    public static final int PHONES_NUMBER_INDEX = 1;

    /**
     * Index 2 pairs with Photo.PHOTO_ID. That column holds a numeric row id in the contacts
     * provider, so it is read as a number rather than as text.
     */
    public static final int PHONES_PHOTO_ID_INDEX = 2;

    // 联系人的ID索引值
    public static final int PHONES_CONTACT_ID_INDEX = 3;

    /**
     * Same value, 500, as MAX_VOIP_SELECT_DEFAULT_PEOPLE_SIZE. They are separate constants, so
     * changing one leaves the other untouched.
     */
    public static final int MAX_VOIP_MEETING_PEOPLE_SIZE = 500;

    public static final int MAX_VOIP_SELECT_DEFAULT_PEOPLE_SIZE = 500;

    /**
     * Not the same as REFRESH_TIME, which is 3000. The two names differ only by an underscore, so
     * check which one a caller reads before changing either.
     */
    public static final int REFRESHTIME = 500;

    public static final String IS_FROM_AI_PLUGIN = "isFromAiPlugin";

    public static final String TYPE_REDENVELOPE = "type_redenvelope";

    public static final String ISBIGIMAGE = "isBigImage";

    public static final String ENTER = "enter";

    public static final String POSITION = "position";

    public static final String CHATMSG = "chatmsg";

    public static final String ISCALLVIDEO = "isCallVideo";

    public static final String ONDRAW_FAILED = "ONDRAW_FAILED";

    public static final String ISCHATMESSAGE = "isChatMessage";

    public static final String BITMAP_KEY = "bitmap";

    public static final String ISSEARCH = "isSearch";

    public static final String CHATMESSAGE_COME_ON = "chatMessageComeOn";

    public static final String GROUPVEDIOCHATDETAIL_ACTIVITY = "GroupVedioChatDetail";
    public static final String EXTRA_VOTE_CONTEXTKEY = "EXTRA_VOTE_CONTEXTKEY";
    public static final String EXTRA_OAFORM_CONTEXTKEY = "EXTRA_OAFORM_CONTEXTKEY";

    public static final String CONTENT = "content";

    public static final String JUMP_TO_DISGROUP_USER_COUNT = "JUMP_TO_DISGROUP_USER_COUNT";

    public static final String ACTION_MYFILEACTIVITY = "IntentAction_MyFileActivity";
    public static final String FILE_ID = "file_id";
    /**
     * Resolved once through getResources().getString while the class initializes, so it holds the
     * text for the locale active at that moment. A later language change in the running process
     * does not update it. Unlike the literal keys, callers read this field at run time instead of
     * an inlined copy.
     */
    public static final String CANCEL_KEY = BaseApp.getContext().getResources().getString(R.string.base_hangup);
    /**
     * Same one-time resource lookup as CANCEL_KEY, with the same need for the app context to be
     * ready first.
     */
    public static final String REJOIN_KEY = BaseApp.getContext().getResources().getString(R.string.base_rejoin);
    public static final String PEOPLE_COUNT = "peopleCount";

    /**
     * Holds the text "1", not the number, so it compares with equals against strings and never
     * matches an int.
     */
    public static final String KEY_1 = "1";

    public static final String PEOPLELIST_KEY = "peopleListKey";
    public static final String ROBOT_APP_NAME = "robot_app_name";
    public static final String FROM_TYPE = "from_type";
    public static final String KICK_OFF = "KICK_OFF";

    public static final String GROUP_MANAGER = "GROUP_MANAGER";

    public static final String GET_TINY_APP = "GET_TINY_APP";

    public static final String UPDATE_TINY_APP = "UPDATE_TINY_APP";

    public static final String TINY_APP_LIST = "TINY_APP_LIST";

    public static final String EXTRA_SEARCH = "search";

    public static final String IS_SHARE_MODE = "shareMode";
    public static final int PHONE_PEOPLE_COUNT = 10;
    public static final String IS_NOTICE_TYPE = "IS_NOTICE_TYPE";

    /**
     * This array and ADVERTISEMENT_HTML each hold three entries. As with PHONES_PROJECTION, their
     * elements stay writable even though the field is final.
     */
    public static final String[] ANNO_WORKING_DEFAULT_IMAGES = new String[]{"banner01", "banner02", "banner03"};
    public static final String[] ADVERTISEMENT_HTML = new String[]{"https://www.vendor.example/mstp/", "https://www.vendor.example/mpayment/", "https://www.vendor.example/dss/"};

    public static final String CHECK_RES_DOWNLOAD = "CHECK_RES_DOWNLOAD";
    public static final String COMPANYDETAIL = "companyDetail";
    public static final String SHAREINFO = "shareinfo";
    public static final String PAGE_INDEX_STR = "page_index";

    public static final String FROM_KEY = "from_key";
    /**
     * Another resource string fixed at class initialization. Context.getString reads the same
     * resources as getResources().getString does for CANCEL_KEY.
     */
    public static final String TIME_LABEL_YEAR = BaseApp.getContext().getString(R.string.time_label_year);
    /**
     * Static fields initialize top to bottom, so a failure in any earlier resource lookup leaves
     * this field unset as well.
     */
    public static final String TIME_LABEL_MONTH = BaseApp.getContext().getString(R.string.time_label_month);
    public static final String KEY = "key";

    public static final String CHECKOP = "checkOp";

    public static final String PAY_ORDER_RESULT = "pay_order_result";

    public static final String CANCEL = "cancel";

    public static final String ANNRANGE = "annrange";
    public static final String ANNRANGEINFOLIST = "annrangeinfolist";

    public static final String PREVIEW_MAP = "previewMap";
    public static final String POPTOLASTITEM = "popToLastItem";
    public static final String HIDDEN_RIGHT_SELECT = "hiddentRightSelect";
    public static final String CLASSNAME_FACEMAINACTIVITY = "com.melmetec.aiui.ui.FaceMainActivity";
    public static final String BANK_CARD_ACCOUNT = "account";
    public static final String EXTRA_TITLEID = "titleID";
    public static final String EXTRA_SOURCEID = "sourceId";
    public static final String SHOW_GUIDE_FORTH = "SHOW_GUIDE_FORTH";
    public static final String EXTRA_SEARCH_UAID = "EXTRA_SEARCH_UAID";

    public static final String EXTRA_SEARCH_GROUP_ID = "EXTRA_SEARCH_GROUP_ID";
    public static final String SHAREINFO_LIST = "shareinfo_list";


    public static final String VERIFY_FACE_RIGISTER_SUCESS = "veriface_rigister_sucess";
    public static final String VERIFY_FACE_RIGISTER_FAIL = "veriface_rigister_fail";
    public static final String VERIFY_FACE_RECOGNITION_SUCESS = "veriface_recognize_sucess";
    public static final String VERIFY_FACE_RECOGNITION_FAIL = "veriface_recognize_fail";

    public static final String VERIFY_FACE_UNLOCKSWITCH_STATE = "veriface_unlockswitch_state";
    public static final String VERIFY_FACE_PARENTSWITCH_STATE = "veriface_parentswitch_state";

    public static final String VERIFY_FACE_USER_LIST = "faceIds";


    public static final String ACTION_ACCOUNTSECURITYGUIDEACTIVITY = "IntentAction_AccountSecurityGuideActivity";
    public static final String ACTION_BOSSVERIFYACTIVITY = "IntentAction_BossVerifyActivity";
    public static final String ACTION_CHANGEPHONENUMBERACTIVITY = "IntentAction_ChagePhoneNumberActivity";
    public static final String ACTION_CHANGEPHONENUMBERDETAILACTIVITY = "IntentAction_ChagePhoneNumberDetailActivity";
    public static final String ACTION_CHANGEPHONENUMBERVERIFYCODEACTIVITY = "IntentAction_ChagePhoneNumberVerifyCodeActivity";
    public static final String ACTION_CREATECPYACTIVITY = "IntentAction_CreateCpyActivity";
    public static final String ACTION_INVITENEWPARTNER = "IntentAction_InvitateNewPartnerActivity";
    public static final String ACTION_MAINACTIVITY = "IntentAction_MainActivity";
    /**
     * Shaped like a class name but kept as an action string. It is distinct from
     * ACTION_MYFILEACTIVITY, so the two do not reach the same target.
     */
    public static final String ACTION_PACKAGE_MYFILEACTIVITY = "com.melmetec.tchats.MyFileActivity";
    public static final String ACTION_SECURITYANSWERACTIVITY = "IntentAction_SecurityAnswerActivity";
    public static final String ACTION_SECURITYVERIFICATIONACTIVITY = "IntentAction_SecurityVerificationActivity";
    public static final String ACTION_SETLOGINVERIFYCODEACTIVITY = "IntentAction_SetLoginVerifyCodeActivity";
    public static final String ACTION_SETTINGACTIVITY = "IntentAction_SettingActivity";
    public static final String ACTION_SETTINGSGUIDEACTIVITY = "IntentAction_SettingsGuideActivity";
    public static final String ACTION_SHOWVERIFYACTIVITY = "IntentAction_ShowVerifyActivity";
    public static final String ACTION_SET_LOGIN_PASSWORD_ACTIVITY = "IntentAction_SetLoginPasswordActivity";
    public static final String ACTION_SET_PASSOWRD_VERIFY_ACTIVITY = "IntentAction_SetPasswordVerifyCodeActivity";
    public static final String ACTION_SET_REGISTER_PASSWORD_ACTIVITY = "IntentAction_SetRegisterPasswordActivity";
    public static final String ACTION_SET_REGISTER_VERIFYCODE_ACTIVITY = "IntentAction_SetRegisterVerifyCodeActivity";
    public static final String ACTION_INPUTPHONEACTIVITY = "IntentAction_InputPhoneActivity";
    public static final String ACTION_UPDATEPASSWORDACTIVITY = "IntentAction_WiResetUserPwdActivity";
    public static final String ACTION_TERMINALVERIFYACTIVITY = "IntentAction_TerminalVerifyActivity";
    public static final String ACTION_MODIFYINFOACTIVITY = "IntentAction_ModifyInfoActivity";
    public static final String ACTION_MODIFYNAMEACTIVITY = "IntentAction_ModifyNameActivity";
    public static final String ACTION_PERSONALCARDACTIVITY = "IntentAction_PersonalCardActivity";
    public static final String ACTION_HIDEPHONEACTIVITY = "IntentAction_HidePhonenumActivity";
    public static final String ACTION_HEADUPLOADCLIPACTIVITY = "IntentAction_HeadUploadClipActivity";
    public final static String ACTION_CANCELACCOUNTGUIDEACTIVITY = "IntentAction_WiCancelAccountGuideActivity";
    public final static String ACTION_WIMODIFY_USERPWD_ACTIVITY = "IntentAction_WiModifyUserPwdActivity";
    /**
     * Lower-case values like this one do not use the "IntentAction_" prefix that most action
     * strings here share. A search by that prefix will miss them.
     */
    public final static String ACTION_INTENT_FILE_UPLOADED = "action_intent_file_uploaded";
    public final static String ACTION_NEWSPORTALACTIVITY = "IntentAction_NewsPortalActivity";
    public final static String ACTION_WELCOMEADVERTISE = "IntentAction_AdvertiseActivity";
    public final static String ACTION_POPUPADVERTISE = "IntentAction_PopupAdvertiseActivity";
    public final static String ACTION_WIMODIFY_USERPWD_SETTINGACTIVITY = "IntentAction_WiModifyUserPwdSettingActivity";
    /**
     * An implicit Intent carrying this action resolves only to a component whose intent filter
     * declares exactly the same text.
     */
    public static final String ACTION_CONTACTDETAILACTIVITY = "IntentAction_ContactDetailActivity";
    public static final String ACTION_CREATEANDADDCOMPANYACTIVITY = "IntentAction_CreateAndAddCompanyActivity";
    public static final String ACTION_INVITEFRIENDACTIVITY = "IntentAction_InviteFriendActivity";

    public static final String ACTION_INVITEFRIENDLISTACTIVITY = "IntentAction_InviteFriendListActivity";

    public static final String ACTION_CONFIRMINVITEiNFOACTIVITY = "IntentAction_ConfirmInviteActivity";
    /**
     * String equality is case-sensitive, so "WIFI" does not equal "wifi" unless the caller uses
     * equalsIgnoreCase.
     */
    public static final String NETWORKTYPE_WIFI = "WIFI";
    public static final String ADD_PEOPLE = "add_people_key";
    /**
     * SETTINGS holds the package prefix shared by this value and INSTALLEDAPPDETAILS. All three
     * name parts of the platform settings application rather than classes in this build.
     */
    public static final String APPLICATIONPKGNAME = "com.android.settings.ApplicationPkgName";

    public static final String INSTALLEDAPPDETAILS = "com.android.settings.InstalledAppDetails";
    public static final String SCREEN_PROTECT_ACTIVITY = "ScreenProtectActivity";
    public static final String FINISH_THIS_PAGE = "finish_this_page";
    /**
     * Same text as the platform's SMS-received broadcast action,
     * Telephony.Sms.Intents.SMS_RECEIVED_ACTION.
     */
    public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
    public static final String SET_WEBVIEW = "SET_WEBVIEW";
    public static final String SHOW_NAVIGATION = "SHOW_NAVIGATION";
    public static final String SEND_PHONE = "4";
    /**
     * Same text as Settings.ACTION_APPLICATION_DETAILS_SETTINGS.
     */
    public static final String APPLICATION_DETAILS_SETTINGS = "android.settings.APPLICATION_DETAILS_SETTINGS";
    public static final String PHONE_LIST = "phoneList";
    public static final String SELECTCONTACT_WITHORGLIST_ACTIVITY_KEY = "IntentAction_SelectContactWithOrgListActivity";
    public static final String REFRESH_BANNER = "REFRESH_BANNER";
    public static final String REFRESH_BANNER_AD_POLICY = "REFRESH_BANNER_AD_POLICY";
    public static final String KEY_WINDOW_CONTENT_TYPE = "KEY_WINDOW_CONTENT_TYPE";
    public static final String KEY_WINDOW_LOCATION_TYPE = "KEY_WINDOW_LOCATION_TYPE";
    public static final String KEY_BANNER_DATA_JSON = "KEY_BANNER_DATA_JSON";
    public static final String KEY_BANNER_LOCATION_TYPE = "KEY_BANNER_LOCATION_TYPE";
    public static final String CODE = "code";
    public static final String FROM_SCAN_SHARE_FILE_DUMP = "from_scan_share_file_dump";
    public static final String RES_ID = "resId";
    public static final String APPID_KEY = "AppId";
    public static final String HOSTURL_KEY = "key_url";
    public static final String GROUPNUMBER = "groupNumber";
    /**
     * 3000 here against 500 in REFRESHTIME. This class does not state the unit for either value.
     */
    public static final int REFRESH_TIME = 3000;
    public static final int TYPE_KEY_CONTACT = 3;
    public static final String HTTP_KEY = "http";
    public static final String HTTPS_KEY = "https";
    /**
     * TYPE_KEY_G2G, TYPE_GENERAL, SHARE_TYPE and TEL_MEETING all equal 2. TYPE_KEY_CONTACT and
     * VOIP_MEETING both equal 3. Each code is meaningful only within its own group, so a bare int
     * read from an extra cannot say which group it belongs to.
     */
    public static final int TYPE_KEY_G2G = 2;
    public static final int TYPE_GENERAL = 2;
    public static final int DEFAULT_GROUP_TYPE = 1;

    public static final int MAX_ORG_DEPTH = 6;
    public static final int PIC_MAX_COUNT = 10;
    /**
     * Direction codes: 1 for sent and 0 for received. Only these two values are defined here.
     */
    public static final int MSG_SEND = 1;
    public static final int MSG_RECV = 0;
    public static final int MAX_USERNAME_LENGTH = 30;
    public static final int MIN_PEOPLE = 2;
    /**
     * A status code kept as text. It matches only through equals against a string; the int -602 is
     * a different value.
     */
    public static final String USER_NOT_ONLINE = "-602";
    public static final String BACK_KEY = "back";
    public static final String SHOW_GUIDE_REFRESH_UI = "SHOW_GUIDE_REFRESH_UI";
    public static final int ANNONTYPE_WORKINGPAGE = 3;
    public static final String EXTRA_BATCH = "batch";
    public static final String EXTAR_FORWARDING = "forwarding";

    /**
     * Same text as String.valueOf(true), and FALSE matches String.valueOf(false). Values written
     * from a boolean therefore compare equal to these.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    /**
     * 链接
     */
    public static final String WEB_KEY = "www.";
    public static final String INTENT_ACTION_EASE_MAP_ACTIVITY = "IntentAction_EaseAmapActivity";

    public static final String HAS_SHOW_BACK_KEY = "show_back_key";

    public static final String MAINUI = "com.melmetec.tchats.MainUi";
    /**
     * 验证码图片的宽高
     */
    public static final int IMG_VERIFYCODE_WIDTH = 85;
    /**
     * With IMG_VERIFYCODE_WIDTH at 85, this gives a width-to-height ratio of 85/35, about 2.43.
     * Changing one without the other changes the image's shape.
     */
    public static final int IMG_VERIFYCODE_HEIGHT = 35;
    /**
     * 最大字符长度
     */
    public static final int MAX_TITLE_LENGTH = 12;
    public static final String INTENT_LOGINPAGE_KEY = "IntentAction_LoginPage";
    public static final String INTENT_LOGIN_OUT_ACTIVITY = "IntentAction_LOGIN_OUT_ACTIVITY";
    /**
     * This 5 and MAX_USERNAME_LENGTH's 30 are separate limits. Nothing in this class links them.
     */
    public static final int USER_NAME_LENGTH = 5;
    public static final String EXTRA_SELECT_PEPOLE_NUM = "EXTRA_SELECT_PEPOLE_NUM";
    public static final String MAINACTIVITY_KEY = "MainActivity";
    public static final String PHONE_UI_COME = "phoneUiKey";
    public static final String SCHEMA_KEY = "localaction";
    public static final String VERIFICATIONLOGINACTIVITY = "VerificationLoginActivity";
    /**
     * Equals String.valueOf((Object) null), which yields "null". It can therefore match a null
     * that was turned into text before being stored.
     */
    public static final String NULL_KEY = "null";
    public static final String ACTION_BROADCAST_LOGIN_OUT = "action_broadcast_login_out";
    public static final String CONTACTBASELIST_KEY = "contactBaseList_key";
    // 电话
    public static final int TEL_MEETING = 2;
    // Voip
    public static final int VOIP_MEETING = 3;
    // 普通会议
    public static final int COMMON_MEETING = 1;
    //文本预览UI
    public static final String ACTION_TEXTPREVIEWUI = "IntentAction_TextPreviewUI";
    /**
     * FILENAME is "fileName" and FILE_NAME is "filename", differing only in case. Bundle keys are
     * case-sensitive, so these are two separate slots.
     */
    public static final String FILENAME = "fileName";
    public static final String FILEURL = "fileUrl";
    public static final String MTYPE = "mType";
    public static final String AUDIOMUTE = "audiomute";

    public static final String GROUPVOICECHATINVITATE_ACTIVITY = "GroupVoiceChatInvitateActivity";
    public static final String ACTION_GROUPVOICECHATINVIATEACTIVITY = "IntentAction_GroupVoiceChatInvitateActivity";

    public static final String FILE_CONTENT_TYPE = "file_content_type";
    public static final String FILE_TIME = "fileTime";
    public static final String FOLDERPATH = "folderPath";
    public static final String FILEPATH = "filePath";
    public static final String EXTRA_IS_GROUP = "EXTRA_IS_GROUP";

    public static final String EXTRA_IS_SHOW_NICK = "EXTRA_IS_SHOW_NICK";
    public static final String MSGDND = "msgdnd";
    public static final String CONVERSATIONID = "conversationId";
    public static final String GROUPMESSAGEVOICECHATSELECTPEOPLE_ACTIVITY = "GroupMessageVoiceChatSelectPeopleActivity";
    public static final String ACTION_GROUPMESSAGEVOICECHATSELECTPEOPLEACTIVITY = "IntentAction_GroupMessageVoiceChatSelectPeopleActivity";
    public static final String EXTRA_MSG_TYPE = "EXTRA_MSG_TYPE";
    public static final String NEWSUI_KEY = "com.melmetec.newsui.NewsUI";
    public static final String GETCURFOLDERURL = "getCurFolderUrl";
    public static final String READCOUNT = "readCount";
    public static final String LOCATION_ADDRESS = "location_address";
    public static final String CPYID = "cpyId";
    public static final String IS_RESET_DATA = "isReset";
    /**
     * Same text, "forwarding", as EXTAR_FORWARDING. The two names address one extra slot, so
     * either can read what the other wrote.
     */
    public static final String FORWARDING = "forwarding";
    public static final String TENCENT_MAP = "com.tencent.map";
    /**
     * This and the other two map package strings identify separate installed applications, not
     * classes in this build. The compiler cannot check them.
     */
    public static final String AMAP_PACKAGENAME = "com.autonavi.minimap";
    //旧业务类型
    //个人工作台——首页
    public static final String OLD_HOME = "/home";
    //个人工作台——审批
    public static final String OLD_BISAPPROVAL = "/bisApproval";
    //权限中心
    public static final String OLD_AUTHORITY = "/SWP-Authority";
    //新业务类型
    //个人工作台——首页
    public static final String NEW_HOME = "/tcm/home";
    //个人工作台——审批
    public static final String NEW_BISAPPROVAL = "/approval";
    //权限中心
    public static final String NEW_AUTHORITY = "/authority";
    /**
     * Six template codes, T000001 to T000006, that differ only in the last digit. As strings,
     * equality needs the full text, leading zeros included.
     */
    public static final String TEMPLATE_T000001 = "T000001";
    public static final String TEMPLATE_T000002 = "T000002";
    public static final String TEMPLATE_T000003 = "T000003";
    public static final String TEMPLATE_T000004 = "T000004";
    public static final String TEMPLATE_T000005 = "T000005";
    public static final String TEMPLATE_T000006 = "T000006";

    public static final String BAIDUMAP_PACKAGENAME = "com.baidu.BaiduMap";
    public static final String TOLLFREENUMBER_ACTIVITY_KEY = "TollFreeNumberActivity";

    //我的文件夹名称
    public static final String TPAN_FOLDERNAME = "tpan_foldername";
    //我的文件夹ID
    public static final String TPAN_FOLDERID = "tpan_folderid";
    public static final String TPAN_FOLDERURL = "tpan_folderurl";
    //从消息进入我的文件
    public static final String TPAN_FROM_MSG_CLICK = "tpan_from_msg_click";

    public static final String CHATVIEWUI_KEY = "com.melmetec.chatui.manager.ChatView";
    public static final String USERUI_KEY = "com.melmetec.userui.UserUI";

    public static final String ROWID = "rowId";
    public static final String MSGROWID = "msgRowId";
    public static final String MSGID = "msgId";
    public static final String RECEIVEID = "receiveId";
    public static final String SENDID = "sendId";
    public static final String TQRCODEVIEW = "TQrcodeView";
    public static final String MQRODEVIEW = "MQrcodeView";
    public static final String QRCODEUI_KEY = "com.melmetec.qrcodeui.QrCodeUI";
    /**
     * FROM_MESSAGE_DETAIL_ADAPTER is 0 and FROM_FILE_DUMP is 1, both ints. FROM_GROUP and
     * FROM_GROUP_DUMP below are strings, so the two kinds never compare equal to each other.
     */
    public static final int FROM_MESSAGE_DETAIL_ADAPTER = 0;
    public static final int FROM_FILE_DUMP = 1;
    public static final String FROM_GROUP = "from_group";
    public static final String FROM_GROUP_DUMP = "from_group_dump";

    /**
     * The stored key is "EXTRA_FORWAR_DCONV_ID", not the field name. Writer and reader must both
     * use this constant, because a key typed by hand from the name would not match.
     */
    public static final String EXTRA_FORWARDING_CONVERSATION_ID = "EXTRA_FORWAR_DCONV_ID";
    public static final String JUMP_TO_CHAT_FROM_SEARCH = "JUMP_TO_CHAT_FROM_SEARCH";
    public static final String ACTION_MEETING_NOTIFY = "action_meeting_notify";
    public static final String TPAN_COME_ON = "tpan_come_on";

    public static final String JUMP_TO_CHAT_FROM_SEARCH_ROWID = "JUMP_TO_CHAT_FROM_SEARCH_ROWID";

    public static final String JUMP_TO_CHAT_FROM_SEARCH_MSGID = "JUMP_TO_CHAT_FROM_SEARCH_MSGID";

    public static final String ICON_STATUS_KEY = "iconStatus";
    public static final String TPAN_PASSWORD = "tpan_password";
    public static final String TPAN_FOLDER_DIRECTORY = "tpan_folder_directory";
    //本地联系人选择页面已选择联系人的key
    public static final String FLAG_ALREADY_SELECTED_LIST = "selected_list";
    public static final String EXTRA_IS_MEETING = "EXTRA_IS_MEETING";
    public static final String UNREADLIST_KEY = "key_unread_list";
    public static final String EXTRA_MEETING_CANCEL = "EXTRA_MEETING_CANCEL";

    public static final String MPAAS_UPDATE = "com.melmetec.tchats.mpaasbundle.update.MpaasUpdateVersion";

    public static final String PULL_DOWN_REFRESH = "PULL_DOWN_REFRESH";

    public static final String IS_FROM_SHARED_SELECTED = "IS_FROM_SHARED_SELECTED";

    public static final String IS_HAS_UNREAD = "IS_HAS_UNREAD";

    public static final String FILE_SIZE = "filesize";
    /**
     * FILE_SIZE holds "filesize" and this holds "file_size", so they are two different Bundle
     * keys. After putLong(FILE_SIZE, 2048), getLong(FILE_SIZE_SCP) finds no entry and returns 0.
     */
    public static final String FILE_SIZE_SCP = "file_size";
    public static final String FILE_NAME = "filename";
    /**
     * Same split as the size keys: "filename" and "file_name" are distinct, and FILENAME
     * ("fileName") is a third key.
     */
    public static final String FILE_NAME_SCP = "file_name";

    public static final String SELECT_PAGE_FINISH = "select_page_finish";
    public static final String SHOW_PIC_FILE_PATH = "SHOW_PIC_FILE_PATH";

    public static final String SELECT_FRIEND_CPYID = "select_company_id";
    public static final String FORWARD_CPYID = "forward_cpyid";
    public static final String PHONE_NUMBER = "phonenumber";
    public static final String KEYBOARD_TAG = "keyboard_tag";
    //会话ID
    public static final String EXTRA_CONVERSATION_ID = "EXTRA_CONV_ID";
    //会话名称
    public static final String EXTRA_CONV_NAME = "EXTRA_CONVER_NAME";
    //消息未读数
    public static final String EXTRA_CONV_UNREAD_NUMBER = "EXTRA_CONV_UNREAD_NUMBER";
    /**
     * Values here are spelled independently of the field names; EXTRA_CONV_NAME, for instance,
     * stores "EXTRA_CONVER_NAME". Always pass the constant, never a string built from the name.
     */
    public static final String EXTAR_BATCH_MEMBER = "EXTAR_BATCH_MEMBER";
    public static final String EXTRA_FROMCONVERSATION_LIST = "EXTRA_FROMCONVERSATIONLIST";

    public static final String ACTION_CALLDETAIL_ACTIVITY = "IntentAction_CallDetailsActivity";
    public static final String ACTION_CHATSETTINGACTIVITY = "IntentAction_ChatSetingActivity";
    public static final String ACTION_COMUSEAPPEDITACTIVITY = "IntentAction_ComUseAppEditActivity";
    public static final String ACTION_CONTACTLISTIMPORTACTIVITY = "IntentAction_ContactListImportActivity";
    public static final String ACTION_CONVERSATIONMSGSEARCH_ACTIVITY = "IntentAction_ConversationMessageSearchActivity";
    public static final String ACTION_DISCUSSINFOSET_ACTIVITY = "IntentAction_DiscussionInfoSetingActivity";
    public static final String ACTION_DOWNLOADMANAGERMAINACTIVITY = "IntentAction_DownloadManagerMainActivity";
    public static final String ACTION_FACEDETECTACTIVITY = "IntentAction_FaceDetectActivity";
    public static final String ACTION_FACELIVENESSEXPACTIVITY = "IntentAction_FaceLivenessExpActivity";
    public static final String ACTION_GROUPUNREAD_ACTIVITY = "IntentAction_GroupUnReadActivity";
    public static final String ACTION_IMAGECLIPACTIVITY = "IntentAction_ImageClipActivity";
    public static final String ACTION_INDUSTRYWEBTAGACTIVITY = "IntentAction_IndustryWebTagActivity";
    public static final String ACTION_INTENTACTION_CUSTOMCONTACTDETAILACTIVITY = "IntentAction_CustomContactDetailActivity";
    public static final String ACTION_JITSIMEETACTIVITY = "IntentAction_JitsiMeetActivity";
    public static final String ACTION_MAINLAUNCHER = "IntentAction_MainLauncher";
    public static final String ACTION_MEETINGDETAILACTIVITY = "IntentAction_MeetingDetailActivity";
    public static final String ACTION_MEETINGLISTACTIVITY = "IntentAction_MeetingLiACTION_CHAT_ACTIVITYstActivity";
    public static final String ACTION_MESSAGEINFO_ACTIVITY = "IntentAction_MessageInfoActivity";
    public static final String ACTION_MSGNOTIFYSETTINGACTIVITY = "IntentAction_MsgNotifySettingActivity";
    public static final String ACTION_NETMEETINGCALLINGDETAILACTIVITY = "IntentAction_NetMeetingCallingDetailActivity";
    public static final String ACTION_OPEN_FILE_ACTIVITY = "IntentAction_Open_File_Activity";
    public static final String ACTION_OPEN_PHOTO_DETAIL_ACTIVITY = "IntentAction_Open_Photo_Detail_Activity";
    public static final String ACTION_OPEN_PLAYAUDIO_ACTIVITY = "IntentAction_Open_PlayAudio_Activity";
    public static final String ACTION_PERSONDETAILEDITACTIVITY = "IntentAction_PersonDetailEditActivity";
    public static final String ACTION_PHOTOGRIDVIEWACTIVITY = "IntentAction_PhotoGridViewActivity";
    public static final String ACTION_PHOTOVIEWACTIVITY = "IntentAction_PhotoViewActivity";
    public static final String ACTION_QRCODESCAN_ACTIVITY = "action_qrcode_scan";
    public static final String ACTION_QRCODESCAN_MPAAS_ACTIVITY = "action_qrcode_mpassscan";
    public static final String ACTION_QUESTIONFEEDBACKACTIVITY = "IntentAction_QuestionFeedbackActivity";
    /**
     * Same text as ACTION_QRCODESCAN_ACTIVITY, so both names start the same action.
     * ACTION_QRCODESCAN_MPAAS_ACTIVITY is the one with distinct text.
     */
    public static final String ACTION_QUICK_RESPONSE_CODE_SCAN_ACTIVITY = "action_qrcode_scan";
    public static final String ACTION_REDENVELOPEQUERY = "com.melmetec.RedEnvelopeQuery.intent";
    public static final String ACTION_REDENVELOPESENDACTIVITY = "IntentAction_RedEnvelopeSendActivity";
    public static final String ACTION_REDENVELOPESENDBRANCHACTIVITY = "IntentAction_RedEnvelopeSendBranchActivity";
    public static final String ACTION_RESFILELISTACTIVITY = "IntentAction_ResFileListActivity";
    public static final String ACTION_SCREENPROTECTACTIVITY = "IntentAction_ScreenProtectActivity";
    public static final String ACTION_SINGVIDEOCHATACTIVITY = "IntentAction_SingleVideoChatActivity";
    public static final String ACTION_SMALLVEDIO_ACTIVITY = "IntentAction_SmallVideoActvity";
    public static final String ACTION_SSCHATACTIVITY = "IntentAction_SSChatActivity";
    public static final String ACTION_TCHATDISKSHOWOTHERSHARELISTACTIVITY = "IntentAction_TchatDiskShowOtherShareListActivity";
    public static final String ACTION_TELECONFERENCINGDETAIL = "IntentAction_TeleconferencingDetail";
    public static final String ACTION_TELECONFERENCINGINVITATEACTIVITY = "IntentAction_TeleconferencingInvitateActivity";
    public static final String ACTION_TELMEETINGDETAILACTIVITY = "IntentAction_TelMeetingDetailActivity";
    public static final String ACTION_VEDIOGROUPCHATDETAIL = "IntentAction_VedioGroupChatDetail";
    public static final String ACTION_VOIPMEETINGDETAILACTIVITY = "IntentAction_VoipMeetingDetailActivity";
    public static final String ACTION_WIQUERYCOMPANYINFOACTIVITY = "IntentAction_WiQueryCompanyInfoActivity";
    public static final int ADDRESS_LIST = 1;
    public static final String ADMEDIAUI_KEY = "com.melmetec.admediaui.AdMediaUI";
    public static final String AIUI_KEY = "com.melmetec.aiui.AiUI";
    public static final String AUDIODURATION = "AudioDuration";
    public static final String BASEUI = "com.melmetec.baseui.BaseUi";
    public static final String BROWSER_KEY = "com.melmetec.browser";
    public static final String CALL_DETAIL_KEY = "call_detail_key";
    public static final int CANCLE = 4;
    public static final String CLASSNAME_ADVERTISEACTIVITY = "com.melmetec.admediaui.ui.AdvertiseActivity";
    public static final String CLASSNAME_QUICKRESPONSECODESCANACTIVITY = "com.melmetec.qrcodeui.ui.QuickResponseCodeScanActivity";
    public static final String COMING_KEY = "coming_key";
    public static final String DEST_DISK_ID = "dest_disk_id";
    public static final String DETAIL_SCREEN_PROTECT_TYPE = "DetailScreenProtectType";
    public static final String DISK_ID_KEY = "diskId";
    public static final String DISTINGUISHQRCODEACTIVITY = "com.melmetec.qrcodeui.ui.DistinguishQrCodeActivity";
    public static final String DOWNLOADUI_KEY = "com.melmetec.downloadui";
    public static final String DOWNLOAD_PIC = "downLoadPic";
    public static final String EXTMAINACTIVITY_KEY = "ExtMainActivity";
    public static final String EXTRA_IMAGE_URL = "image_url";
    public static final String EXTRA_TIME = "time";
    public static final String FACE_DETECT_ACTIVITY = "FaceDetectActivity";
    public static final String FEED_BACK_CHOSED_ACCOUNT = "chosed_account";
    public static final String FILE_PROCESS_KEY = "process";
    public static final String FINDUSER_PWD_ACTIVITY_KEY = "IntentAction_FindUserPwdActivity";
    public static final String FIRECOUNTTIME = "fireCountTime";
    public static final String FIRETIME = "fireTime";
    public static final String FLAG_BACK_LOGIN = "flag_back_login";
    public static final String GOGALLERY = "goGallery";
    public static final String GROUPID = "groupId";
    public static final String IMGPATH = "imgPath";
    public static final String IMGPOSITION = "imgPosition";
    public static final String INPUTUSER_PWD_ACTIVITY_KEY = "IntentAction_InputUserPwdActivity";
    public static final String ISFROMCHAT = "isFromChat";
    public static final String ISFROMWORKLISTADAPTER = "isFromWorkListAdapter";
    public static final String ISGROUP = "isGroup";
    public static final String ISSHOWBORDER = "isShowBorder";
    public static final String ISSHOWSELECT = "isShowSelect";
    public static final String IS_SHOW_DIALOG = "isShowDialog";
    /**
     * This and PLUS_99 are display text, not keys. They are fixed in code rather than read from
     * resources, so they do not change with the device language.
     */
    public static final String KB_0 = "0KB";
    public static final String LOCATION_FILEPATH = "location_filePath";
    public static final String LOCATION_LATITUDE = "location_latitude";
    public static final String LOCATION_LONGITUDE = "location_longitude";
    public static final String MCHILDFRAGMENTMANAGER = "mChildFragmentManager";
    /**
     * A plain int constant, inlined into every caller at compile time. Changing it requires
     * rebuilding each module that reads it, not just this class.
     */
    public static final int MESSAGE_PAGE_COUNT = 20;
    public static final String MINTO = "mInto";
    public static final int MSG_STATUS_WITHDRAW = 6;
    public static final String NEW_OUTGOING_CALL_KEY = "android.intent.action.NEW_OUTGOING_CALL";
    public static final String NOTICE_FINISH_CURRENT_ACTIVITY = "notice_finish_current_activity";
    public static final String OK = "ok";
    public static final String PACKAGE_KEY = "package";
    public static final String PASSWORD = "password";
    public static final String PHONE_STATE_KEY = "android.intent.action.PHONE_STATE";
    public static final String PLUS_99 = "99+";
    public static final String PREVIEWCOMEON = "PreviewComeOn";
    public static final String RECEIVERID = "receiverID";
    public static final String REDPACKETUI_KEY = "com.melmetec.redpacketui.RedPacketUi";
    public static final String RED_BAG_ID = "redBagID";
    /**
     * 1001 fits in the lower 16 bits, the range that request codes started from fragment-based
     * activities of the support library must stay within.
     */
    public static final int REQUESE_CODE_SELECT_TARGET_FOLDER = 1001;
    public static final String SETTINGS = "com.android.settings";
    public static final String SHAREID = "shareid";
    public static final int SHARE_TYPE = 2;
    public static final String SINGLEVIDEO_ACTIVITY = "SingleVideoChatActivity";
    public static final String SOURCE_MSTPID = "source_mstpid";
    public static final String START_KEEP_ALIVE = "openKeepAlive";
    public static final String TCHATDISKMYFILEACTIVITY = "com.melmetec.tpanui.ui.TchatDiskMyFileActivity";
    public static final String TCHATDISKMYFILEACTIVITY_NAME = "TchatDiskMyFileActivity";
    /**
     * A compile-time boolean, so javac may omit code under if (TCHAT_CUSTOM) from compiled
     * callers. Flipping it takes a rebuild of every module that tests it.
     */
    public static final boolean TCHAT_CUSTOM = false;
    public static final String TCHAT_PACKAGE_NAME = "com.melmetec.tchats";
    public static final String TPANUI_KEY = "com.melmetec.tpanui.TpanUI";
    public static final String TPAN_LOCAL_FILE_NAME = "TPAN_LOCAL_FILE_NAME";
    public static final String TPAN_UPLOAD_LIST = "tpan_upload_list";
    public static final String TYPE_KEY = "type_key";
    public static final String UI_VERSION = "UIVersion";
    /**
     * VDIALOG_CANCEL (100) and VDIALOG_OK (101) are adjacent codes. They differ from CANCLE's 4
     * and from the platform activity result codes 0 and -1.
     */
    public static final int VDIALOG_CANCEL = 100;
    public static final int VDIALOG_OK = 101;
    public static final String VIDEO_TYPE_KEY = "video_type_key";
    public static final String VOIPUI_KEY = "com.melmetec.voip.ui.VoipUi";
    public static final String WICREATEORRESESETGESTUREPWDACTIVITY_KEY = "IntentAction_WiCreateOrResetGesturePwdActivity";
    /**
     * Inlined into callers like TCHAT_CUSTOM. Its lower-case name does not change that it is a
     * compile-time constant.
     */
    public static final boolean isAppAuth = true;

}
