/*
 * Defines string names for channel settings, most of them starting with App_ or Env_. It also
 * holds a few int codes for hiding and password hashing, and two value strings. The class has only
 * static fields and no methods, so nothing here reads or checks a setting. Fields declared public
 * static without final can be reassigned by any code at run time, and every reader then sees the
 * new value; the final ones cannot change.
 */
package com.melmetec.tchat.constants;

/**
 * 渠道的常量值
 */
public class ChannelConstants {
    /**
     * Values overlap across sets: 1 is HIDE_ALL, CRYPTION_NONE and HASH_NONE, and 0 is both
     * HIDE_NONE and HASH_MD5, so a bare int does not show which set it belongs to.
     */
    public static final int HIDE_ALL = 1;
    public static final int HIDE_NONE = 0;//未隐藏
    public static final int CRYPTION_NONE = 1;//无加密
    /**
     * The hash codes do not follow declaration order (MD5 0, none 1, SHA-256 2, SM3 3), so compare
     * against the named constant, never by position.
     */
    public static final int HASH_MD5 = 0;//MD5
    public static final int HASH_SM3 = 3;//sm3
    public static final int HASH_SHA256 = 2;//sha256
    public static final int HASH_NONE = 1;//未处理
    // 唯一标识
    public final static String START_UP = "startUp";
    /**
     * 显示标题栏(1:不显示 0:显示默认)
     */
    public final static String SHOW_TITLEBAR = "App_ShowTitleBar";
    public final static String CHECK_APPLICATION_STATUS = "App_CheckApplicationStatus";// 是否再加载工作界面接口检查状态信息接口(0:不检查
    // 1检查)
    public final static String SHIELDRABBITRESOUCE = "App_IM_RabbitGif";//是否屏蔽打哈欠gif
    public final static String NOT_SEND_MESSAGE = "App_IM_SendMessage";//是否屏蔽消息按钮控件
    public final static String FIRST_IN_ACTIVITY = "Env_FirstInActivity";//获取是否首次触发工作流程修复
    public final static String FRIEND_SWITCH = "App_FriendSwitch";// 是否显示手机通讯录模块(1:不显示 0默认显示)
    public final static String ENV = "App_Env";// xx(1:开发 2:测试 3:预览 4:正式)
    public final static String HIDE_COMPANY_LIST = "App_Hide_CompanyList";//是否隐藏掉公司通讯录(1隐藏)
    public final static String SWITCH_GROUP = "App_IM_ContactGroup";// 聊天制聊按钮控件(1:不显示 0:显示默认)
    public final static String SWITCH_MAP = "App_IM_Map";// 聊天地图按钮控件(1:不显示 0:显示默认)
    public final static String SWITCH_FILE = "App_IM_File";// 聊天文件类按钮控件(1:不显示 0:显示默认)
    public final static String MSTP_PUBLIC_KEY = "Env_MSTP_PublicKey";
    public final static String MSTP_SERVER_URL_MODE = "Env_MSTP_ServerUrlMode";
    /**
     * The string reads Env_SDK_HTTPMode and does not contain MSTP; only the string value has to
     * match, so the field can be renamed but the text cannot.
     */
    public final static String MSTP_HTTP_MODEL = "Env_SDK_HTTPMode";
    public final static String APP_MSTPID = "App_MstpId";//获取服务器下发的MstpId（灰度发布）
    public final static String APP_NEEDGPS = "App_NeedGps";//获取是否统一调用gps定位
    public final static String PRIVATEKEY_CHECKVALID = "Env_PrivateKey_CheckValid";
    /**
     * This name and the KEYNAME names after it, up to the Tpay account one, are not final and have
     * no App_ or Env_ prefix, so any code can swap in a different name at run time.
     */
    public static String DEV_HTTPYQTHOST_KEYNAME = "httpYQTHost";
    public static String DEV_HTTPYQTPORT_KEYNAME = "httpYQTPort";
    public static String OA_HTTP_HOST_KEYNAME = "OAHttpHost";
    public static String BANK_CARD_URL_KEYNAME = "BankCardUrl";
    public static String OA_HTTP_TODOTASK_KEYNAME = "httpTodoTask";
    public static String TPAY_MAIN_ADDR_KEYNAME = "TpayMainAddr";
    public static String TPAY_BANK_NOTICE_DETAIL_ADDR_KEYNAME = "TpayBankNoticeDetailAddr";
    public static String TPAY_ACCOUNT_MGR_ADDR_KEYNAME = "TpayAccountMgrAddr";
    public final static String HTTPS_ENCRYPT_TYPE = "Env_HTTPSEncryptType";
    public final static String HTTP_BSL_MODE = "Env_HTTPBslMode";
    /**
     * Unlike the final Env_ names around it, this one is not final and can be reassigned at run
     * time.
     */
    public static String HTTP_SERVER_PUBLIC_KEY_KEYNAME = "Env_HTTP_PublicKey";
    public final static String BANK_HOME_TITLE = "App_BankHomeTitle";
    public final static String BANK_HOME_LOADING = "App_BankHomeLoading";
    public final static String BANK_HOME_VERSION = "App_BankHomeVersion";
    /**
     * Its value, serverPublicKey, differs from Env_HTTP_PublicKey above despite the similar
     * constant names, so the two are separate names.
     */
    public static String SERVER_PUBLIC_KEY_KEYNAME = "serverPublicKey";
    public final static String ENV_OLDBUSINESSTRIPURL = "Env_OldBusinessTripUrl";
    public final static String ENV_CDN_HOST = "Env_CDN_Host";
    public final static String HTTP_ENCRYPT_MODE = "Env_HTTPEncryptMode";
    /**
     * 工作流程速度测试之logbeat开关
     */
    public static String APP_ENABLELOGBEATUPLOAD = "App_EnableLogbeatUpload";
    /**
     * The verify-type and sign-package names share the Env_Bank_ prefix, while the three bank-home
     * names above use App_BankHome; the prefix is part of the string that has to match.
     */
    public final static String TYPE_VERIFY_BANK = "Env_Bank_VerifyType";
    public final static String TYPE_SIGN_BANK = "Env_Bank_SignPackageType";//银行证书类型
    public final static String APP_PLUGIN_SECOND_VERIFY_TIMES = "App_Plugin_Second_Verify_Times";//插件二次验证后的有效时间（毫秒数）
    public final static String APP_BACKGROUND_TIPS = "App_BackGroundTips";//是否开启返回退到后台弹窗提示(0:不开启 1:开启默认)
    public final static String APP_SECURE = "App_Secure";//是否屏蔽截屏能力(0:不屏蔽 1:屏蔽默认)
    public final static String APP_LINKPARMETER = "App_LinkParameter";//作为扫码控制参数控制打开 URL
    public final static String APP_COMPATIBLEURL = "App_CompatibleUrl";//客户端兼容处理(官网)
    public final static String APP_CHECK_COMPLETENESS = "App_CheckCompleteness";//是否验证应用完整性（0:不验证 1:验证默认）
    public final static String APP_SCANNER = "App_Scanner";//工作流 是否开启水滴扫描默认开启(0:不开  1:开启)
    public final static String APP_ICON_MODEL = "App_Icon_Model";//是否开启圆形图标
    public final static String APP_DEFAULT_PLUGIN_LIST_BOSS = "App_Default_PluginList_Boss";//通知栏是否要腕表插件
    public final static String APP_COMUSEMODLE = "App_ComUseModle";//通用组失 组件封装
    /**
     * These four input-limit names carry no App_ or Env_ prefix.
     */
    public final static String CONTENT_MIN_INPUTNUM = "ContentMinInputNum";
    public final static String CONTENT_MAX_INPUTNUM = "ContentMaxInputNum";
    public final static String PHONE_MAX_INPUTNUM = "PhoneMaxInputNum";
    public final static String TITLE_MAXINPUTNUM = "TitleMaxInputNum";
    public final static String APP_DEMO = "App_Demo";//在app中配置(手机号显示)
    public final static String APP_DEMO_WRITEMODE = "App_Demo_WriteMode";//在app中配置(密码屏蔽)
    public final static String APP_OA_JSSETREDPOINT = "App_OA_JsSetRedPoint";//设置待办红点
    public final static String KEY_LOG_WEBVIEW = "Env_SwitchWebViewLog";
    public final static String WEBLOCALCACHE = "Env_WebLocalCache";//设置webview缓存
    public final static String KEY_DEBUG_WEBVIEW = "Env_SwitchWebViewDebug";
    public final static String SWITCH_SEND_TEXT = "App_IM_SendOnlyText";//只显示文本按钮
    public final static String APP_SETPWDMODEL = "App_SetPwdModel";// 软证书验证方式(0:公钥验证 1:证书验证 2:原证书+转密方式)默认0
    public final static String ENV_TS_SSOENABLE = "Env_TS_SSOEnable";//是否进行SSO认证
    public final static String ENV_BUSINESSTRIPURL = "Env_BusinessTripUrl";
    public final static String TS_BUSINESSTRIPURL_PRODUCT_NAME = "Env_BusinessTripName";
    public final static String KEYBOARD_HASH_TYPE = "App_KeyboardPwdType";//键盘密码Hash的类型
    public final static String KEYBOARD_CRYPTION_TYPE = "App_KeyboardEncryptType";//键盘密码加密算法
    public final static String KEYBOARD_CRYPTION_FILE = "App_KeyboardEncryptFile";//键盘密码加密加密算法文件名称
    public final static String SOFT_CERT_CRYPTION_FILE = "Env_TS_SoftCertificateVerSignPublickey";//证书加密算法文件名称
    /**
     * The Env_TS_ names here and at the SSO and certificate entries share one prefix; Java string
     * equality is case-sensitive, so each value must match exactly, case included.
     */
    public final static String TS_SERVERNAMEENABLE = "Env_TS_ServerNameEnable";//是否开启主机名校验
    public final static String CHANNEL_BACKGROUND_SHORT = "App_PopupAd_Short";//获取渠道侧设置后台退到前台时间间隙，大于该间隙则弹出广告
    public final static String LOGBEAT_APP_CHANNELINFO = "App_ChannelInfo";//渠道logbeat参数
    public static String LOGLEVEL_KEY = "Env_LogLevel";
    public final static String FILTERT = "App_FilterT";//userid过滤
    /**
     * Holds the value "1" rather than a key-style name, the same text as APP_ICON_MODEL_CIRCLE, so
     * two equal strings here do not mean the same setting.
     */
    public final static String LOGBEAT_DEF_STATE = "1";//开启logcheck/
    public static String APP_QRCODE_PREURL = "App_Qrcode_PreUrl";//是否去掉前缀接口
    public final static String SHOW_CPY_RED_POINT = "App_TitleBarRedPoint";//是否显示红点接口
    public final static String WORK_ITEM_SIZE = "App_WorkItemSize";//工作流界面图标大小
    public final static String WORK_BACKGROUND = "App_WorkBackground";//工作流界面图标背景色
    public final static String WORK_ICON_SIZE = "App_WorkIconSize";//工作流界面正方形图标边长
    public final static String APP_ANIMATIONCONFIG = "App_AnimationConfig";//工作流程动画播放
    public final static String HAS_SHOW_RETURN = "App_TitleBarReturn";//返回按钮
    public final static String APP_ICON_MODEL_CIRCLE = "1";//圆形
    public final static String SWITCH_SHARE_CONTROLFORHIDDEN = "App_SettingShareName";//是否显示消息分享设置按钮
    public final static String HIDDEN_CPY_CREATE = "App_CpyCreate";//是否隐藏创建公有讨论组
    public final static String SWITCH_LOG_UPLOAD = "App_SettingLogUpload";//是否显示日志上传按钮
    /**
     * The value HideTitleOrNot has no App_ prefix, unlike the names around it.
     */
    public final static String HIDE_FEEDBACKTITLEORNOT = "HideTitleOrNot";//问题反馈是否显示标题和标签
    /**
     * No code in this class depends on field order, so new names can be added anywhere.
     */
    public final static String HAS_SAFE_KEYBOARD = "App_SafeKeyBoard";//是否使用安全键盘
}
