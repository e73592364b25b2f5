/*
 * Holds shared constants for the ebank module: component keys, intent actions and broadcast names,
 * extra keys, configuration keys and a few flag values. EBankImAdapter and EBankUserAdapter pass
 * IM and USER to Base.getComponent to find their components. Extending ScpBaseConstant means
 * implementers also see that interface's constants.
 */
package com.melmetec.tchat.ebank.constants;

import com.melmetec.tchat.constants.ScpBaseConstant;
import com.melmetec.tchat.contacts.define.ITContacts;

/**
 * Every field here is implicitly public static final, so any implementing class can read them
 * unqualified and none can be reassigned.
 */
public interface IEBankConstants extends ScpBaseConstant {
    int AINIMATION_TIME = 1000;//动画总时长

    /**
     * String keys, not class objects, are passed to Base.getComponent, and callers cast the result
     * themselves.
     */
    String IM = "com.melmetec.tchat.im.TIM";
    String CONTACT = "com.melmetec.tchat.contacts.TContacts";
    String USER = "com.melmetec.tchat.user.TUser";
    String MEETING = "com.melmetec.tchat.meeting.TMeeting";

    /////////////////////////////////////////////////////
    // companyContent
    /////////////////////////////////////////////////////
    String ACTION_CREATEANDADDCOMPANYACTIVITY = "IntentAction_CreateAndAddCompanyActivity";
    String ACTION_MAINACTIVITY = "IntentAction_MainActivity";
    String ACTION_MODIFYNAMEACTIVITY = "IntentAction_ModifyNameActivity";
    /**
     * Takes its value from ITContacts, so receivers listening on either name match the same
     * action.
     */
    String ACTION_PUSH_DELETE_COMPANY = ITContacts.ACTION_PUSH_DELETE_COMPANY;
    String ACTION_FORWARDING_SWITCH_CPYID = "action_forwarding_switch_cpyid";
    String ACTION_HAS_UNREAD_MSG = "action_has_unread_msg";//更新聊天消息未读消息的status
    String ACTION_CONTACT_ICON_UPDATED = "action_contact_icon_uodated";//联系人头像更新action
    String EXTRA_TIME = "time";
    String MODIFY_NAME_OPT=   "MODIFY_NAME_OPT_TYPE";//修改昵称界面修改操作类型
    String MODIFY_NAME_OPT_SWITCH_COMPANY=  "MODIFY_NAME_OPT_SWITCH_COMPANY";//封装修改昵称界面操作类型：转接

    ////////////////////////////////////////////////
    String APP_ANIMATIONCONFIG = "App_AnimationConfig";
    String ORG_ID = "ORG_ID";
    String ORG_NAME = "ORG_NAME";
    String CHECK_LOGIN = "checkLogin";
    String VOIP_HE_WAS_KICKED = "com.melmetec.thcat.voip.he.was.kicked";
    String KICK_OFF = "KICK_OFF";
    String QRCODE_SCAN_SUCCESS_BROADCAST = "com.melmetec.thcat.qrcode_scan_success.broadcast";  //扫描成功，关闭二维码页面标携带的信息
    String QRCODE_APPLY_BROADCAST = "qrcode_apply_broadcast";//扫码授权回调刷新控制面板
    String SET_OPEN_DRAWERLAYOUT_BROADCAST = "com.melmetec.thcat.set.open_drawerlayout.broadcast";  //设置企业列表状态标携带的信息
    String SET_BOTTOMVIEW_STATUS_BROADCAST = "com.melmetec.thcat.set.bottom.viewstatus.broadcast";  //设置底部viewpage显示状态标携带的信息
    String UPDATE_CHATMESSAGE_UNREAD_COUNT_BROADCAST = "com.melmetec.tchat.main.unread.broadCast"; //更新未读消息
    String UPDATE_CPY_LOGO_BROADCAST = "update_cpy_logo_broadcast"; //更新企业logo广播
    String CONTACT_UPDATE_COMPANY_LIST = "contact_update_company_list";//联系人列表更新企业列表广播
    int FLAG_FIRST = 1;
    String BOTTOMVIEWSTATUS_KEY = "bottomViewStatus";  //底部viewpage显示状态
    String FRIEND_SWITCH = "App_FriendSwitch";
    String BANK_HOME_LOADING = "App_BankHomeLoading";
    String BANK_HOME_TITLE = "App_BankHomeTitle";

    String UAID = "uaId";
    String ICONPATH = "iConPath";
    String COMPANY_ID = "companyId";
    String EXTRA_SOURCEID = "sourceId";
    String EXTRA_TITLEID = "titleID";
    String FILTERT = "App_FilterT";
    String SHOW_TITLEBAR = "App_ShowTitleBar";

    /**
     * These flags are strings, so compare them with equals; OPEN is "1" but SWITCH_OPEN is "0", so
     * the two cannot be used interchangeably.
     */
    String FRIEND_CIRCLE = "-1";
    String OPEN = "1";
    String SWITCH_OPEN = "0";

    int BANK_USER = 2;

    /////////////////////////////////////////////////
    //定制tag
    /////////////////////////////////////////////////
    boolean TCHAT_CUSTOM = false;//定制控制
    String HIDE_COMPANY_LIST = "App_Hide_CompanyList";//隐藏企业列表

    int HIDE_NONE = 0;
    int HIDE_ALL = 1;

}
