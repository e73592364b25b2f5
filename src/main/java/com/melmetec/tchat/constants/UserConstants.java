/*
 * Gathers constants for the login, account, sharing, verification, screen-protection and web-page
 * flows: extra keys, broadcast actions, handler codes and status values. Most fields are
 * compile-time constants whose values the compiler copies into callers. The four dialog strings
 * are instead fetched through CPResourceUtil.getStringContent when the class is initialized, so
 * they keep whatever text was returned at that moment. The class also holds one mutable static
 * flag, isInviteFinish, which every reader in the process shares.
 */
package com.melmetec.tchat.constants;

import com.melmetec.tchat.util.CPResourceUtil;

public class UserConstants {

    /** 返回结果key */
    public static final String KEY_LOGINRESULT_CODE = "loginresult_code";

    /** 重传存账户的来源 */
    public static final int OVERTIME_SAVED_ACCOUNT = 1;

    /** 最大错误次数 */
    public static final int MAX_WRONG_TIMES = 5;

    /** 当前没有上一次保存的账户 */
    public static final int NO_LAST_ACCOUNT = -2;

    /** 上一次没有保存账户名 */
    public static final int NO_LAST_ACCOUNT_PWD = -1;

    /** 上一次有保存账户 */
    public static final int HAS_LAST_ACCOUNT = 0;
    
    /**
     * The handler codes 100 to 105 are distinct within this class. The same name WIMESSAGE_SERVER
     * stands for 999 in MeetingConstants.
     */
    public static final int WIMESSAGE_SERVER = 100;

    public static final int THIRD_PARTY_LOGIN = 101;

    public static final int DELETE_OLD_APK = 102;

    public static final int SWITCH_COMPANY = 103;

    public static final int CHECK_TOKEN = 104;
    
    public static final int STOP_TOKEN_TASK = 105;

    public static final String INTENT_MSTP_SERVICE = "com.melmetec.mstpClient.service";

    public static final String APK_SUFFIX = ".apk";

    public static final String AUTHORIZE_CODE = "AUTHORIZE_CODE";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String CLIENT_ID = "client_id";//全局唯一，聊天，公告等服务访问是用来作为URL参数放传递用
    /** TCHATS使用 */
    public static final int APP_UNLOGIN = 0;//无登录操作
    /**
     * The login states run in order from APP_UNLOGIN (0) to 4, so a state field that was never set
     * reads as not logged in.
     */
    public static final int APP_LOGINING = 1;//登录中
    public static final int APP_LOGIN_SUCCESSED = 2;//登录成功
    public static final int APP_LOGIN_FAILED = 3;//登录失败
    public static final int APP_LOGIN_OVERTIME = 4;//登录超时
    public static final int RC_AUTH = 1234;

    /** Http请求的信息，临时属性 */
    public static final String KEY_HTTP_PARAM = "param";
    /**
     * These are the keys of the map that holds one HTTP exchange. Lookups are exact string matches
     * on these lower-case names.
     */
    public static final String KEY_HTTP_HEADER = "headers";
    public static final String KEY_HTTP_BODY = "body";//response有值
    public static final String KEY_HTTP_CODE = "code";//response有值
    public static final String KEY_HTTP_VERSION = "version";
    public static final String KEY_HTTP_METHOD = "method";
    public static final String KEY_HTTP_PATH = "path";
    public static final String KEY_HTTP_REQID = "reqid";
    public static final String KEY_HTTP_TIMESTAMP = "timestamp";

    //分享的key
    public static final String KEY_SHARE_CONTENT_TYPE = "key_share_content_type";
    
    //分享名片二维码结果的key
    public static final String KEY_SHARE_CARD_QRCODE_RESULT = "key_share_card_qrcode_result";
    //分享名片二维码图片路径的key
    public static final String KEY_SHARE_CARD_QRCODE_IMAGE_PATH = "key_share_card_qrcode_image_path";
    
    //请求分享数据给H5的key
    public static final String KEY_SHARE_DATA = "key_share_data";
    //请求选择联系人的回调结果分享数据给H5的key
    public static final String KEY_SHARE_DATA_RESPONSE = "key_share_data_response";

    //校验用户密码结果的key
    public static final String KEY_VERIFY_USER_PWD_SIGNATURE = "key_verify_user_pwd_signature";
    public static final String KEY_VERIFY_USER_PWD_CODE = "key_verify_user_pwd_code";
    public static final String KEY_VERIFY_USER_PWD_ERROR_MSG = "key_verify_user_pwd_error_msg";
    
    //分享选择的联系人返回给TCHATS
    public static final String KEY_SHARE_DATA_SELECT_CONTACT = "key_share_data_select_contact";
    
    /**
     * 好友单独列为一家公司
     */
    public static final int FRIEND_COMPANY_ID = -1;

    public static final String CHECK_PHONE_NUMBER_RESULT_KEY = "checkPhoneNumberResult";
    public static final String CHAGE_PHONE_NUMBER_RESULT_KEY = "chagePhoneNumberResult";
    public static final String GET_VERIFY_CODE_RESULT_KEY = "getvCodeResult";
    public static final String GET_USER_SEC_QUESTION_RESULT_KEY = "getUserSecQuestionResult";
    public static final String GET_USER_DEVICE_RESULT_KEY = "getUserDeviceResult";

    /**
     * 业务服务代码
     */
    public static final String SERVICE_NAME = "service_name";
    /**
     * These are the service codes passed under SERVICE_NAME. Each value is distinct, so a single
     * string selects a single service.
     */
    public static final String MSTP_SERVICE_NAME = "mstp";
    public static final String IDM_SERVICE_NAME = "idm_service_name";
    public static final String CONF_SERVICE_NAME = "conf";
    public static final String BOS_SERVICE_NAME = "bos";
    public static final String NEWS_SERVICE_NAME = "news";
    public static final String MALL_SERVICE_NAME = "mall";
    public static final String TRAVEL_SERVICE_NAME = "travel";

    /**
     * This field is not final, so it is not a compile-time constant: it starts as true, any class
     * can set it, and reads go to the shared field rather than a copied value.
     */
    public static boolean isInviteFinish = true;

    /**
     * 图形验证码
     */
    public static final String IMGVERIFYKEY_KEY = "imgVerifyKey";
    public static final String IMGVERIFYCODE_KEY = "imgVerifyCode";
    public static final String VALIDSUCCESS = "validSuccess";
    public static final String VALIDTIME = "validTime";

    /**
     * The password model codes are strings, so they must be compared with equals. "0" and "1" are
     * the only values defined.
     */
    public static final String PWD_MODEL_0 = "0";
    public static final String PWD_MODEL_1 = "1";

    /**
     * The text is the decimal form of Long.MIN_VALUE, whereas ScpBaseConstant.UNVALID_COMPANYID is
     * "0". A company id checked against one of these markers will not match the other.
     */
    public static final String UNVALID_COMPANYID = "-9223372036854775808";


    /**
     * The default failure value "-1" and the codes "100001" and "100002" below are strings, so a
     * numeric code has to be turned into text before it is compared.
     */
    public static final String VALIDSUFAILDEFAULT_VALUE = "-1";

    /**
     * 图形验证码验证超出最大次数
     */
    public static final String VALIDSUFAILDE_MAX_COUT_VALUE = "100001";
    /**
     * 图形验证码超时
     */
    public static final String VALIDSUFAILDE_TIMEOUT_VALUE = "100002";

    /** SCP 登录界面显示标题 */
    public static final String KEY_SHOW_TITLE_BAR = "showTitleBar";

    /***是否是夜间模式**/
    public static final String KEY_IS_DARK_MODE = "isDarkMode";

    /**
     * 用户登录状态
     */
    public static final String ACTION_LOGIN_STATE = "action_login_state";
    public static final String KEY_LOGIN_STATE = "login_state";

    public static final String ACTION_USER_LOGIN_SUCCESS = "ACTION_USER_LOGIN_SUCCESS";
    
    public static final String ACTION_SHARE_DATA = "action_share_data";
    
    public static final String ACTION_SHARE_DATA_RESPONSE = "action_share_data_response";
    
    public static final String ACTION_SHARE_DATA_SELECT_CONTACT ="action_share_data_select_contact";
    /**微信分享广播**/
    public static final String ACTION_SHARE_CARD_QRCODE_IN_WECHAT = "action_share_card_qrcode_in_wechat";
    public static final String ACTION_SHARE_CARD_QRCODE_IN_WECHAT_RESPONSE = "action_share_card_qrcode_in_wechat_response";
    
    /**企业名片二维码名片分享**/
    public static final String ACTION_SHARE_CARD_QRCODE_IN_BIZMATE = "action_share_card_qrcode_in_bizmate";
    public static final String ACTION_SHARE_CARD_QRCODE_IN_BIZMATE_RESPONSE = "action_share_card_qrcode_in_bizmate_response";

    /**
     * 更新本地Token的广播
     */
    public static final String ACTION_UPDATE_ACCESS_TOKEN = "updateAccessToken";


    /**
     * 锁屏保护类型
     */
    public static final String SCREENPROTECT_TYPE ="ScreenProtectType";

    /**
     * 锁屏保护方式
     */
    public static final int SCREENPROTECT_NONE = 0;
    /**
     * SCREENPROTECT_BOTH (3) equals FINGERPRINT (1) | GESTURE (2), that is, the two single modes
     * combined, and 0 means no protection.
     */
    public static final int SCREENPROTECT_FINGERPRINT = 1;
    public static final int SCREENPROTECT_GESTURE = 2;
    public static final int SCREENPROTECT_BOTH = 3;
    /**
     * This string and the three other dialog strings are looked up once, when UserConstants is
     * first initialized. Reading any of the four triggers that initialization, which reading a
     * compile-time constant does not, and a later change to the resource is not seen here.
     */
    public static final String DEVICELOCK_DIALOG_TITLE = CPResourceUtil.getStringContent("security_device_locked");
    /**
     * 60 and 24 are compile-time ints that go with the lock and loss dialogs, unlike their titles
     * and contents, which come from resources.
     */
    public static final int DEVICELOCK_DIALOG_TIME = 60;
    public static final String DEVICELOCK_DIALOG_CONTENT = CPResourceUtil.getStringContent("security_device_unlock_counter");
    public static final String DEVICELOSE_DIALOG_TITLE = CPResourceUtil.getStringContent("security_device_report_loss");
    public static final int DEVICELOSE_DIALOG_TIME = 24;
    public static final String DEVICELOSE_DIALOG_CONTENT = CPResourceUtil.getStringContent("security_device_write_off_warning");

    /**
     * 直接跳转分享H5页面
     */
    public static final String INTENT_ACTION_GET_UNLOGIN_TOKEN_REQUEST = "getUnLoginTokenRequest";
    public static final String INTENT_WEB_CONTENT = "intent_web_content";
    public static final String INTENT_WEB_CHAT_ID = "intent_web_chat_id";
    public static final String INTENT_WEB_TYPE = "intent_web_type";
    public static final String INTENT_WEB_URL = "intent_web_url";
    public static final String ACTION_SEND_WEB_CONTENT = "action_send_web_content";
    public static final String ACTION_SHARE_WEB_CONTENT = "action_share_web_content";

    /***校验接口的action***/
    public static final String ACTION_VERIFY_USER_PWD_FOR_H5 = "action_verify_user_pwd_for_h5";

}
