/*
 * Holds string names of configuration entries for per-service addresses, keys and secret files,
 * plus two integer button-position codes. Anything matching on these sees the string value, not
 * the field name. A field can therefore be renamed freely, but changing a value breaks matches
 * against the old text.
 */
package com.melmetec.tchat.extendInterface;

public class ExtendConstants {


    // 三种  禁用   测试  正式
    public static final String SWITCH_ALIPAY_DEBUG = "Env_SwitchALiPayDebug";
    // 自定义地址
    public static final String APP_TID = "AppTid";
    /**
     * The Private entries form one set of client-id, secret, token and auth addresses, plus share,
     * CreateCpy and CpyCard addresses.
     */
    public static final String PRIVATE_CLIENT_ID_ADDR = "PrivateClientIdAddr";
    public static final String PRIVATE_SECRET_ADDR = "PrivateSecretAddr";
    public static final String PRIVATE_TOKEN_ADDR = "PrivateTokenAddr";
    public static final String PRIVATE_AUTH_ADDR = "PrivateAuthAddr";
    public static final String PRIVATE_SHARE_ADDR = "PrivateShareAddr";
    public static final String PRIVATE_CREATE_CPY_ADDR = "PrivateCreateCpyAddr";
    public static final String PRIVATE_CPY_CARD_ADDR = "PrivateCpyCardAddr";
    /**
     * The value here starts with "Privacy", not "Private", so a search by the Private prefix will
     * not find it.
     */
    public static final String PRIVATE_POLICY_ADDR = "PrivacyPolicyAddr";
    /**
     * The field name and the value are spelled differently; match on the value
     * "UserAgreementAddr".
     */
    public static final String UASER_AGREEMENT_ADDR = "UserAgreementAddr";
    // 日志
    public static final String LOGLEVEL_KEY = "Env_LogLevel";
    //    初始化混付附带的参数
    public static final String APP_LINKPARMETER = "App_LinkParameter";
    /**
     * The public and private BSL entries each come as a key and kid pair.
     */
    public static final String PUBLIC_BSL_KEY = "PublicBslKey";
    public static final String PUBLIC_BSL_KID = "PublicBslKid";
    /**
     * Its value is the only one in this block that starts with a lowercase letter. Java string
     * comparison is case-sensitive, so it must be supplied exactly as written.
     */
    public static final String PRIVATE_BSL_KEY = "privateBslKey";
    public static final String PRIVATE_BSL_KID = "PrivateBslKid";

    /**
     * 文件预览服务端地址( IP:Port)
     */
    public static final String FILE_PREVIEW_SERVER_ADDR = "FilePreviewServerAddr";
    /**
     * mstp服务地址
     */
    public static final String MSTP_HOST = "MstpHost";
    /**
     * mstp端口号
     */
    public static final String MSTP_PORT = "MstpPort";

    /**
     * Private server settings are split into five entries: host, path prefix, port, mode and
     * product.
     */
    public static final String PRIVATE_SERVER_HOST = "PrivateServerHost";
    public static final String PRIVATE_SERVER_PATH_PREFIX = "PrivateServerPathPrefix";
    public static final String PRIVATE_SERVER_PORT = "PrivateServerPort";
    public static final String PRIVATE_SERVER_MODE = "PrivateServerMode";
    public static final String PRIVATE_SERVER_PRODUCT = "PrivateServerProduct";

    /**
     * MSTP has the same client-id, secret, auth and token address set as the other services,
     * declared here in a different order.
     */
    public static final String MSTP_SECRET_ADDR = "MstpSecretAddr";
    /**
     * MSTP网管上应用标识
     */
    public static final String MSTP_CLIENT_ID_ADDR = "MstpClientIdAddr";
    public static final String MSTP_AUTH_ADDR = "MstpAuthAddr";
    /**
     * MSTP获取Token
     */
    public static final String MSTP_TOKEN_ADDR = "MstpTokenAddr";
    /**
     * These are two secret-file names, one for MSTP and one for HTTP, separate from the
     * secret-address entries.
     */
    public static final String MSTP_SECRET_FILE = "MstpSecretFile";
    public static final String HTTP_SECRET_FILE = "HttpSecretFile";


    /**
     * 商城地址
     */
    public static final String MALL_SERVER_ADDR = "MallServerAddr";
    /**
     * 商城网管地址
     */
    public static final String MALL_CLIENT_ID_ADDR = "MallClientIdAddr";
    /**
     * As with EBANK_SECREAT_ADDR below, the field spelling differs from the value, which reads
     * "MallSecretAddr".
     */
    public static final String MALL_SECREAT_ADDR = "MallSecretAddr";
    public static final String MALL_TOKEN_ADDR = "MallTokenAddr";
    public static final String MALL_AUTH_ADDR = "MallAuthAddr";
    /**
     * 商城服务端匹配参数
     */
    public static final String MALL_SERVER_MATCH_PARAM = "MallServerMatchParam";

    /**
     * Ebank adds left-main URL, main URL and path-prefix entries to the usual client-id, secret,
     * auth and token addresses. DSS_HELP_ADDR sits in this block but carries no Ebank prefix.
     */
    public static final String EBANK_CLIENT_ID_ADDR = "EbankClientIdAddr";
    public static final String EBANK_SECREAT_ADDR = "EbankSecretAddr";
    public static final String EBANK_AUTH_ADDR = "EbankAuthAddr";
    public static final String EBANK_TOKEN_ADDR = "EbankTokenAddr";
    public static final String EBANK_LEFT_MAIN_URL = "EbankLeftMainUrl";
    public static final String EBANK_PATH_PREFIX = "EbankPathPrefix";
    public static final String EBANK_MAIN_URL = "EbankMainUrl";
    public static final String DSS_HELP_ADDR = "DssHelpAddr";


    /**
     * Travel, net meeting, news and preview each repeat the client-id, secret, auth and token
     * address set. Travel and net meeting also carry a server-match parameter.
     */
    public static final String TRAVEL_CLIENT_ID_ADDR = "TravelClientIdAddr";
    public static final String TRAVEL_SECRET_ADDR = "TravelSecretAddr";
    public static final String TRAVEL_AUTH_ADDR = "TravelAuthAddr";
    public static final String TRAVEL_TOKEN_ADDR = "TravelTokenAddr";
    public static final String TRAVEL_SERVER_ADDR = "TravelServerAddr";
    public static final String TRAVEL_SERVER_MATCH_PARAM = "TravelServerMatchParam";

    /**
     * 网易云会议
     */
    public static final String NET_MEETING_SERVER_ADDR = "NetMeetingServerAddr";
    public static final String NET_MEETING_CLIENT_ID_ADDR = "NetMeetingClientIdAddr";
    public static final String NET_MEETING_AUTH_ADDR = "NetMeetingAuthAddr";
    public static final String NET_MEETING_SECRET_ADDR = "NetMeetingSecretAddr";
    public static final String NET_MEETING_MATCH_PARAM = "NetMeetingMatchParam";
    public static final String NET_MEETING_TOKEN_ADDR = "NetMeetingTokenAddr";

    //头条地址
    public static final String NEWS_SERVER_ADDR = "NewsServerAddr";
    public static final String NEWS_CLIENT_ID_ADDR = "NewsClientIdAddr";
    public static final String NEWS_AUTH_ADDR = "NewsAuthAddr";
    public static final String NEWS_SECRET_ADDR = "NewsSecretAddr";
    public static final String NEWS_TOKEN_ADDR = "NewsTokenAddr";

    //  文件预览服务地址
    public static final String PREVIEW_CLIENT_ID_ADDR = "PreviewClientIdAddr";
    public static final String PREVIEW_AUTH_ADDR = "PreviewAuthAddr";
    public static final String PREVIEW_SECRET_ADDR = "PreviewSecretAddr";
    public static final String PREVIEW_TOKEN_ADDR = "PreviewTokenAddr";


    /**
     * Consumed by ProductInterfaceUtil.addFunctionButton: 1 routes to the TChat button, 2 routes
     * to the contact button, and any other value is ignored there.
     */
    public static final int ADD_FUNCTION_BUTTON_POSITION_TCHAT = 1;
    public static final int ADD_FUNCTION_BUTTON_POSITION_CONTACT = 2;


    //新闻主页fragment配置  MainConfigUrl
    public static final String MAIN_CONFIG_URL_NEWS = "mainConfigUrlNews";
    //企业云主页 workFragment 配置
    public static final String MAIN_CONFIG_URL_BUSINESSCLOUD = "mainConfigUrlBusinessCloud";
}
