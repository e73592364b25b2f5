/*
 * Gathers the constants shared by the contacts code: extra and intent keys, broadcast action
 * names, handler message codes, role ids, permission values, invite types and delays. Most are
 * compile-time literals. The permission and role display names are read from resources through
 * CPResourceUtil once, when the class is first initialized, so they keep whatever text was loaded
 * at that moment. An exception from those lookups would stop the class from initializing.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.util.CPResourceUtil;

/**
 * 通讯录相关的常量值
 *
 */

public class ContactConstant {

    /** 公司列表不可用companyId */
    public static final String UNVALID_COMPANYID = "0";
    /**
     * A negative id, so it cannot clash with any id that is zero or positive.
     */
    public static final long BASE_APP_ID = -1L;

    /**
     * 同步联系人分组,ActionParam中组名
     */
    public static final String FRIEND_CIRCLE = "-1";

    /**
     * These key strings must match exactly between the code that writes an extra and the code that
     * reads it.
     */
    public static final String ICONID = "iconId";
    public static final String USERNAME = "userName";

    public static final String COMPANY_ID = "companyId";
    public static final String COMPANY_DETAIL = "companyDetail";

    public static final String DEPARTMENT_ID = "DEPARTMENT_ID";
    public static final String ORG_ID = "ORG_ID";
    /**
     * 当前部门名称
     */
    public static final String ORG_NAME = "ORG_NAME";
    /**
     * 当前部门对应的公司及子部门成员
     */
    public static final String ORG_BIZMATE_ID = "ORG_BIZMATE_ID";
    /** 改变组件定位的广播 */
    public static final String UPDATE_ORGNIZATION_AND_CONTACT_BROADCAST = "com.melmetec.tchat.updateAndorgnization.broadCast";
    /**
     * 定位成员在通讯录中的位置
     */
    public static final String ORG_USER_PHONE = "ORG_USER_PHONE";

    /**
     * Used as a key, not as a broadcast action.
     */
    public static final String ORG_UPDATED = "org_updated";

    /**
     * 更新好友数据实时更新
     */
    public static final String CONTACTUI_CACHE_UPDATE_CONTACT = "contactui_cache_update_contact";

    /**
     * 好友和企业成员标志
     */
    public static final String WHICH_UPDATED = "which_updated";

    /**
     * 企业成员更新
     */
    public static final String ALL_UPDATED = "all_updated";

    /**
     * 更新联系人广播
     */
    public static final String UPDATE_CONTACT_LIST = "update_contact_list";

    public static final String CONTACT_UPDATE_COMPANY_LIST = "contact_update_company_list";

    /**
     * Role ids are negative and grouped by name prefix. ROLEID_JOB (-3) heads -8 to -12,
     * ROLEID_PROPERTY (-2) heads -13 and -14, and ROLEID_MANAGER (-1) heads -15.
     */
    public static final long ROLEID_JOB = -3l;
    public static final long ROLEID_JOB_DIRECTOR = -9l;
    public static final long ROLEID_JOB_PRESIDENT = -8l;
    public static final long ROLEID_JOB_VP = -10l;
    public static final long ROLEID_JOB_CLERK = -11l;
    public static final long ROLEID_JOB_MANAGER = -12l;

    public static final long ROLEID_PROPERTY = -2l;
    public static final long ROLEID_PROPERTY_FINANCE = -13l;
    public static final long ROLEID_PROPERTY_NON_FINANCE = -14l;


    public static final long ROLEID_MANAGER = -1l;
    public static final long ROLEID_MANAGER_YES = -15l;

    /**
     * Matched as an exact string, so it must stay spelled exactly as written.
     */
    public static final String MANAGER_FLAG = "Mananger";

    /**
     * 版本号超过该值，就初始化获取列表
     */
    public static final int MAX_VERSION_COUNT = 3;

    /**
     * 4096 is 0x1000, the base that the group codes 0x1008 (4104), 0x100C (4108) and 0x100D (4109)
     * build on.
     */
    public static final int WIMESSAGE_SERVER = 4096;
    /**
     * Equals 4104 in decimal.
     */
    public static final int CONTACT_CLEAR_GROUP_CACHE = 0x00001008;

    /**
     * UPDATE_GROUP_ICON is 0x100D (4109) and UPDATE_ALL_GROUP_ICON is 0x100C (4108). A handler
     * must tell them apart to update one group or all groups.
     */
    public static final int UPDATE_GROUP_ICON = 0x0000100D;
    /**
     * 更新所有群
     */
    public static final int UPDATE_ALL_GROUP_ICON = 0x0000100C;

    public static final String UAID = "uaId";
    public static final String GROUP_ID_LIST = "groupIdList";
    public static final String ICONPATH = "iConPath";


    // 加载头像,相关常量

    public static final int SYNC_CACHE_DATA = 0x00000000;

    /**
     * The icon and update codes 1 to 7 in this class are distinct. 0, however, is shared by
     * SYNC_CACHE_DATA and DOWNLOAD_SUCCESS.
     */
    public static final int REAL_DOWNLOAD_ICON = 0x00000006;

    public static final String DOWNLOAD_KEY = "downloadKey";

    /**
     * Has the same value (0) as SYNC_CACHE_DATA, so the two cannot both be case labels in one
     * switch. They must be read in separate contexts.
     */
    public static final int DOWNLOAD_SUCCESS = 0x00000000;

    /**
     * 下载头像
     */
    public static final int DOWNLOAD_ICONPATH = 0x00000001;

    /**
     * 更新头像
     */
    public static final int UPDATE_ICONPATH = 0x00000002;
    /**
     * 更新组织成员
     */
    public static final int UPDATE_ORGLIST = 0x00000003;

    /**
     * 更新讨论组头像
     */
    public static final int UPDATE_DISGROUP_PHOTO = 0x00000004;

    /**
     * Takes code 5, between UPDATE_DISGROUP_PHOTO (4) and REAL_DOWNLOAD_ICON (6).
     */
    public static final int UPDATE_APPPLUGIN_PHOTO = 0x00000005;


    /**
     * 更新讨论组信息
     */
    public static final String UPDATE_DISGROUP_MEMBERS = "group_mmebers_update_action";

    /**
     * 同步好友列表数据
     */
    public static final int SYNC_CONTACT_LIST = 0x00002001;

    /**
     * 自动选中企业广播
     */
    public static final int AUTO_SELECT_COMPANY = 0x00000007;

    /**
     * 延迟自动选中企业广播
     */
    public static final long AUTO_SELECT_COMPANY_DELAY = 4 * 1000L;

    /**
     * 检查头像的时间间隔
     */
    public static final long ICON_INTERVAL = 60 * 1000l;

    /**
     * 0x2000 is 8192, one below SYNC_CONTACT_LIST at 0x2001 (8193). The delays nearby are
     * products, for example CHECK_HEADPHOTO_DELAY = 60 * 1000 = 60000.
     */
    public static final int CHECK_HEADPHOTO = 0x00002000;

    /**
     * 延迟下载头像的时间
     */
    public static final long DOWNLOAD_ICON_DELAY = 20 * 1000l;

    /**
     * 定时任务去检查因断网而没有下载成功的头像
     */
    public static final long CHECK_HEADPHOTO_DELAY = 60 * 1000l;


    /**
     * 与权限有关的常量
     */
    public static final String ALL_AUTH_NAME = CPResourceUtil.getStringContent("contact_cpy_all_permissions");
    /**
     * Each permission value is a fixed string, while its display name comes from resources.
     * APP_MGR and AUTH_MGR have values but no display name here.
     */
    public static final String ALL_AUTH_VALUE = "1_-1_root";
    /**
     * Loaded from resources during class initialization.
     */
    public static final String CONTACT_AUTH_NAME = CPResourceUtil.getStringContent("contact_contact_manage_permissions");
    //联系人管理权限
    public static final String CONTACT_AUTH_VALUE = "2_-1_address";
    /**
     * Unlike the other permission values, COMPANY_EDIT_AUTH_VALUE has no numeric prefix.
     */
    public static final String COMPANY_EDIT_AUTH_NAME = CPResourceUtil.getStringContent("contact_cpy_detail_permissions");
    public static final String COMPANY_EDIT_AUTH_VALUE = "cpyEdit";
    public static final String APP_MGR_AUTH_VALUE = "1_-1_appMgr";
    public static final String AUTH_MGR_AUTH_VALUE = "1_-1_funMgr";

    /**
     * Invite types are sent as these exact uppercase strings.
     */
    public static final String INVITE_TYPE_FRIEND = "FRIEND";
    public static final String INVITE_TYPE_COLLEAGUE = "COLLEAGUE";

    /**
     * MODIFY_NAME_OPT is the key, and the three constants below are the values that may be stored
     * under it.
     */
    public static final String MODIFY_NAME_OPT = "MODIFY_NAME_OPT_TYPE";
    public static final String MODIFY_NAME_OPT_SWITCH_COMPANY = "MODIFY_NAME_OPT_SWITCH_COMPANY";
    public static final String MODIFY_NAME_OPT_ADD_USER = "MODIFY_NAME_OPT_ADD_USER";
    public static final String MODIFY_NAME_OPT_MODIFY_NAME = "MODIFY_NAME_OPT_MODIFY_NAME";

    /**
     * 设置界面上方帮助性信息的弹窗的key
     */
    public static final String SERAIL_NUMBER = "SerialNumber";

    /**
     * 好友关系下的圈圈列表
     */
    public static final String FRIEND_USER_CONNS = "friend_user_conns";

    /**
     * A fixed Chinese literal, not a resource lookup, so it does not change with the app's
     * language.
     */
    public static final String FRIEND_NAME = "朋友";

    /**
     * Held as a String, so compare it with equals, not ==.
     */
    public static final String COMPANY_TYPE_ID = "2";

    //好友关系
    public static final int FRIEND_YES = 1;
    /**
     * FRIEND_YES/FRIEND_NO use 1/0, while MY_FRIEND_YES/MY_FRIEND_NO below use the reverse, 0/1.
     * Check which pair a field uses before comparing.
     */
    public static final int FRIEND_NO = 0;

    /**
     * push 广播
     */
    public static final String ACTION_ROLE_JOB_CHANGED = "ACTION_ROLE_JOB_CHANGED";
    /**
     * Receivers of this action read the payload under KEY_LEAVE_COMPANY.
     */
    public static final String ACTION_LEAVE_COMPANY = "ACTION_LEAVE_COMPANY";
    public static final String KEY_ORG_ID = "KEY_ORG_ID";
    public static final String KEY_LEAVE_COMPANY = "KEY_LEAVE_COMPANY";

    public static final String APPLIST_FULLUPDATE = "applist_fullupdate";


    /**
     * 圈圈的职级名称
     */
    public static final String ROLE_POSTNAME = CPResourceUtil.getStringContent("post");
    /**
     * 圈圈的角色名称
     */
    public static final String ROLE_ROLENAME = CPResourceUtil.getStringContent("role");

    /**
     * 默认的组 分组ID
     */
    public static final long DEFAULT_DEPART_INTERVAL = 0 + 63072000;

    // 是我的好友
    public static final int MY_FRIEND_YES = 0;
    // 不是我的好友
    public static final int MY_FRIEND_NO = 1;

    /**
     * 更新公司Logo的广播
     */
    public static final String UPDATE_CPY_LOGO_BROADCAST = "update_cpy_logo_broadcast";
    /**
     * 更新公司Logo的路径
     */
    public static final String UPDATE_CPY_LOGO_URL = "update_cpy_logo_url";


    /**
     * 邀请列表的当前页的大小
     */
    public static final String INVITE_LIST = "INVITE_LIST";
    /**
     * 邀请列表的当前页码
     */
    public static final String INVITE_TOTAL_PAGE = "INVITE_TOTAL_PAGE";
    /**
     * 邀请列表的总记录条数
     */
    public static final String INVITE_TOTAL = "INVITE_TOTAL";

    /**
     * Neither this nor KEY_COMPANY_DEL_COMPANYID is final. Both can be reassigned at run time, and
     * every reader then sees the new value.
     */
    public static String BROADCAST_COMPANY_DEL = "broadcast_company_del";
    public static String KEY_COMPANY_DEL_COMPANYID = "companyID_DEL";


    /**
     * 邀请方式
     */
    public static final String INVITE_CHANNEL_BIZMATE = "BIZMATE";
    /**
     * Channel values are sent as these exact uppercase strings.
     */
    public static final String INVITE_CHANNEL_SMS = "SMS";
}
