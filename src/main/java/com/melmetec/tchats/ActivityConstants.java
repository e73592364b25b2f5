/*
 * Collects shared constants as interface fields, which Java makes implicitly public, static and
 * final. They cover time limits in milliseconds, bundle and preference keys, menu identifier
 * strings, fingerprint and gesture start codes, and an array of broadcast action names. Any class
 * can use them directly or by implementing the interface.
 */
package com.melmetec.tchats;

import com.melmetec.tchat.contacts.define.ITContacts;

public interface ActivityConstants {
    /**
     * 5 * 60 * 1000 = 300000 ms, which fits easily in an int.
     */
    int CHECK_SEND_TIME = 5 * 60 * 1000;// 单位毫秒 即5分钟
    /**
     * 60 * 1000 = 60000 ms.
     */
    int BB_TIMEOUT = 60 * 1000; // 单位毫秒 即超时60s
    /**
     * Key under which ActivityUtils.sendChatBigPicMessageBroadCast stores the selected image path
     * list, so a receiver must read the extra with this same key.
     */
    String BUNDLE_KDY  = "bundle_key";

	int COMPANY_PROCESSTYPE_LOADER  = 1980;
	int COMPANY_PROCESSTYPE_SWITCH  = 1990;


    String RESULT_SUCCESS    = "0";

	String CHECK_LOGIN_FAILED="false";
	String PHONE_NUM ="phone_num";

	int APP_ID_INVALID = 0;  //无效ID
	String NEWS_IDENTIFIER_STR = "menu_news";
	String WORKING_IDENTIFIER_STR = "menu_work";
	String MESSAGE_IDENTIFIER_STR = "menu_sms";
	String CONTACT_IDENTIFIER_STR = "menu_contacts";
	String VOIP_IDENTIFIER_STR = "menu_phone";
	String FIMAMCE_IDENTIFIER_STR = "menu_finance";
	String SETTING_IDENTIFIER_STR = "menu_myset";
    String WEBVIEW_IDENTIFIER_STR = "menu_webview";
	String UPDATE_FINGERPRINT_SETTINGS="update_fingerprint_settings";


	/**
	 * Broadcast action names. Intent actions match only on exact text, so every entry is a plain
	 * string, even the ones that look numeric. One entry is taken from ITContacts and carries
	 * whatever value that constant holds.
	 */
	String[] ACTIONSMAINACTIVITY = new String[]{
			"action_switch_company",
			"com.melmetec.thcat.load.data.broadcast",
			"com.melmetec.thcat.load.data.finish_broadcast",
            "select_enter_company",
            ITContacts.ACTION_PUSH_DELETE_COMPANY,
            "268437840",
            "268436504",
			"268437841",
			"268437831",
			"268436487",
			"536872456",
			"536872467",
			"sdk_status_chanage",
			"action_login_state",
			"action_change_headphoto",
			"com.melmetec.tchat.main.unread.broadCast",
			"com.melmetec.thcat.main.fragment.change.broadcast",
			"268435969",
			"com.melmetec.thcat.qrcode_scan_success.broadcast",
			"BACKUP_RECOVERY_CMD_STATE",
			"268441602",
			"268441102",
			"268441090",
			"qrcode_apply_broadcast",
			"action_forwarding_switch_cpyid",
			"268441857",
			"268435749",
			"update_cpy_logo_broadcast", //更新公司logo
			"CLEAR_ANNOUNCE_REDPOINT", //清除公告红色点
			"CLEAR_BANKNOTICE_REDPOINT", //清除流程公告红色点
			"CLEAR_TPAY_REDPOINT", //清除工作圈流程红色点
			"update_appplugin_repeat",
			"im_refresh_conversation",
			"UPDATE_REDPOINT",
			"im_refresh_main_redpoint",
			"update_appplugin_cache",
			"action_robot_unread",
			"action_robot_unread_list",
			"536873988",
			"268436548",
			"com.melmetec.thcat.set.voipicon.status.broadcast",
			"com.melmetec.thcat.set.open_drawerlayout.broadcast",
			"com.melmetec.thcat.set.bottom.viewstatus.broadcast",
			"action_enterprise_square",
			"268435974",
            "com.melmetec.thcat.switch_keeplive.broadcast",
		    "server_update_user_out",
            "app_init_completed",
            "app_init_stage_two_completed",
            "ON_PAGE_FINISHED",
			"contact_update_company_list",
			"com.melmetec.thcat.switch2back.broadcast",
			"action_share_web_content",
			"action_send_web_content",
			"action_share_data",
			"action_share_data_select_contact",
			"action_share_card_qrcode_in_bizmate",
			"action_share_card_qrcode_in_bizmate_response",
			"action_share_card_qrcode_in_wechat",
			"268436499",
			"action_contact_icon_uodated",
			"536872469",
			"268437858",
			"268436025",
			"action_update_policy_banner",
			"action_update_policy_pop_window",
			"action_update_policy_guide_page",
			"action_update_policy_start_page",
			"action_update_policy_float_window",
			"action_update_policy_arrow_guide",
			"ACTION_VIEW_SCREEN_SWITCH"
	};

	int MEETINGCHAT_OPEN=1;
	int MEETINGCHAT_CLOSE=2;
	//网页类型：协同办公
	int WEB_TYPE_OA = 1;
	//表格记录最多条数
	int TABLE_COUNT_FIVE = 5;
	int TABLE_COUNT_FOUR = 4;
	//选择联系人
	String SELECTCONTACT_WITHORGLIST_ACTIVITY = "SELECTCONTACT_WITHORGLIST_ACTIVITY";

    //菜单显示存储标识
	String TAB_TITLE="tab_title";
	//验证码
	String VERIFY_CODE="verify_code";

	String MAINACTIVITY_DESTROY="main_activity_destroy";

	/**
	 * The three start modes are distinct codes, 0x101, 0x102 and 0x103 (257, 258 and 259), so a
	 * switch over them can tell each one apart.
	 */
	int FINGERPRINT_START=0x101;
	int GESTURE_START=0x102;
	int GESTURE_AND_FINGERPRINT_START=0x103;

	String GESTURE_AND_FINGERPRINT="gesture_and_fingerprint";

	String SHOW_STATUS_BAR="show_status_bar";


	String QRCODE_NOT_SUPPORT="qrcode_not_support";

	int MAX_FILE_SIZE = 300;

}
