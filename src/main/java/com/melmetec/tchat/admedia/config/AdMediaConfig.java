/*
 * Holds constants shared by the ad-media code: broadcast action names, preference and extra keys,
 * default image names, ad location labels, numeric announcement types and message codes, and the
 * directory used for ad images. All of the values are static and final.
 */
package com.melmetec.tchat.admedia.config;

import com.melmetec.tchat.util.FileUtil;

import java.io.File;

public class AdMediaConfig {

	public static final String ACTION_UPDATE_POLICY_BANNER = "action_update_policy_banner";// 更新Banner策略
	public static final String ACTION_UPDATE_POLICY_START_PAGE = "action_update_policy_start_page";// 更新启动页策略

	public static final String SHARE_PREFERENCE_FILE_KEY_WELCOME_OLD = "sharepreference_admedia_welcome";

	public static final String DISCARD_SP_KEY_SHOW_ADVER_TIME_RECORD = "show_adver_time_record";

	public static final String FILE_NAMES_FLAG = "file_names";
	public static final String ANNID_FLAG = "_annid";

	public static final String LOCATION_WELCOME = "启动";
	public static final String LOCATION_WORKING = "伴事";
	public static final String LOCATION_FINANCE = "财务";
	public static final String LOCATION_TCHAT = "T信";

	public static final String DOWNLOADED_ADVER = "DOWNLOADED_ADVER";
	public static final String DOWNLOADED_ADVER_PATH = "DOWNLOADED_ADVER_PATH";

	public static final String ADMEDIA_ADD_ADVERTISEMENT = "ADMEDIA_ADD_ADVERTISEMENT";
	public static final String ADMEDIA_DEL_ADVERTISEMENT = "ADMEDIA_DEL_ADVERTISEMENT";

	public final static int WELCOME_ADVER_CHANGE_SIZE = 20;

	public static final String TDOWNLOAD_INFO = "TDOWNLOAD_INFO";
	public static final String TDOWNLOAD_ADVER_ACTION = "TDOWNLOAD_ADVER_ACTION";

	public static final String ANNO_CLICK_JUMP_URL = "http://www.company.example/";// 配置banner和启动页点击跳转地址
	public static final String ANNO_IMAGE_WELCOME1 = "w1";// 默认的启动图片
	public static final String ANNO_IMAGE_WELCOME2 = "w2";// 默认的启动图片
	public static final String ANNO_IMAGE_WELCOME3 = "w3";// 默认的启动图片
	/**
	 * PopupAdvertiseManager.getDefaultAdvertisement uses this as the image id of its fallback
	 * popup ad.
	 */
	public static final String ANNO_WELCOME_DEFAULT_IMAGE = "start_page_top";

	public static final String IMAGE_URL = "IMAGE_URL";
	/**
	 * The image file extension, including its leading dot.
	 */
	public static final String IMAGE_TYPE = ".png";

	public static final String WELCOME_IMAGE_PATH_URL = "WelcomeImagePathUrl";

	public static final String FILE_AD_MEDIA_CACHE = "FILE_AD_MEDIA_CACHE";

	public static final String WELCOME_IMAGE_PATH = "WelcomeImagePath";
	public static final String WELCOME_IMAGE_BEGIN_DATA = "WelcomeImageBeginData";
	public static final String WELCOME_IMAGE_END_DATA = "WelcomeImageEndData";
	public static final String WELCOME_IMAGE_HAS_SHOW = "WelcomeImageHasShow";

	/**
	 * Announcement type codes; PopupAdvertiseManager uses ANNONTYPE_POPUP both as its annType and
	 * when it builds local picture paths.
	 */
	public static final int ANNONTYPE_TCHAT = 8;
	public static final int ANNONTYPE_FINANCE = 10;
	public static final int ANNONTYPE_INITPAGE = 6;
	public static final int ANNONTYPE_POPUP = 7;

	public static final int ANNONTYPE_WORKINGPAGE = 3;// 伴事首页广告轮播图
	public static final int ANNONTYPE_WELCOMEPAGE = 4;

	/**
	 * Values overlap across groups: ADMEDIA_SERVERSMSG and ORG_ANNOUNCE are both 1,
	 * ADMEDIA_DOWNLOADED_ADVER and ANNONTYPE_WELCOMEPAGE are both 4, and SYSTEM_ANNOUNCE and
	 * ADMEDIA_INITDB_OK_BROADCAST are both 5. A bare number therefore does not tell which constant
	 * was meant.
	 */
	public static final int ADMEDIA_SERVERSMSG = 1;
	public static final int GROUP_ANNOUNCE = 2; // 工作圈
	public static final int ORG_ANNOUNCE = 1;
	public static final int SYSTEM_ANNOUNCE = 5; // 系统通知
	public static final int ADMEDIA_DOWNLOADED_ADVER = 4;
	public static final int ADMEDIA_INITDB_OK_BROADCAST = 5;
	public static final int ADMEDIA_SWITCH_COMPANY = 6;
	public static final int ADMEDIA_PERSIS_ADMEDIA = 7;

	public static final String KEY_MEDIA_DATA_JSON = "KEY_MEDIA_DATA_JSON";
	public static final String KEY_MEDIA_GROUP_ID = "KEY_GROUP_ID";
	public static final String KEY_MEDIA_COMPANY_ID = "KEY_MEDIA_COMPANY_ID";
	public static final String KEY_MEDIA_LOCATION_TYPE = "KEY_MEDIA_LOCATION_TYPE";
	public static final String KEY_AD_MEDIA_CACHE = "KEY_AD_MEDIA_CACHE";

	public static final String REDIRECTION_TYPE_H5 = "2";

	public static final String[] ADVERTISEMENT_HTML = { "https://www.company.example/mstp/", "https://www.company.example/mpayment/", "https://www.company.example/dss/" };

	public static final String[] ANNO_INIT_DEFAULT_IMAGES = { "guide1", "guide2", "guide3", "guide4" };// 初始化的默认图片，写死了。
	public static final String[] ANNO_WORKING_DEFAULT_IMAGES = { "banner01", "banner02", "banner03" };// Banner的默认图片

	/**
	 * Keys for the extras carried by policy update broadcasts.
	 */
	public static final String BR_KEY_UI_CONTENT = "br_key_policy_ui_content";
	public static final String BR_KEY_CHANNEL_SERVICE_WINDOW = "br_key_channel_service_window";
	public static final String BR_KEY_POLICY_TRIGGER_ID = "br_key_policy_triggerId";
	public static final String BR_KEY_POLICY_POLICY_ID = "br_key_policy_policyId";
	public static final String BR_KEY_POLICY_CPY_ID = "br_key_policy_cpyId";
	public static final String BR_KEY_POLICY_CONTENT_ID = "br_key_policy_contentId";
	public static final String BR_KEY_POLICY_VALID = "br_key_policy_valid";

	/**
	 * APP_ROOT_DIR followed by AnnoImages and a trailing separator, so a file name can be appended
	 * directly. It is computed once, when this class is loaded, from the value APP_ROOT_DIR holds
	 * at that time.
	 */
	public static final String ANNOIMAGEPATH = FileUtil.APP_ROOT_DIR + "AnnoImages" + File.separator;
	public static final String SEPARATOR = File.separator;

}
