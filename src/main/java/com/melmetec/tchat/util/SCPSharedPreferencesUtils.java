/*
 * Wraps Android SharedPreferences in static getters and setters for app settings and small
 * per-user state. Each call either takes a Context or fetches one from AbstractBase, opens a named
 * preferences file in MODE_PRIVATE, and reads or writes one or a few keys. Values are spread over
 * several files: a default string file, separate boolean, float and long files, a message-settings
 * file, and files for single features. Per-user and per-company values are kept apart by joining
 * the current uaid and company id from AbstractBase into the key or the file name, so results
 * depend on who is logged in at call time. Most writes use commit(), which saves before returning;
 * the guide and report methods use apply(). Search history is stored as Gson JSON, while recent
 * users and database names are spread over numbered keys.
 */
package com.melmetec.tchat.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.meeting.message.FloatViewLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static and no preferences handle is cached, so callers need no setup beyond
 * AbstractBase being able to supply a Context.
 */
public class SCPSharedPreferencesUtils {

    /** 最大历史记录数量 */
    public static final int MAX_HISTROY = 10;

    private static final long MAX_LOCATION_DAY = 3;
    /**
     * Prefix that getDBIMEIKey puts in front of the imei and uaid pair.
     */
    private static final String PREFIX_DB = "DB_";
    private static final String ALL_MSG_NOTIFY_WITCH = "all_msg_switch";
    private static final String WORK_MSG_NOTIFY_WITCH = "work_msg_switch";
    private static final String TELVOICE_NOTIFY_WITCH = "telmeeting_voice_switch";
    private static final String VOICE_NOTIFY_WITCH = "voice_switch";
    private static final String VIBVATE_NOTIFY_WITCH = "viberate_switch";
    private static final String CHAT_PROTOL_VERSION = "chat_protol_version";
    private static final String CRASH_CONTENT = "crash_content";
    private static final String MEETING_CHAT_SHOW_SWITCH = "meeting_chat_show_switch";
    private static final String MEETING_CHAT_SHOW_SWITCH_FILE = "meeting_chat_show_switch_file";
    private static final String MSG_DETAIL_SHOW_SWITCH = "msg_detail_show_switch";
    private static final String ENCRYPT_MSG_WITCH = "encrypt_msg_switch";
    private static final String CHAT_BACK_COLOR = "chat_back_color";
    private static final String FORWARD_MESSAGE_FILE = "forward_message_file";
    private static final String FORWARD_MESSAGE_CONTENT = "forward_message_content";
    private static final String TEMP_LOCATION = "temp_location";
    private static final String SAVE_CHATAT_CONTENT = "chat_at_content";
    private static final String FORWARD_MESSAGE_CPYID = "forward_message_cpyid";
    private static final String TELMETTING_DRAFT = "telmetting_draft";
    private static final String VOIPMETTING_DRAFT = "voipmetting_draft";
    private static final String VOIPMETTING_DRAFT_MEMBER = "voipmetting_draft_member";
    private static final String TELMETTING_DRAFT_MEMBER = "telmetting_draft_member";
    private static final String METTING_DRAFT = "metting_draft";
    private static final String METTING_DRAFT_MEMBER = "metting_draft_member";
    /**
     * Suffix that closes the per-conversation key built by getMessageContent and
     * deleteMessageContentByConversationId, after the uaid, company id and conversation id.
     */
    private static final String CONVERSATION = "Conversation";
    private static final String DB_MOVE_ALL = "db_move_all";
    /**
     * Holds the count of names written by saveAllDbNames; getDBNameList reads the names back
     * through DB_MOVE_NAMES plus an index from 0 to this count minus one.
     */
    private static final String DB_MOVE_NAMES_SIZE = "db_move_names_size";
    private static final String DB_MOVE_NAMES = "db_move_names";
    private static final String LOGINUSERICON = "loginusericon";
    private static final String KEY_APP_VERSION = "last_app_version";

    /**
     * Prefix for the three recent-login slots, stored as recentUser1, recentUser2 and recentUser3
     * in the recently_login_user file.
     */
    private static final String RECENTUSER = "recentUser";
    /**
     * LOCATIONX, LOCATIONY and IS_MOVED live in the message-settings file; IS_MOVED becomes true
     * on the first saveNewCallViewLocation call.
     */
    private static final String LOCATIONX = "locationX";
    private static final String LOCATIONY = "locationY";
    private static final String IS_MOVED = "isMoved";
    private static final String OA_PUSHINFOR_KEY = "OA_Push_key";
    public static final String DATA_PATH = "/data/data/";
    public static final String SHARED_PATH = "/shared_prefs/";

    /** 设备登陆密码键值 */
    public static final String PASSWORD_KEY = "password_key";

    /** 用户最近一次登陆的accessKey */
    public static final String LAST_ACCESSKEY = "accessKey";

    /** 用户最近一次登陆的结果状态码 */
    public static final String LAST_LOGINRESULT = "loginresult";

    /**
     * Prefix that is joined to a component directory name; the stored int is read with default 1
     * and set to 2 by setshouldDBMoveFlag.
     */
    private static final String DB_MOVE = "db_move";
    public static final String FONT_ARGUMENT = "font_argument";

    /** 功能引导 */
    public static final String FUNCTION_GUIDE_FIRST = "function_guide_first_2.0.21";
    public static final String FUNCTION_GUIDE_SECOND = "function_guide_second_2.0.21";
    public static final String FUNCTION_GUIDE_THIRD = "function_guide_third_2.0.21";
    public static final String FUNCTION_GUIDE_FOURTH = "function_guide_fourth_2.0.21";
    public static final String FUNCTION_GUIDE_FIFTH = "function_guide_fifth";
    public static final String FUNCTION_WORK_MASK = "function_work_mask";

    /** 网络诊断 */
    public static final String FUNCTION_NET_WORK = "function_net_work";

    /** 底部导航引导 */
    public static final String USER_GUIDE = "user_guide";

    /** 手势操作引导 */
    public static final String GESTURE_GUIDE = "gesture_guide";

    /** 需要重置手势密码*/
    public static final String RESET_GESTURE_PASSWORD_FLAG = "reset_gesture_falg";

    /** 手势登陆错误次数 */
    public static final String GESTURELOGIN_FAILTIMES = "GestureLogin_FailTimes";

    /** 指纹登陆错误次数 */
    public static final String FINGETPRINT_LOGIN_FAILTIMES = "Fingerprint_Login_FailTimes";

    public static final String IP_FILE = "ip_file";

    /** 组件ChannelId索引SP名 */
    public static final String TCHAT_NOTIFICATION_CHANNELID_INDEX = "Tchat_notification_channelId_index";

    /** 组件铃声Uri描述 - 联系人 */
    public static final String SHARE_PREFERENCE_RING_KEY = "ringtone_sp_file";

    /** 联系人拼音更新标识 */
    public static final String CONTACT_PINYIN_UPDATED = "_contact_pinyin_updated";

    /** 应用程序升级tag */
    public static final String APK_DOWNLOAD_TAGID = "apk_download_tagid";

    /** 最近一次崩溃时间戳 */
    public static final String CRASH_KEY = "crash_key";

    public static final String CRASHLOG_PREFERENCE_FILE_KEY = "crashlog_preference_file_key";

    public static final String CRASHLOG_TIMESTAMP = "crashlog_timestamp";

    /** 默认sp文件 */
    public static final String SHARE_PREFERENCE_FILE_KEY = "sharepreference";

    /** 组件消息提醒 - 开关 */
    public static final String MESSAGE_PREFERENCE_FILE_KEY = "sharepreference_message_detail";

    /** 上报城市、次数*/
    public static final String REPORT_PREFERENCE_FILE_KEY = "sharepreference_policy_report_count";

    /** 是否是首次启动(第一次引导) */
    public static final String HAS_SHOW_GUIDE_KEY = "sharepreference_has_show_guide";

    /** sp boolean文件 */
    public static final String SHARE_PREFERENCE_BOOLEAN_FILE_KEY = "sharepreference_bool";

    /** sp Float文件 */
    public static final String SHARE_PREFERENCE_FLOAT_FILE__KEY = "sharepreference_float";

    /** sp long文件 */
    public static final String SHARE_PREFERENCE_LONG_FILE__KEY = "sharepreference_long";

    /** 定位信息 */
    public static final String LOCATION_TOTAL_TIME = "location_total_time";
    public static final String LOCATION_TIME_INFO = "location_time_info";
    public static final String LOCATION_START_DAY = "location_start_day";

    /** 最近一次会议信息 */
    public static final String LATEST_MEETING_INFO = "latest_meeting_info";

    /** 搜索历史记录 */
    private static final String TDISK_SEARCH_HISTORY = "tdisk_search_history";
    /**
     * The single key inside a user's search-history file, whose name comes from
     * getSearchHistoryKey; the value is a JSON array of strings.
     */
    private static final String TDISK_SEARCH_HISTORY_KEY = "tdisk_search_history_key";

    /** 切换视图模式 */
    public static final String KEY_CONTACT_ADAPTER_LINE_MODE = "contact_adapter_line_mode";

    /** 手机实名 */
    public static final String KEY_VERIFY_IDENTIFY_TYPE = "verify_identify_type";

    /** 最近登录用户sp文件 */
    public static final String RECENTLY_LOGIN_USER_KEY = "recently_login_user";
    /**
     * Prefix joined directly to an app id, with no separator, for the update flags in the
     * message-settings file.
     */
    private static final String HAS_UPDATE = "update";

    /** 联系人分组分享 */
    public static final String MYCRITERIAKEY = "mycriteria";

    /** 群组邀请确认 */
    public static final String GETMYSPECIALPERMISSIONKEY = "getMySpecialPermission";

    /** 两步验证 */
    public static final String TWOVERIFICATIONKEY = "twoVerification";

    /** 会话状态 */
    private static final String STATUS = "status";

    /**
     * Key in the ringtone file whose value is read back as "{}" when it is missing or empty.
     */
    private static final String RINGTONE_JSON = "ring_json_data";

    public static final String KEY_REPORT_CITY = "KEY_REPORT_CITY";

    /**
     * Joined to an app id with "-" between them, for example "KEY_SHOW_GUIDE-" followed by the id,
     * inside the has-show-guide file.
     */
    public static final String KEY_SHOW_GUIDE = "KEY_SHOW_GUIDE";

    /**
     * Builds the key by plain concatenation; for imei "X" and uaid "Y" the result is "DB_X_Y".
     */
    public static String getDBIMEIKey(String imei, String uaid) {
        return PREFIX_DB + imei + "_" + uaid;
    }

    /**
     * NEG_MSG names the preferences file and NEG_MSG_FLAG ends the key used by setHaveNewMsg and
     * isHaveNewMsg.
     */
    private static String NEG_MSG = "new_msg";
    private static String NEG_MSG_FLAG = "new_msg_flag";

    /**
     * 存入SP，删除一个键值对
     * 
     * @param key
     * @return void
     */
    public static void remove(String key) {
        // Removes the key from the default string file only; a key of the same name in the
        // boolean, float or long files is left alone.
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        // commit() writes to disk before returning and reports success as a boolean, which is
        // discarded here.
        editor.commit();

    }

    /**
     * 存入SP，保存String类型的值
     * 
     * @param key
     * @param value
     * @return void
     */
    public static void putString(String key, String value) {
        // Writes to the default file; SharedPreferences treats a null value passed to putString as
        // removing the key.
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 从SP中取出String数值
     * 
     * @param key
     * @param defaultValue
     *            默认数值，如果找不到该数值，则返回默认的数值
     * @return void
     */
    public static String getString(String key, String defaultValue) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        // Returns defaultValue when the key is missing from the default file.
        return sp.getString(key, defaultValue);
    }

    /**
     * Uses the separate boolean file, whereas setBoolean(Context, ...) and getBoolean(Context,
     * ...) use the default file, so a flag written through one pair is not seen by the other.
     */
    public static void putBoolean(String key, boolean value) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_BOOLEAN_FILE_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Reads from the boolean file that putBoolean writes, returning defaultValue when the key is
     * absent.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_BOOLEAN_FILE_KEY,
                Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * Writes the flag into the default file, where getBoolean(Context, name) reads it with a
     * default of false.
     */
    public static void setBoolean(Context context, String name, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(name, value);
        editor.commit();
    }

    /**
     * A missing key reads as false; this file is separate from the one putBoolean uses.
     */
    public static boolean getBoolean(Context context, String name) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(name, false);
    }

    /**
     * 是否当前登陆的用户开启了消息通知
     * 
     * @return true：开启提醒；false 不提醒
     */
    public static boolean getAllMsgNotifySwticher() {
        // The key is "all_msg_switch" with the current uaid appended and no separator; the default
        // of true means a user who never changed the setting gets notifications.
        String curUaid = AbstractBase.getCurrentUserUaid();
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        return sp.getBoolean(ALL_MSG_NOTIFY_WITCH + curUaid, true);
    }

    /**
     * 设置当前登陆的用户是否开启消息通知
     * 
     * @param b
     */
    public static void setAllMsgNotifySwticher(boolean b) {
        // Writes the same per-user key that getAllMsgNotifySwticher reads, so the setting follows
        // whichever uaid is current when each is called.
        String curUaid = AbstractBase.getCurrentUserUaid();
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(ALL_MSG_NOTIFY_WITCH + curUaid, b);
        editor.commit();
    }

    /**
     * Returns false until setFunctionGuideShowed has stored the flag in the default file.
     */
    public static boolean getFunctionGuideShowed(Context ctx, String whichFunction) {
        return ctx.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE).getBoolean(whichFunction, false);
    }

    /**
     * Stores true and nothing else, so once set the flag stays true unless the key is removed, for
     * example through remove(), which uses the same default file.
     */
    public static void setFunctionGuideShowed(Context ctx, String whichFunction) {
        final Editor editor = ctx.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(whichFunction, true);
        editor.commit();
    }

    /**
     * Stored in the default string file through getString and putString, so
     * remove(KEY_VERIFY_IDENTIFY_TYPE) clears it.
     */
    public static String getVerifyIdentifyType(String defaultValue) {
        return getString(KEY_VERIFY_IDENTIFY_TYPE, defaultValue);
    }

    public static void setVerifyIdentifyType(String identifyType) {
        putString(KEY_VERIFY_IDENTIFY_TYPE, identifyType);
    }

    /**
     * 语音消息提醒开关
     * 
     * @param b
     */
    public static void setVoiceNotifySwticher(boolean b) {
        // Key is "voice_switch" with the current uaid appended; getVoiceNotifySwticher reads it
        // with a default of true.
        String curUaid = AbstractBase.getCurrentUserUaid();
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(VOICE_NOTIFY_WITCH + curUaid, b);
        editor.commit();
    }

    /**
     * 语音消息是否提醒
     * 
     * @return true 提醒：false 不提醒
     */
    public static boolean getVoiceNotifySwticher() {
        // A missing key reads as true, so voice alerts count as on until a user turns them off.
        String curUaid = AbstractBase.getCurrentUserUaid();
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        return sp.getBoolean(VOICE_NOTIFY_WITCH + curUaid, true);
    }

    /**
     * 语音会议语音提醒
     * 
     * @return true 提醒：false 不提醒
     */
    public static boolean getTelVoiceNotifySwticher() {
        // Reads from the file named by WORK_MSG_NOTIFY_WITCH, not from the message-settings file,
        // using "telmeeting_voice_switch" plus the current uaid and a default of true.
        String curUaid = AbstractBase.getCurrentUserUaid();
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(WORK_MSG_NOTIFY_WITCH,
                Context.MODE_PRIVATE);
        return sp.getBoolean(TELVOICE_NOTIFY_WITCH + curUaid, true);
    }

    /**
     * Key is "viberate_switch" with the current uaid appended, in the message-settings file.
     */
    public static void setViberateNotifySwticher(boolean b) {
        String curUaid = AbstractBase.getCurrentUserUaid();
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(VIBVATE_NOTIFY_WITCH + curUaid, b);
        editor.commit();
    }

    /**
     * Unlike the other notification switches here, this one reads as false when it was never set.
     */
    public static boolean getViberateNotifySwticher() {
        String curUaid = AbstractBase.getCurrentUserUaid();
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        return sp.getBoolean(VIBVATE_NOTIFY_WITCH + curUaid, false);
    }

    /** 加密消息开关 */
    public static void setEncryptMsgSwticher(boolean b) {
        // Key is "encrypt_msg_switch" with the current uaid appended; getEncryptMsgSwticher reads
        // it with a default of true.
        String curUaid = AbstractBase.getCurrentUserUaid();
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(ENCRYPT_MSG_WITCH + curUaid, b);
        editor.commit();
    }

    public static boolean getEncryptMsgSwticher() {
        String curUaid = AbstractBase.getCurrentUserUaid();
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        return sp.getBoolean(ENCRYPT_MSG_WITCH + curUaid, true);
    }

    /**
     * Builds the same key that getMessageContent reads: for uaid "u", company "c" and conversation
     * "9" that is "u_c_9Conversation"; removing a missing key is harmless.
     */
    public static void deleteMessageContentByConversationId(String conversationId) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String companyId = AbstractBase.getCurrentUserCompanyId();

        editor.remove(AbstractBase.getCurrentUserUaid() + "_" + companyId + "_"
                + conversationId + CONVERSATION);

        editor.commit();
    }

    /**
     * Uses a per-user file named after the current uaid, for example
     * "u_sharepreference_message_detail" for uaid "u", with the key uaidAndCompanyId followed by
     * "status".
     */
    public static void saveConversationStatus(String uaidAndCompanyId, int status) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(AbstractBase.getCurrentUserUaid() + "_" + MESSAGE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(uaidAndCompanyId + STATUS, status);
        editor.commit();
    }

    /**
     * Returns an empty string when nothing is stored for this user, company and conversation.
     */
    public static String getMessageContent(String conversationId) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        String companyId = AbstractBase.getCurrentUserCompanyId();
        return sp.getString(
                AbstractBase.getCurrentUserUaid() + "_" + companyId + "_" + conversationId + CONVERSATION,
                "");
    }

    /**
     * Reads the counter with default 0 and stores it plus one, so the first call stores 1 and the
     * third stores 3.
     */
    public static void saveCrashCount() {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        int tempCount = sp.getInt(CRASH_CONTENT, 0);
        tempCount += 1;
        Editor et = sp.edit();
        et.putInt(CRASH_CONTENT, tempCount);
        et.commit();
    }

    /**
     * Key is "modify_name_status" followed directly by uaid and companyId, in the boolean file;
     * this setter stores only true.
     */
    public static void setModifyNameStatus(String uaid, String companyId) {
        putBoolean(KEY_MODIFY_NAME_STATUS + uaid + companyId, true);
    }

    /**
     * Returns false until setModifyNameStatus has run for the same uaid and company id.
     */
    public static boolean getModifyNameStatus(String uaid, String companyId) {
        return getBoolean(KEY_MODIFY_NAME_STATUS + uaid + companyId, false);
    }

    /**
     * Declared below the methods that use it, which Java allows for a static final constant.
     */
    public static final String KEY_MODIFY_NAME_STATUS = "modify_name_status";

    /** 消息详情界面是否显示 会话信息 */
    public static void setMsgDetailShowSwticher(boolean b) {
        // Key is "msg_detail_show_switch" plus the current uaid; getMsgDetailShowSwticher reads it
        // with a default of true.
        String curUaid = AbstractBase.getCurrentUserUaid();
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(MSG_DETAIL_SHOW_SWITCH + curUaid, b);
        editor.commit();
    }

    public static boolean getMsgDetailShowSwticher() {
        String curUaid = AbstractBase.getCurrentUserUaid();
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        return sp.getBoolean(MSG_DETAIL_SHOW_SWITCH + curUaid, true);
    }

    /**
     * Overwrites the stored count with the caller's value; any counting or resetting happens in
     * the caller.
     */
    public static void setFingerprintLoginFailTimes(int times) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt(FINGETPRINT_LOGIN_FAILTIMES, times);
        editor.commit();
    }

    /**
     * A missing value reads as 0 fail times.
     */
    public static int getFingerprintLoginFailTimes() {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        return sp.getInt(FINGETPRINT_LOGIN_FAILTIMES, 0);
    }

    /**
     * Stores the caller's count under GESTURELOGIN_FAILTIMES in the default file, replacing the
     * previous value.
     */
    public static void setGestureLoginFailTimes(int times) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt(GESTURELOGIN_FAILTIMES, times);
        editor.commit();
    }

    /**
     * Returns 0 when no gesture failure count has been stored.
     */
    public static int getGestureLoginFailTimes() {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        return sp.getInt(GESTURELOGIN_FAILTIMES, 0);
    }

    /**
     * 设置引导用户使用手势密码标志
     * 
     * @param flag
     */
    public static void setGestureGuideFlag(boolean flag) {
        // Stores the flag in the default file under GESTURE_GUIDE, where getBoolean(Context,
        // GESTURE_GUIDE) can read it.
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(GESTURE_GUIDE, flag);
        editor.commit();
    }

    /** 设置底部导航引导标志 */
    public static void setUserGuideFlag(boolean flag) {
        // Pairs with hasShowUserGuide, which reads the same key from the same default file.
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(USER_GUIDE, flag);
        editor.commit();
    }

    /**
     * Returns false until setUserGuideFlag(true) has been called.
     */
    public static boolean hasShowUserGuide() {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        return sp.getBoolean(USER_GUIDE, false);
    }

    public static void setshouldReSetGuestFlag(String uaid, boolean flag) {
        // When SCPSystemUtil rejects the uaid, nothing is written.
        if (!SCPSystemUtil.isValidUaid(uaid)) {
            return;
        }
        Context context = AbstractBase.getContext();
        Editor editor = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE).edit();
        editor.putBoolean(RESET_GESTURE_PASSWORD_FLAG + uaid, flag);
        editor.commit();
    }

    public static boolean getshouldReSetGuestFlag(String uaid) {
        // An invalid uaid reads as false, the same result as a valid uaid with no stored flag.
        if (!SCPSystemUtil.isValidUaid(uaid)) {
            return false;
        }
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        return sp.getBoolean(RESET_GESTURE_PASSWORD_FLAG + uaid, false);
    }

    /** 保存密码 */
    public static void setPasswordMd5(String uaid, String passwordMd5) {
        // An empty value is ignored, so an existing password entry cannot be cleared through this
        // method; clearPassword does that.
        if (TextUtils.isEmpty(passwordMd5)) {
            return;
        }
        Context context = AbstractBase.getContext();
        Editor editor = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE).edit();
        // Key is "password_key_" followed by the uaid.
        editor.putString(PASSWORD_KEY + "_" + uaid, passwordMd5);
        editor.commit();
    }

    public static void clearPassword(String uaid) {
        Context context = AbstractBase.getContext();
        Editor editor = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE).edit();
        // Stores an empty string instead of removing the key, so a later getString on this key
        // returns "" rather than its default.
        editor.putString(PASSWORD_KEY + "_" + uaid, "");
        editor.commit();
    }

    public static void setGetMySpecialPermission(String uaid, String companyId,
            String jsonArray) {
        // Both the file and the key prefix are "getMySpecialPermission"; the key adds uaid and
        // companyId with underscores between them.
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(GETMYSPECIALPERMISSIONKEY,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(GETMYSPECIALPERMISSIONKEY + "_" + uaid + "_" + companyId, jsonArray);
        editor.commit();
    }

    /**
     * Returns "" when nothing has been stored for this uaid and company.
     */
    public static String getGetMySpecialPermission(String uaid, String companyId) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(GETMYSPECIALPERMISSIONKEY,
                Context.MODE_PRIVATE);
        return sp.getString(GETMYSPECIALPERMISSIONKEY + "_" + uaid + "_" + companyId, "");
    }

    public static void setMycriteria(String uaid, String companyId, String record) {
        // Key is "mycriteria_" followed by uaid, "_" and companyId, in a file also named
        // "mycriteria".
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(MYCRITERIAKEY,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(MYCRITERIAKEY + "_" + uaid + "_" + companyId, record);
        editor.commit();
    }

    /**
     * Returns "" when no record is stored for this pair.
     */
    public static String getMycriteria(String uaid, String companyId) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(MYCRITERIAKEY, Context.MODE_PRIVATE);
        return sp.getString(MYCRITERIAKEY + "_" + uaid + "_" + companyId, "");
    }

    public static void setTwoVerification(long verificationSwich, String uaid, String companyId,
            boolean hasShow) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(TWOVERIFICATIONKEY,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // The switch value is part of the key, for example "twoVerification_u_1_c", so a flag
        // stored for one switch value is not seen under another.
        editor.putBoolean(TWOVERIFICATIONKEY + "_" + uaid + "_" + verificationSwich + "_"
                + companyId, hasShow);
        editor.commit();
    }

    /**
     * Returns false unless a flag was stored with the same switch value, uaid and company id.
     */
    public static boolean getTwoVerification(long verificationSwich, String uaid, String companyId) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(TWOVERIFICATIONKEY,
                Context.MODE_PRIVATE);
        return sp.getBoolean(TWOVERIFICATIONKEY + "_" + uaid + "_" + verificationSwich + "_"
                + companyId, false);

    }

    /**
     * Looks up "chat_back_color_" plus the given id and returns "" when no color was saved.
     */
    public static String getChatBackColor(String uaidOrcompanyId) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(CHAT_BACK_COLOR, Context.MODE_PRIVATE);
        return sp.getString(CHAT_BACK_COLOR + "_" + uaidOrcompanyId, "");
    }

    /**
     * Writes the key that getChatBackColor reads, in the file of the same name.
     */
    public static void setChatBackColor(String uaidOrcompanyId, String chatBackColor) {
        Context context = AbstractBase.getContext();
        Editor editor = context.getSharedPreferences(CHAT_BACK_COLOR, Context.MODE_PRIVATE).edit();
        editor.putString(CHAT_BACK_COLOR + "_" + uaidOrcompanyId, chatBackColor);
        editor.commit();
    }

    /**
     * 保存待转发的消息内容
     * 
     */
    public static void putForwardMessage(String content) {
        // Keeps one pending forward at a time: each call overwrites FORWARD_MESSAGE_CONTENT.
        Context context = AbstractBase.getContext();
        Editor editor = context.getSharedPreferences(FORWARD_MESSAGE_FILE, Context.MODE_PRIVATE).edit();
        editor.putString(FORWARD_MESSAGE_CONTENT, content);
        editor.commit();
    }

    /**
     * 清除待转发的消息内容
     * 
     */
    public static void clearForwardMessage() {
        // Clears by storing an empty string rather than removing the key.
        putForwardMessage("");
    }

    /**
     * Removes the FORWARD_MESSAGE_CPYID key from the forward-message file; the message content
     * itself is left in place.
     */
    public static void clearCpyId() {
        Context context = AbstractBase.getContext();
        Editor editor = context.getSharedPreferences(FORWARD_MESSAGE_FILE, Context.MODE_PRIVATE).edit();
        editor.remove(FORWARD_MESSAGE_CPYID);
        editor.commit();
    }

    /**
     * 保存选择的会议成员
     * @param content
     */
    public static void setMettingFraftMember(String content) {
        // Needs a valid current uaid and company id; otherwise the call returns without writing.
        String uaid = AbstractBase.getCurrentUserUaid();
        String companyId = AbstractBase.getCurrentUserCompanyId();
        if (!SCPSystemUtil.isValidUaid(uaid) || !SCPSystemUtil.isValidCompanyId(companyId)) {
            return;
        }
        Context context = AbstractBase.getContext();
        Editor editor = context.getSharedPreferences(METTING_DRAFT_MEMBER, Context.MODE_PRIVATE)
                .edit();
        // Key is uaid, companyId and "metting_draft_member" joined with no separators.
        editor.putString(uaid + companyId + METTING_DRAFT_MEMBER, content);
        editor.commit();

    }

    /**
     * 获取保存选择的会议成员
     */
    public static String getMettingDraftMember() {
        // With an invalid uaid or company id this returns "" without reading the file, the same as
        // when no draft exists.
        String uaid = AbstractBase.getCurrentUserUaid();
        String companyId = AbstractBase.getCurrentUserCompanyId();
        if (!SCPSystemUtil.isValidUaid(uaid) || !SCPSystemUtil.isValidCompanyId(companyId)) {
            return "";
        }
        Context context = AbstractBase.getContext();
        String content = context.getSharedPreferences(METTING_DRAFT_MEMBER, Context.MODE_PRIVATE)
                .getString(uaid + companyId + METTING_DRAFT_MEMBER, "");
        return content;
    }

    /**
     * 保存选择的会议内容
     * @param content
     */
    public static void setMettingFraft(String content) {
        // Silently skips the write unless both the current uaid and company id are valid.
        String uaid = AbstractBase.getCurrentUserUaid();
        String companyId = AbstractBase.getCurrentUserCompanyId();
        if (!SCPSystemUtil.isValidUaid(uaid) || !SCPSystemUtil.isValidCompanyId(companyId)) {
            return;
        }
        Context context = AbstractBase.getContext();
        Editor editor = context.getSharedPreferences(METTING_DRAFT, Context.MODE_PRIVATE).edit();
        // Key is uaid, companyId and "metting_draft" joined directly, in the file also named
        // "metting_draft".
        editor.putString(uaid + companyId + METTING_DRAFT, content);
        editor.commit();

    }

    /**
     * 获取保存选择的会议内容
     */
    public static String getMettingDraft() {

        // Returns "" for an invalid user or company, or when no draft was saved.
        String uaid = AbstractBase.getCurrentUserUaid();
        String companyId = AbstractBase.getCurrentUserCompanyId();
        if (!SCPSystemUtil.isValidUaid(uaid) || !SCPSystemUtil.isValidCompanyId(companyId)) {
            return "";
        }
        Context context = AbstractBase.getContext();
        String content = context.getSharedPreferences(METTING_DRAFT, Context.MODE_PRIVATE)
                .getString(uaid + companyId + METTING_DRAFT, "");
        return content;
    }

    /**
     * Stored in the same "metting_draft_member" file as setMettingFraftMember, but under the
     * "telmetting_draft_member" suffix followed by idnex and ownerId.
     */
    public static void setTelMettingDraftMember(String content, int idnex, int ownerId) {
        String uaid = AbstractBase.getCurrentUserUaid();
        String companyId = AbstractBase.getCurrentUserCompanyId();
        if (!SCPSystemUtil.isValidUaid(uaid) || !SCPSystemUtil.isValidCompanyId(companyId)) {
            return;
        }
        Context context = AbstractBase.getContext();
        Editor editor = context.getSharedPreferences(METTING_DRAFT_MEMBER, Context.MODE_PRIVATE)
                .edit();
        editor.putString(uaid + companyId + TELMETTING_DRAFT_MEMBER + idnex + ownerId, content);
        editor.commit();
    }

    /**
     * Rebuilds the key with the same idnex and ownerId order as the setter and returns "" when it
     * is missing.
     */
    public static String getTelMettingDraftMember(int idnex, int ownerId) {
        String uaid = AbstractBase.getCurrentUserUaid();
        String companyId = AbstractBase.getCurrentUserCompanyId();
        if (!SCPSystemUtil.isValidUaid(uaid) || !SCPSystemUtil.isValidCompanyId(companyId)) {
            return "";
        }
        Context context = AbstractBase.getContext();
        String content = context.getSharedPreferences(METTING_DRAFT_MEMBER, Context.MODE_PRIVATE)
                .getString(uaid + companyId + TELMETTING_DRAFT_MEMBER + idnex + ownerId, "");
        return content;
    }

    /**
     * 保存电话会议草稿
     * @param content
     */
    public static void setTelMettingDraft(String content, int orgId) {
        // Saved in the "metting_draft" file with the key uaid, companyId, "telmetting_draft" and
        // orgId joined together.
        String uaid = AbstractBase.getCurrentUserUaid();
        String companyId = AbstractBase.getCurrentUserCompanyId();
        if (!SCPSystemUtil.isValidUaid(uaid) || !SCPSystemUtil.isValidCompanyId(companyId)) {
            return;
        }
        Context context = AbstractBase.getContext();
        Editor editor = context.getSharedPreferences(METTING_DRAFT, Context.MODE_PRIVATE).edit();
        editor.putString(uaid + companyId + TELMETTING_DRAFT + orgId, content);
        editor.commit();

    }

    /**
     * 获取电话会议草稿
     */
    public static String getTelMettingDraft(int orgId) {

        // Returns "" when the user or company is invalid or no draft exists for this orgId.
        String uaid = AbstractBase.getCurrentUserUaid();
        String companyId = AbstractBase.getCurrentUserCompanyId();
        if (!SCPSystemUtil.isValidUaid(uaid) || !SCPSystemUtil.isValidCompanyId(companyId)) {
            return "";
        }
        Context context = AbstractBase.getContext();
        String content = context.getSharedPreferences(METTING_DRAFT, Context.MODE_PRIVATE)
                .getString(uaid + companyId + TELMETTING_DRAFT + orgId, "");
        return content;
    }

    /** 新消息标志 */
    public static void setHaveNewMsg(String uaid, boolean hasNewMsg, String companyId) {
        // The uaid and company id are passed in rather than read from the current user; invalid
        // values cause no write.
        if (!SCPSystemUtil.isValidUaid(uaid) || !SCPSystemUtil.isValidCompanyId(companyId)) {
            return;
        }
        Context context = AbstractBase.getContext();
        Editor editor = context.getSharedPreferences(NEG_MSG, Context.MODE_PRIVATE).edit();
        editor.putBoolean(uaid + companyId + NEG_MSG_FLAG, hasNewMsg);
        editor.commit();
    }

    /**
     * Returns false for invalid ids or a missing flag.
     */
    public static boolean isHaveNewMsg(String uaid, String companyId) {
        if (!SCPSystemUtil.isValidUaid(uaid) || !SCPSystemUtil.isValidCompanyId(companyId)) {
            return false;
        }
        Context context = AbstractBase.getContext();
        return context.getSharedPreferences(NEG_MSG, Context.MODE_PRIVATE)
                .getBoolean(uaid + companyId + NEG_MSG_FLAG, false);
    }

    /** 搜索历史记录 */
    public static boolean saveSearchHistory(String key) {
        // Returns false for an empty key without touching storage; otherwise it returns the result
        // of commit().
        boolean result = false;
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        List<String> keyHistory = new ArrayList<String>();
        Context context = AbstractBase.getContext();
        // The file name comes from getSearchHistoryKey, so history is kept per current uaid.
        Editor editor = context.getSharedPreferences(getSearchHistoryKey(), Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        // getSearchHistory returns null when nothing is stored, which the next check covers.
        List<String> history = getSearchHistory();
        if (history != null && history.size() > 0) {
            boolean isExist = false;
            // The loop does not stop early; it only records whether the key is already present.
            for (int i = 0; i < history.size(); i++) {
                if (key.equals(history.get(i))) {
                    isExist = true;
                }
            }

            // A new key goes to the front; a key that already exists is not added again and keeps
            // its current position. With ["a","b"], saving "c" gives ["c","a","b"], while saving
            // "a" leaves ["a","b"].
            if (!isExist) {
                keyHistory.add(key);
            }
            keyHistory.addAll(history);
        } else {
            // Nothing stored yet, so the history starts with this single key.
            keyHistory.add(key);
        }

        List<String> historyTemp = new ArrayList<String>();
        // Keeps the first 10 entries, so with 10 stored keys plus a new one the oldest entry at
        // the end is dropped.
        if (keyHistory.size() > 10) {
            for (String historyTem : keyHistory) {
                if (historyTemp.size() < 10) {
                    historyTemp.add(historyTem);
                }
            }
        } else {
            historyTemp.addAll(keyHistory);
        }

        // Gson writes a list as a JSON array, "[]" when it is empty, so the isEmpty check below
        // does not skip a list.
        String tempHistroy = gson.toJson(historyTemp);
        if (!TextUtils.isEmpty(tempHistroy)) {
            editor.putString(TDISK_SEARCH_HISTORY_KEY, tempHistroy);
        }
        result = editor.commit();
        return result;
    }

    /**
     * 删除搜索历史记录
     * 
     */
    public static void deleteSearchHistory(String key) {
        // An empty key returns before anything is read or written.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Context context = AbstractBase.getContext();
        Editor editor = context.getSharedPreferences(getSearchHistoryKey(), Context.MODE_PRIVATE).edit();
        List<String> history = new ArrayList<String>();
        Gson gson = new Gson();
        List<String> recentHistory = getSearchHistory();
        // When no history is stored, or it is empty, the method returns without writing.
        if (null == recentHistory || recentHistory.size() <= 0) {
            return;
        }
        // Copies every entry that differs from the key, so all copies of it are removed and the
        // remaining order is kept.
        for (int i = 0; i < recentHistory.size(); i++) {
            if (!key.equals(recentHistory.get(i))) {
                history.add(recentHistory.get(i));
            }
        }
        String tempHistory = gson.toJson(history);
        editor.putString(TDISK_SEARCH_HISTORY_KEY, tempHistory);
        editor.commit();

    }

    /**
     * 获取搜索历史记录
     * 
     */
    public static List<String> getSearchHistory() {
        // Returns null when the stored string is missing or empty, but an empty list when it holds
        // "[]", as written by clearSearchHistory.
        List<String> list = new ArrayList<String>();
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(getSearchHistoryKey(), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sp.getString(TDISK_SEARCH_HISTORY_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            // The TypeToken tells Gson to parse the JSON into a list of strings; the result is
            // copied into the new ArrayList.
            list.addAll((List<String>) gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType()));
        } else {
            list = null;
        }
        return list;
    }

    /**
     * The file name is "tdisk_search_history_" followed by the current uaid, giving each user a
     * separate history file.
     */
    private static String getSearchHistoryKey() {
        final String keyA = TDISK_SEARCH_HISTORY;
        final String keyB = AbstractBase.getCurrentUserUaid();
        return keyA + "_" + keyB;
    }

    /**
     * 清除搜索记录
     * 
     */
    public static void clearSearchHistory() {
        // Stores "[]" instead of removing the key, so getSearchHistory afterwards returns an empty
        // list rather than null.
        Context context = AbstractBase.getContext();
        Editor editor = context.getSharedPreferences(getSearchHistoryKey(), Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String tempHistory = gson.toJson(new ArrayList<String>());
        editor.putString(TDISK_SEARCH_HISTORY_KEY, tempHistory);
        editor.commit();
    }

    /**
     * Writes the flag under the key "db_move_all1" in the default file.
     */
    public static void setNeedDbMove(boolean son) {
        Editor editor = AbstractBase.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE).edit();
        editor.putBoolean(DB_MOVE_ALL + "1", son);
        editor.commit();
    }

    /**
     * crash info
     * @param timeStamp
     */
    public static void setCrashTimeStamp(String timeStamp) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(CRASHLOG_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        // Timestamps accumulate in one string joined by '#'.
        String src = sp.getString(CRASHLOG_TIMESTAMP, "");

        // contains() tests the whole '#'-joined string as a substring, and a timestamp found there
        // is not added again.
        if (src != null && !src.contains(timeStamp)) {
            Editor editor = sp.edit();
            // With "100" stored, adding "200" gives "100#200"; with nothing stored, the first
            // timestamp is written without a separator.
            if (!TextUtils.isEmpty(src)) {
                src += "#" + timeStamp;
            } else {
                src = timeStamp;
            }
            editor.putString(CRASHLOG_TIMESTAMP, src);
            editor.commit();

        }

    }

    public static String getCrashTimeStamp() {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(CRASHLOG_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        // src keeps "" if getString throws, for example when the stored value is not a String, and
        // that case also resets the stored value.
        String src = "";
        try {
            // Defaults to null, so this returns null when no timestamp was ever saved.
            src = sp.getString(CRASHLOG_TIMESTAMP, null);
        } catch (Exception e) {
            clearAllCrashTimeStamp();
        }

        return src;
    }

    /**
     * Stores an empty string rather than removing the key, so getCrashTimeStamp then returns ""
     * instead of null.
     */
    public static void clearAllCrashTimeStamp() {
        Context context = AbstractBase.getContext();
        Editor editor = context.getSharedPreferences(CRASHLOG_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE).edit();
        editor.putString(CRASHLOG_TIMESTAMP, "");
        editor.commit();

    }

    /**
     * Returns "" when no version has been stored under KEY_APP_VERSION in the default file.
     */
    public static String getLastAppVersion() {

        String lastAppVersion = "";
        Context context = AbstractBase.getContext();
        SharedPreferences sharedPre = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        lastAppVersion = sharedPre.getString(KEY_APP_VERSION, "");

        return lastAppVersion;

    }

    /** 最近登录的用户，最多保存3个 */
    public static ArrayList<String> getRecentlyLoginedUser() {
        // Reads slots 1 to 3 in order and skips empty ones, so the result is never null but may be
        // empty or have fewer than three names.
        Context context = AbstractBase.getContext();
        SharedPreferences sharedPre = context.getSharedPreferences(RECENTLY_LOGIN_USER_KEY, Context.MODE_PRIVATE);
        ArrayList<String> loginedUserList = new ArrayList<String>();
        for (int i = 1; i <= 3; i++) {
            String userName = sharedPre.getString(RECENTUSER + i, "");
            if (!TextUtils.isEmpty(userName)) {
                loginedUserList.add(userName);
            }
        }
        return loginedUserList;
    }

    /** 将用户放到最近登录列表的第一位 */
    public static void setRecentlyLoginedUser(String userName) {
        // An empty user name is ignored.
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        ArrayList<String> loginedUserList = new ArrayList<String>();
        Context context = AbstractBase.getContext();
        SharedPreferences sharedPre = context.getSharedPreferences(RECENTLY_LOGIN_USER_KEY, Context.MODE_PRIVATE);
        Editor editor = sharedPre.edit();
        // Empty slots are skipped, so the list holds the stored names packed together in slot
        // order.
        for (int i = 1; i <= 3; i++) {
            String user = sharedPre.getString(RECENTUSER + i, "");
            if (!TextUtils.isEmpty(user)) {
                loginedUserList.add(user);
            }
        }
        // With no stored names, the user goes into slot 1 and the method ends.
        if (loginedUserList.size() < 1) {
            editor.putString(RECENTUSER + 1, userName);
            editor.commit();
            return;
        }
        // Moves an existing name to the front and shifts the others back: with slots A, B, C,
        // logging in as B writes B, A, C.
        if (loginedUserList.contains(userName)) {
            loginedUserList.remove(userName);
            editor.putString(RECENTUSER + 1, userName);
            int index = 1;
            for (int i = 0; i < loginedUserList.size(); i++) {
                index++;
                editor.putString(RECENTUSER + index, loginedUserList.get(i));
            }
            editor.commit();
            return;
        }
        // A new name goes to the front and anything past three is dropped: with A, B, C, adding D
        // writes D, A, B.
        loginedUserList.add(0, userName);
        while (loginedUserList.size() > 3) {
            loginedUserList.remove(loginedUserList.size() - 1);
        }
        int index = 1;
        for (int i = 0; i < loginedUserList.size(); i++) {
            editor.putString(RECENTUSER + index, loginedUserList.get(i));
            index++;
        }
        editor.commit();
    }

    /**
     * Blanks the first slot holding this name and stops; the other slots keep their positions, and
     * getRecentlyLoginedUser skips the empty slot.
     */
    public static void delLoginedUserRecord(String userName) {
        Context context = AbstractBase.getContext();
        SharedPreferences sharedPre = context.getSharedPreferences(RECENTLY_LOGIN_USER_KEY, Context.MODE_PRIVATE);
        for (int i = 1; i <= 3; i++) {
            String key = RECENTUSER + i;
            String user = sharedPre.getString(key, "");
            if (!TextUtils.isEmpty(user) && user.equals(userName)) {
                Editor editor = sharedPre.edit();
                editor.putString(key, "");
                editor.commit();
                return;
            }
        }
    }

    /**
     * Returns 1 until setshouldDBMoveFlag has stored 2 for the same directory name.
     */
    public static int getshouldDBMoveFlag(String componenDir) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        return sp.getInt(DB_MOVE + componenDir, 1);
    }

    /**
     * Stores only the value 2; no method here writes the flag back to 1.
     */
    public static void setshouldDBMoveFlag(String componenDir) {
        Context context = AbstractBase.getContext();
        Editor editor = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE).edit();
        editor.putInt(DB_MOVE + componenDir, 2);
        editor.commit();
    }


    /**
     * Writes into the float file, separate from the default, boolean and long files.
     */
    public static void putFloat(String key, float value) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_FLOAT_FILE__KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static float getFloat(String key, float defaultValue) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_FLOAT_FILE__KEY, Context.MODE_PRIVATE);
        return sp.getFloat(key, defaultValue);
    }

    /**
     * Falls back to the AbstractBase context when null is passed.
     */
    public static float getFloat(Context context, String key, float defaultValue) {
        context = (context == null ? AbstractBase.getContext() : context);
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_FLOAT_FILE__KEY, Context.MODE_PRIVATE);
        return sp.getFloat(key, defaultValue);
    }

    /**
     * Stored in the boolean file through putBoolean; getContactAdapterLineMode reads it with a
     * default of false.
     */
    public static void setContactAdapterLineMode(boolean lineMode) {
        putBoolean(KEY_CONTACT_ADAPTER_LINE_MODE, lineMode);
    }

    public static boolean getContactAdapterLineMode() {
        return getBoolean(KEY_CONTACT_ADAPTER_LINE_MODE, false);
    }

    /**
     * 递增该组件通知渠道的索引
     * @param channelId
     */
    public static void setComponentNotificationChannelIndex(int channelId) {
        // The key is the decimal text of channelId in the long file; reading 0 by default and
        // pre-incrementing means the first call stores 1.
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_LONG_FILE__KEY, Context.MODE_PRIVATE);
        long channelIndex = sp.getLong(String.valueOf(channelId), 0l);
        // Writes the incremented value, so the stored index goes up by one per call.
        sp.edit().putLong(String.valueOf(channelId), ++channelIndex).commit();
    }

    /**
     * 获取该组件通知渠道的索引
     * @param channelId
     */
    public static long getComponentNotificationChannelIndex(int channelId) {
        // Returns 0 until setComponentNotificationChannelIndex has run for this channel id.
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_LONG_FILE__KEY, Context.MODE_PRIVATE);
        return sp.getLong(String.valueOf(channelId), 0l);
    }

    /**
     * Reads with a null default and swaps in "{}" for a missing or empty value, so callers always
     * get a JSON object text to parse.
     */
    public static String getComponentNotificationRingtoneUriJsons() {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_RING_KEY, Context.MODE_PRIVATE);
        String componentJsonUrisList = sp.getString(RINGTONE_JSON, null);
        if (TextUtils.isEmpty(componentJsonUrisList)) {
            componentJsonUrisList = "{}";
        }
        return componentJsonUrisList;
    }

    /**
     * Stores the caller's JSON text as it is, in the ringtone file.
     */
    public static void setComponentNotificationRingtoneUriJsons(String list) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_RING_KEY, Context.MODE_PRIVATE);
        sp.edit().putString(RINGTONE_JSON, list).commit();
    }

    /**
     * A null list is ignored; otherwise the size and each name are written under DB_MOVE_NAMES
     * followed by its index from 0.
     */
    public static void saveAllDbNames(ArrayList<String> namesList) {
        if (namesList == null) {
            return;
        }
        Context context = AbstractBase.getContext();
        Editor editor = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE).edit();
        editor.putInt(DB_MOVE_NAMES_SIZE, namesList.size());
        for (int i = 0; i < namesList.size(); i++) {
            editor.remove(DB_MOVE_NAMES + i);
            // When the same editor holds a remove and a put for one key, commit() applies the
            // remove first, so the new name is what gets saved.
            editor.putString(DB_MOVE_NAMES + i, namesList.get(i));
        }
        editor.commit();
    }

    /**
     * Returns null rather than an empty list when the stored count is 0 or missing; a missing
     * entry inside the range is returned as null.
     */
    public static ArrayList<String> getDBNameList() {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        ArrayList<String> names = new ArrayList<String>();
        int size = sp.getInt(DB_MOVE_NAMES_SIZE, 0);
        if (size == 0) {
            return null;
        }
        for (int i = 0; i < size; i++) {
            names.add(sp.getString(DB_MOVE_NAMES + i, null));
        }

        return names;
    }

    /**
     * Removes the names at indexes 0 to count minus one and then the count itself; nothing is
     * written when the count is 0.
     */
    public static void clearDbNameList() {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        int size = sp.getInt(DB_MOVE_NAMES_SIZE, 0);
        if (size == 0) {
            return;
        }
        Editor editor = sp.edit();
        for (int i = 0; i < size; i++) {
            editor.remove(DB_MOVE_NAMES + i);
        }
        editor.remove(DB_MOVE_NAMES_SIZE);
        editor.commit();

    }

    /**
     * Skips the write for an invalid uaid; the key is the uaid followed by "loginusericon".
     */
    public static void saveLoginUserIconPath(String uaid, String headIconPath) {
        if (!SCPSystemUtil.isValidUaid(uaid)) {
            return;
        }
        Context context = AbstractBase.getContext();
        Editor editor = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE).edit();
        editor.putString(uaid + LOGINUSERICON, headIconPath);
        editor.commit();

    }

    /**
     * Returns "" for an invalid uaid or a missing path.
     */
    public static String getLoginUserIconPath(String uaid) {
        if (!SCPSystemUtil.isValidUaid(uaid)) {
            return "";
        }
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        return sp.getString(uaid + LOGINUSERICON, "");
    }

    /**
     * Returns null until saveNewCallViewLocation has set IS_MOVED; after that it returns the saved
     * coordinates with the moved mark set.
     */
    public static FloatViewLocation getNewCallViewLocation() {
        SharedPreferences sp = AbstractBase.getContext().getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        boolean isMoved = sp.getBoolean(IS_MOVED, false);
        FloatViewLocation location = null;
        if (isMoved) {
            location = new FloatViewLocation(sp.getInt(LOCATIONX, 0), sp.getInt(LOCATIONY, 0));
            location.setMoved(true);
            return location;
        }

        return location;

    }

    /**
     * Saves both coordinates and the moved flag in one commit.
     */
    public static void saveNewCallViewLocation(int viewLocationX, int viewLocationY) {
        Editor editor = AbstractBase.getContext().getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE).edit();
        editor.putInt(LOCATIONX, viewLocationX);
        editor.putInt(LOCATIONY, viewLocationY);
        editor.putBoolean(IS_MOVED, true);
        editor.commit();

    }

    /**
     * Returns false for an invalid company id; otherwise it reads "OA_Push_key" plus the current
     * uaid, "_" and the company id, defaulting to false.
     */
    public static boolean isHasOAPushInfor() {
        Context context = AbstractBase.getContext();
        String companyId = AbstractBase.getCurrentUserCompanyId();
        if (!SCPSystemUtil.isValidCompanyId(companyId)) {
            return false;

        }
        SharedPreferences sp = context.getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        return sp.getBoolean(OA_PUSHINFOR_KEY + AbstractBase.getCurrentUserUaid() + "_" + companyId, false);
    }

    /**
     * Key is "update" followed directly by the app id, in the message-settings file.
     */
    public static void setHasUpdate(String appId, boolean hasUpdate) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);

        Editor editor = sp.edit();

        editor.putBoolean(HAS_UPDATE + appId, hasUpdate);
        editor.commit();
    }

    /**
     * Returns false when no update flag has been stored for this app id.
     */
    public static boolean isHasUpdate(String appId) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);

        return sp.getBoolean(HAS_UPDATE + appId, false);
    }

    public static void setShowGuide(String appId, boolean showed) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(HAS_SHOW_GUIDE_KEY, Context.MODE_PRIVATE);

        Editor editor = sp.edit(); //编辑文件 

        editor.putBoolean(KEY_SHOW_GUIDE + "-" + appId, showed);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        editor.apply();
    }

    public static boolean hasShowGuide(String appId) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(HAS_SHOW_GUIDE_KEY, Context.MODE_PRIVATE);

        // Returns false for an app id whose guide flag was never stored.
        return sp.getBoolean(KEY_SHOW_GUIDE + "-" + appId, false); //根据键 获取 保存的布尔值 如果不存在值则 和函数的后边的此值相同
    }

    /** 上报城市 */
    public static void updateReportCity(String city) {
        // One city value is kept; each call replaces it, and the write is saved with apply().
        Context context = AbstractBase.getContext();
        Editor editor = context.getSharedPreferences(REPORT_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_REPORT_CITY, city);
        editor.apply();
    }

    /**
     * Returns "" until updateReportCity has stored a city.
     */
    public static String getReportCity() {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(REPORT_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        return sp.getString(KEY_REPORT_CITY, "");
    }

    /** 上报次数加一 */
    public static void updateReportCount(String key) {
        // Reads the count with default 0 and stores it plus one, so the first call for a key
        // stores 1.
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(REPORT_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt(key, sp.getInt(key, 0) + 1);
        editor.apply();
    }

    /**
     * Returns 0 for a key that updateReportCount has not yet touched.
     */
    public static int getRepotCount(String key) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(REPORT_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

    /* 用户新功能变化记录
     * */
    public static String getUserNewFeature(String uaid, String key) {
        // The uaid itself is the file name, so each user's feature values sit in a file of their
        // own; a missing key reads as "".
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(uaid, Context.MODE_PRIVATE);

        return sp.getString(key, "");
    }

    /**
     * Writes categoryId under the key in the uaid-named file with commit().
     */
    public static void setUserNewFeature(String uaid, String key, String categoryId) {
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(uaid, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, categoryId);
        edit.commit();
    }

    /* 读取指定sp文件中值为"true"/"false"的新功能标记
     * */
    public static HashMap<String, Boolean> getNewFeatureMap(String resTag) {
        // Reads every entry in the file named by resTag and keeps those whose value is the text
        // "true" or "false", turned into Boolean values.
        Context context = AbstractBase.getContext();
        SharedPreferences sp = context.getSharedPreferences(resTag, Context.MODE_PRIVATE);
        HashMap<String, Boolean> map = new HashMap<>(21);
        Map<String, ?> all = sp.getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            Object value = entry.getValue();
            // The cast needs every value in this file to be a String; a value of another type
            // throws ClassCastException here.
            String item = (String) value;
            if (item.equals("true") || item.equals("false")) {
                map.put(entry.getKey(), Boolean.valueOf(item));
            }

        }
        return map;
    }
}
