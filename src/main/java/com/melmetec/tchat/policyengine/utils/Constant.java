/*
 * Central holder of shared literal values: path and file-name parts, labels, stored-data names,
 * message action strings and keys, numeric type codes and timing defaults. Each member is a public
 * static final field, and the String and numeric ones are compile-time constants, so Java copies
 * their values into the classes that use them and those classes must be recompiled after any value
 * changes.
 */
package com.melmetec.tchat.policyengine.utils;

public class Constant {

    /**
     * These are single path segments with no separators, so callers must join them with a
     * separator themselves.
     */
    public static final String PATH_POLICY_FILE = "policyfile";
    public static final String PATH_POLICY_FILE_DEFAULT = "default";
    public static final String PATH_CONTENT_FILE = "contentfile";
    public static final String PATH_POLICY_ACTION_FILE = "action";
    public static final String PATH_POLICY_ATTACHMENT_FILE = "attachment";

    public static final String DIR_POLICY = "policy";

    /**
     * The value is the same as DIR_POLICY, so only context tells a directory name from a file
     * name.
     */
    public static final String FILE_NAME_POLICY = "policy";

    public static final String FILE_NAME_CONTENT = "content";

    public static final String FILE_NAME_APP_ACTION = "appAction";
    public static final String FILE_NAME_UI_ACTION_MAP = "UIActionmap";

    /**
     * Joined with a base name such as FILE_NAME_POLICY it yields "policy.xml", and with
     * FILE_NAME_CONTENT "content.xml".
     */
    public static final String FILE_SUFFIX = ".xml";

    public static final String FILE_INDEX = "index.html";

    /**
     * The literal value mEventType differs from the constant's name, so a text search must use the
     * value.
     */
    public static final String EVENT_ID = "mEventType";

    /**
     * The sentinel is a long, so it compares directly with long fields without a cast.
     */
    public static final long INVALID = -1L;

    public static final String ZIP_SUFFIX = ".zip";

    public static final String INTENT_ACTION_OPERATION = "operation";

    public static final String KEY_ACTION_ID = "action_id";

    public static final String KEY_EVENT_DATA = "event_data";

    /**
     * Channel codes are numeric strings rather than ints, so they must be compared with equals,
     * and "07" or " 1" would not match.
     */
    public static final String CHANNEL_SMS = "1";

    /**
     * These labels are literal Chinese text, so any equality check must match the exact
     * characters.
     */
    public static final String ROLE_CASHIER = "出纳";
    public static final String ROLE_BOSS = "老板";
    public static final String ROLE_EMPLOYEE = "员工";

    /**
     * Most brand labels are Chinese text, but VIVO and OPPO are uppercase Latin, so a
     * case-sensitive comparison fails on "vivo".
     */
    public static final String PHONE_BRAND_OTHER = "其他";
    public static final String PHONE_BRAND_HUAWEI = "华为";
    public static final String PHONE_BRAND_XIAOMI = "小米";
    public static final String PHONE_BRAND_VIVO = "VIVO";
    public static final String PHONE_BRAND_OPPO = "OPPO";
    public static final String PHONE_BRAND_APPLE = "苹果";
    public static final String PHONE_BRAND_YIJIA = "一加";
    public static final String PHONE_BRAND_SAMSUNG = "三星";
    public static final String PHONE_BRAND_MEIZU = "魅族";

    public static final String SERVICE_WINDOW_TCHAT = "T信";
    public static final String SERVICE_WINDOW_OA = "OA";

    public static final String GENDER_MALE = "男";
    public static final String GENDER_FEMALE = "女";

    public static final String AVATAR_SET = "已设置";
    public static final String AVATAR_NOT_SET = "未设置";

    /**
     * The activation labels and the join labels share one character pattern, so each pair should
     * be checked against its own constants only.
     */
    public static final String ACTIVE_STATUS_ACTIVATED = "已激活";
    public static final String ACTIVE_STATUS_INACTIVE = "未激活";
    public static final String JOIN_STATUS_NOT_JOINED = "未加入";

    public static final String JOIN_STATUS_JOINED = "已加入";

    public static final String WINDOW_POP_TYPE_NOTICE_BAR = "提示条";
    public static final String WINDOW_POP_TYPE_DIALOG = "对话框";
    public static final String WINDOW_POP_TYPE_BUBBLE = "气泡浮层";
    public static final String WINDOW_POP_TYPE_FULL_WINDOW = "霸屏";

    /**
     * Unlike the Chinese pop-type labels above, these locations are lowercase English.
     */
    public static final String WINDOW_POP_LOCATION_TOP = "top";
    public static final String WINDOW_POP_LOCATION_BOTTOM = "bottom";


    public static final String SP_POLICY_FILE = "sp_policy";
    public static final String SP_NAME_POLICY_INFO = "policy_info";
    public static final String SP_NAME_POLICY_CONTENT_INFO = "policy_content_info";

    /**
     * These mappings come in pairs, one in each direction (for example policy id to cpy id and cpy
     * id to policy id), and both names must stay distinct.
     */
    public static final String SP_NAME_MAPPING_BIZMATE_ID_POLICY_ID = "mapping_bizmate_id_policy_id";
    public static final String SP_NAME_MAPPING_BIZMATE_ID_POLICY_MAP_INFO = "mapping_bizmate_id_policy_map_info";
    public static final String SP_NAME_MAPPING_POLICY_ID_CPY_ID = "mapping_policy_id_cpy_id";
    public static final String SP_NAME_MAPPING_CPY_ID_POLICY_ID = "mapping_cpy_id_policy_id";
    public static final String SP_NAME_MAPPING_POLICY_ID_CONTENT_ID = "mapping_policy_id_content_id";
    public static final String SP_NAME_MAPPING_CONTENT_ID_POLICY_ID = "mapping_content_id_policy_id";

    public static final String SP_NAME_POLICY_CONTENT_ACCESSORY_FILE_INFO = "policy_content_accessory_file_info";

    public static final String SP_NAME_POLICY_TERMINAL_INFO = "policy_terminal_info";
    public static final String SP_NAME_POLICY_TRIGGER_INFO = "policy_trigger_info";
    public static final String SP_NAME_POLICY_PUSH_MSG = "policy_push_msg";
    public static final String SP_NAME_POLICY_TIME_TRIGGER_INFO = "policy_time_trigger_info";
    public static final String SP_NAME_POLICY_EVENT_TRIGGER_INFO = "policy_event_trigger_info";

    public static final String SP_NAME_ACTION_VERSION = "action_version";
    /**
     * Each update action value is the constant name in lowercase, all sharing the prefix
     * "action_update_policy_".
     */
    public static final String ACTION_UPDATE_POLICY_START_PAGE = "action_update_policy_start_page";
    public static final String ACTION_UPDATE_POLICY_BANNER = "action_update_policy_banner";
    public static final String ACTION_UPDATE_POLICY_FLOAT_WINDOW = "action_update_policy_float_window";
    public static final String ACTION_UPDATE_POLICY_GUIDE_PAGE = "action_update_policy_guide_page";
    public static final String ACTION_UPDATE_POLICY_POP_WINDOW = "action_update_policy_pop_window";
    public static final String ACTION_UPDATE_POLICY_ARROW_GUIDE = "action_update_policy_arrow_guide";
    public static final String ACTION_UPDATE_POLICY_CONFIG_FILE = "action_update_policy_config_file";
    public static final String ACTION_FEEDBACK_POP_WINDOW = "action_feedback_pop_window";

    public static final String BR_KEY_CHANNEL_ARROW_POSITION = "br_key_channel_arrow_position";
    public static final String BR_KEY_CHANNEL_ARROW_TYPE = "br_key_channel_arrow_type";
    /**
     * The value "br_key_channel_pop_location" leaves out the word window that appears in the
     * constant name, and the next two keys do the same.
     */
    public static final String BR_KEY_CHANNEL_WINDOW_POP_LOCATION = "br_key_channel_pop_location";
    public static final String BR_KEY_CHANNEL_WINDOW_POP_TYPE = "br_key_channel_pop_type";
    public static final String BR_KEY_CHANNEL_WINDOW_POP_FREQ = "br_key_channel_pop_freq";
    public static final String BR_KEY_CHANNEL_SERVICE_WINDOW = "br_key_channel_service_window";
    public static final String BR_KEY_FEEDBACK_POP_WINDOW_CLOSE = "br_key_feedback_pop_window_close";
    public static final String BR_KEY_FEEDBACK_POP_WINDOW_IN_POP_WIN = "br_key_feedback_pop_window_in_pop_win";

    /**
     * No constant uses 0, so 0 falls outside the known click and close codes, as does -1.
     */
    public static final int POP_UNKNOWN = -1;
    public static final int POP_CLICK = 1;

    public static final int POP_CLOSE = 2;

    public static final String BR_KEY_POLICY_POLICY_ID = "br_key_policy_policyId";
    public static final String BR_KEY_POLICY_CPY_ID = "br_key_policy_cpyId";
    public static final String BR_KEY_POLICY_CONTENT_ID = "br_key_policy_contentId";
    public static final String BR_KEY_POLICY_TRIGGER_ID = "br_key_policy_triggerId";
    public static final String BR_KEY_POLICY_VALID = "br_key_policy_valid";
    /**
     * The value carries "policy" although the constant name does not, matching the other keys in
     * this group.
     */
    public static final String BR_KEY_UI_CONTENT = "br_key_policy_ui_content";

    /**
     * Type codes run from "0" to "9" without gaps, and some share values with channel codes: "8"
     * and "9" are used both here and in CHANNEL_ARROW_GUIDE and CHANNEL_CONFIG_FILE, so a code
     * alone does not say which set it belongs to.
     */
    public static final String CONTENT_TYPE_TEXT = "0";
    public static final String CONTENT_TYPE_RICH_TEXT = "1";
    public static final String CONTENT_TYPE_IMAGE = "2";
    public static final String CONTENT_TYPE_VOICE = "3";
    public static final String CONTENT_TYPE_VIDEO = "4";
    public static final String CONTENT_TYPE_ANIM = "5";
    public static final String CONTENT_TYPE_H5 = "6";
    public static final String CONTENT_TYPE_FLOAT_WIN = "7";
    public static final String CONTENT_TYPE_ARROW_WIN = "8";
    public static final String CONTENT_TYPE_CONFIG_FILE = "9";

    /**
     * Case matters here: "H5" is uppercase while the other attachment types are lowercase.
     */
    public static final String CONTENT_ATTACH_TYPE_IMAGE = "image";
    public static final String CONTENT_ATTACH_TYPE_VIDEO = "video";
    public static final String CONTENT_ATTACH_TYPE_H5 = "H5";
    public static final String CONTENT_ATTACH_TYPE_FILE = "file";

    /**
     * No channel uses "7", and CHANNEL_ASSISTANT with value "2" is declared after the higher
     * codes.
     */
    public static final String CHANNEL_START_PAGE = "3";

    public static final String CHANNEL_BANNER = "4";

    public static final String CHANNEL_POP_WINDOW = "5";

    public static final String CHANNEL_FLOAT_WINDOW = "6";

    public static final String CHANNEL_ASSISTANT = "2";

    public static final String CHANNEL_ARROW_GUIDE = "8";
    public static final String CHANNEL_CONFIG_FILE = "9";


    /**
     * The week starts on Monday as "1" and ends on Sunday as "7". java.util.Calendar uses SUNDAY =
     * 1 and MONDAY = 2, so a Calendar day needs mapping before it is compared with these strings.
     */
    public static final String MONDAY = "1";
    public static final String TUESDAY = "2";
    public static final String WEDNESDAY = "3";
    public static final String THURSDAY = "4";
    public static final String FRIDAY = "5";
    public static final String SATURDAY = "6";
    public static final String SUNDAY = "7";

    /**
     * The three codes are distinct: 1, 0x1000 (4096) and 0x101 (257), so a switch over them has no
     * overlapping cases.
     */
    public static final int WHAT_PREPARE_POLICY_INFO = 1;
    public static final int WHAT_MESSAGE_FROM_SERVER = 0x1000;
    public static final int WHAT_MESSAGE_ACTION_FEEDBACK = 0x101;

    /**
     * The delay is declared long, so it can be passed where a long is expected without a cast.
     */
    public static final long DEFAULT_DELAY = 200;



}
