/*
 * Holds the integer codes that identify request message types, one named constant per request, so
 * that other code can refer to a request by name instead of by a raw number. The interface
 * declares no methods. Each member is an int constant and is implicitly public, static and final,
 * so the mixed "public static final" and "public final static" spellings mean exactly the same
 * thing. Values are written in hexadecimal and are not listed in numeric order. Checked across the
 * whole listing, no two members share a value. Related requests often share their upper hex
 * digits, such as the 0x6E00 run, while the long final block is sorted by name rather than by
 * value.
 */
package com.melmetec.tchat.pub;

/**
 * Every member is a compile-time constant, so any class that reads one gets the number copied into
 * its own class file when it is compiled. After changing a value here, recompile every class that
 * uses it, or that class keeps the old number. Because the members are plain ints, the compiler
 * does not reject two names with the same value. If such a pair were ever used together as case
 * labels in one switch, that switch would fail to compile.
 */
public interface WiMessageTypeRequest {
    /**
     * 0x7FFFFFFF equals Integer.MAX_VALUE, 2147483647. It sits far above every other code here;
     * the next largest is 0x10B04, which is 68356. Adding 1 to this value in int arithmetic wraps
     * around to Integer.MIN_VALUE.
     */
    public static final int MSG_TYPE_TRANSPARENT_REQUEST = 0x7FFFFFFF;
    /**
     * 0x201 is 513 in decimal. The 0x2xx codes in this run are listed out of order, and the 0x2xx
     * range is also used further down. For example, 0x207, 0x211 and 0x220 through 0x225 are
     * declared elsewhere, so the next free value has to be found by searching the whole interface.
     */
    public static final int MSG_TYPE_CHECK_VERSION_REQUEST = 0x201;
    public static final int MSG_TYPE_ADD_DEPARTMENT_REQUEST = 0x202;
    public static final int MSG_TYPE_ADD_MEMBERS_REQUEST = 0x203;
    /**
     * 0x20B appears here ahead of 0x205 and 0x204. List order carries no meaning; only the numeric
     * value identifies the request.
     */
    public static final int MSG_TYPE_REMOVE_MEMBERS_REQUEST = 0x20B;
    public static final int MSG_TYPE_UPDATE_DEPARTMENT_REQUEST = 0x20C;
    public static final int MSG_TYPE_GET_DEPARTMENT_MEMBERS_REQUEST = 0x205;
    public static final int MSG_TYPE_DELETE_DEPARTMENT_REQUEST = 0x204;
    public static final int MSG_TYPE_GET_VERSION_DETAIL_REQUEST = 0x206;
    public static final int MSG_TYPE_GET_DEPARTMENTS_REQUEST = 0x20A;
    public static final int MSG_TYPE_GET_ID_TOKEN_REQUEST = 0x210;
    public static final int MSG_TYPE_GET_TGC_REQUEST = 0x208;
    public static final int MSG_TYPE_GET_UNLOGIN_TOKEN_REQUEST = 0x209;
    public static final int MSG_TYPE_ADD_ORGANIZATION_GROUP_REQUEST = 0x20D;
    public static final int MSG_TYPE_ADD_ORGANIZATION_GROUP_MEMBERS_REQUEST = 0x20E;
    public static final int MSG_TYPE_GET_ORGANIZATION_GROUPS_REQUEST = 0x213;
    public static final int MSG_TYPE_GET_ORGANIZATION_GROUP_MEMBERS_REQUEST = 0x212;
    public static final int MSG_TYPE_REMOVE_ORGANIZATION_GROUP_MEMBERS_REQUEST = 0x214;
    public static final int MSG_TYPE_UPDATE_ORGANIZATION_GROUP_REQUEST = 0x215;
    public static final int MSG_TYPE_DELETE_ORGANIZATION_GROUP_REQUEST = 0x20F;
    public static final int MSG_TYPE_GET_ORGANIZATION_GROUP_TREE_REQUEST = 0x226;
    public static final int MSG_TYPE_QUERY_COMPANY_INVITE_REQUEST = 0x216;
    public static final int MSG_TYPE_ADD_ORGANIZATION_USER_REQUEST = 0x218;
    public static final int MSG_TYPE_UPDATE_ORGANIZATION_USER_REQUEST = 0x219;
    public static final int MSG_TYPE_GET_ORGANIZATION_INFO_REQUEST = 0x217;
    public static final int MSG_TYPE_DELETE_CONTACT_REQUEST = 0x235;
    public static final int MSG_TYPE_DELETE_GROUP_REQUEST = 0x230;
    public static final int MSG_TYPE_GET_GROUP_TREE_REQUEST = 0x233;
    public static final int MSG_TYPE_ADD_GROUP_REQUEST = 0x228;
    public static final int MSG_TYPE_ADD_GROUP_MEMBERS_REQUEST = 0x229;
    public static final int MSG_TYPE_UPDATE_GROUP_REQUEST = 0x232;
    public static final int MSG_TYPE_REMOVE_GROUP_MEMBERS_REQUEST = 0x231;
    /**
     * The 0x15x codes are split up. 0x150 to 0x154 are declared in the name-sorted block near the
     * end, and 0x156 is declared there too.
     */
    public static final int MSG_TYPE_FINISH_RECOVERY_REQUEST = 0x155;
    public static final int MSG_TYPE_PAY_ORDER_REQUEST = 0x160;
    public static final int MSG_TYPE_REFUND_PAYMENT_REQUEST = 0x161;
    public static final int MSG_TYPE_ORDER_INQUIRY_REQUEST = 0x162;
    /**
     * 0x6704 completes a run whose other members, 0x6701 to 0x6703, are declared in the
     * name-sorted block at the end.
     */
    public static final int MSG_TYPE_USERUNLOCK_REQUEST = 0x6704;

    public static final int MSG_TYPE_SEND_ANNOUNCEMENT_REQUEST = 0x421;

    public static final int MSG_TYPE_CHECK_PHONE_NUMBER_REQUEST = 0x157;
    public static final int MSG_TYPE_CHANGE_PHONE_NUMBER_REQUEST = 0x158;
    public static final int MSG_TYPE_CHECK_USER_DEVICE_REQUEST = 0x159;
    public static final int MSG_TYPE_UPDATE_INFO_REQUEST = 0x220;
    public static final int MSG_TYPE_DOWNLOAD_ROLELIST_REQUEST = 0x207;
    /**
     * 0x10B04 is 65536 + 2820 = 68356. It needs 17 bits, so it does not fit in a short or char.
     * Casting it to short keeps only the low 16 bits, 0x0B04, which is 2820.
     */
    public static final int MSG_TYPE_ADD_ROLE_REQUEST = 0x10B04;
    /**
     * 0x1156 is 4438. It is a different value from 0x115 and from 0x156, which are also declared
     * in this interface, even though the digits look alike.
     */
    public static final int MSG_TYPE_FIND_OWNED_ANN_REQUEST = 0x1156;
    public static final int MSG_TYPE_UPLOAD_QUESTION_REQUEST = 0x439;
    public static final int MSG_TYPE_REGIST_REQUEST = 0x403;//注册
    /**
     * This code and MSG_TYPE_GETVERIFYCODE_REQUEST (0x436) carry the same note, but they are two
     * separate numbers, not aliases of one another.
     */
    public static final int MSG_TYPE_GET_VERIFYCODE_REQUEST = 0x402;//获取验证码
    public static final int MSG_TYPE_SET_SECRET_REQUEST = 0x426;//设置首次密码
    public static final int MSG_TYPE_RESET_USERPWD_REQUEST = 0x425;//重置密码 ---修改密码
    /**
     * This name starts with MSG_GET_ and has no TYPE_ segment. A search for the MSG_TYPE_ prefix
     * will therefore not find it.
     */
    public static final int MSG_GET_USER_SEC_QUESTION_REQUEST = 0x405;
    public static final int MSG_TYPE_GET_USERPWDQUESTIONLIST_REQUEST = 0x424;//拉取密码问题
    public static final int MSG_TYPE_MODIFY_USERPWD_REQUEST = 0x423;
    public static final int MSG_TYPE_MODIFY_USERINFOR_REQUEST = 0x420;
    public static final int MSG_TYPE_DOWNLOAD_COMPANYLIST_REQUEST = 0x407;
    public static final int MSG_TYPE_DOWNLOAD_UAIDS_BY_MSTPIDS_REQUEST = 0x238;
    public static final int MSG_TYPE_ADDCOMPANY_REQUEST = 0x6801;//申请加入公司
    /**
     * The leading zero in 0x0716 does not change the value. It equals 0x716, or 1814, and belongs
     * with the 0x702 to 0x717 codes. It is distinct from MSG_TYPE_BREAK_DISGROUP_REQUEST (0x160D).
     */
    public static final int MSG_TYPE_DISMISS_GROUP_REQUEST = 0x0716;
    public static final int MSG_TYPE_GETSEQUENCECODE_REQUEST = 0x6901;   //获取流水号 ---交易相关
    /**
     * This code, 0x6601, and MSG_TYPE_GETTEMPLETLIST_REQUEST (0x6C03) carry the same note. Their
     * names differ by one letter and their values differ, so choose between them by value, not by
     * name.
     */
    public static final int MSG_TYPE_GETTEMPLETELIST_REQUEST = 0x6601;   //获取流程模板列表  ---交易相关
    public static final int MSG_TYPE_GETSIGN_REQUEST = 0x6B01;   //获取签名 ---交易相关
    public static final int MSG_TYPE_TOUSER_REQUEST = 0x6B02;
    public static final int MSG_TYPE_GETTEMPLETLIST_REQUEST = 0x6C03; //获取流程模板列表   ---交易相关
    public static final int MSG_TYPE_BANKNOTICE_QUERYNOTICELIST_REQUEST = 0x6D04;
    /**
     * 0x6D01 is not the same code as MSG_TYPE_CREATETOKEN_GANSU_REQUEST, which is 0x6E04.
     */
    public static final int MSG_TYPE_CREATETOKEN_REQUEST = 0x6D01;  //申请token ---交易相关
    public static final int MSG_TYPE_DSS_GETPAYDATA_REQUEST = 0x6D03;
    public static final int MSG_TYPE_LOGIN4YQT_REQUEST = 0x6D02;
    public static final int MSG_TYPE_FLOWENDE_REQUEST = 0x6C01;
    public static final int MSG_TYPE_GETBANKLIST_REQUEST = 0x6C02;      //获取银行列表  ---交易相关
    public static final int MSG_TYPE_SETBJR_REQUEST = 0x6C04;
    public static final int MSG_TYPE_FLOWAPPLY_REQUEST = 0x6C05;
    public static final int MSG_TYPE_SETONEBJR_REQUEST = 0x6C06;
    public static final int MSG_TYPE_REMOVEBJR_REQUEST = 0x6C07;
    /**
     * The 0x64xx run is split. 0x6402 to 0x6409 are declared here, while 0x6407, 0x6408, 0x640A
     * and 0x640B are declared in the name-sorted block.
     */
    public static final int MSG_TYPE_FLOWAPPROVE_REQUEST = 0x6402;
    public static final int MSG_TYPE_QUERYFLOWDETAIL_REQUEST = 0x6403;//查询流程详情 --- 功能模块相关
    public static final int MSG_TYPE_GET_UNREADFLOWIDS_REQUEST = 0x6406;
    public static final int MSG_TYPE_QUERYBASEFLOWLIST_REQUEST = 0x6404;
    public static final int MSG_TYPE_SET_FLOWTEMPLETAUTH_REQUEST = 0x6409;// : 设置自定义流程的审批人  ---功能模块相关
    public static final int MSG_TYPE_ACTIVATE_COMPANY_REQUEST = 0x418;
    public static final int MSG_TYPE_CHECKVCODE_REQUEST = 0x1F0E;  //检查登录用户验证码输入和有效
    public static final int MSG_TYPE_COMPANY_REGISTER_REQUEST = 0x902;    //公司注册
    public static final int MSG_TYPE_COMPANY_REGISTER_ARG_CHECK_REQUEST = 0x901;    //公司注册信息检查
    public static final int MSG_TYPE_CREATE_COMPANY_REQUEST = 0x947;  //创建企业
    public static final int MSG_TYPE_AUTH_COMPANY_REQUEST = 0x951;  //认证公司
    public static final int MSG_TYPE_GET_TELMEETING_INFOS_REQUEST = 0xD04;//拉取电话会议室列表
    public static final int MSG_TYPE_CREATE_VOIPMEETING_REQUEST = 0x1101; //创建音视频会议
    public static final int MSG_TYPE_MODIFY_GROUPUNAME_REQUEST = 0x708;//修改群组名称
    public static final int MSG_TYPE_GET_BANKCARDNUM_REQUEST = 0x173;//请求银行卡列表
    public static final int MSG_TYPE_UPDATE_CONTACTBOOK_REQUEST = 0x410;//更新通讯录
    /**
     * These small codes are hexadecimal. 0x25 is 37 in decimal. Other values in the same low
     * range, such as 0x22, 0x24, 0x30, 0x34 and 0x42, are scattered through the interface.
     */
    public final static int MSG_TYPE_ACTIVE_AUTHORIZATION_REQUEST = 0x25;//用户激活授权 -----交易相关
    public final static int MSG_TYPE_QUICK_PAY_ORDER_REQUEST = 0x23;
    public final static int MSG_TYPE_QUERY_PAY_INFO_REQUEST = 0x26;
    public final static int MSG_TYPE_GET_CPY_DEDUCT_ACCOUNT_INFO_REQUEST = 0x28;
    public final static int MSG_TYPE_GET_BOSS_PAY_OPEN_STATUS_REQUEST = 0x29;//查询企业支付权限开关状态----交易相关

    /**
     * 0x1601 opens the 0x16xx run. Every value from 0x1601 to 0x1615 is used somewhere in this
     * interface, 21 codes in all, so the next unused value in that run is 0x1616.
     */
    public final static int MSG_TYPE_CREATE_DISGROUP_REQUEST = 0x1601;
    public final static int MSG_TYPE_DELETE_DISGROUP_MEMBER_REQUEST = 0x1605;
    public static final int MSG_TYPE_ACCEPT_CONFERENCE_REQUEST = 0x168;
    public static final int MSG_TYPE_RESET_COMPANYUSERPWD_REQUEST = 0x934;//修改UEM密码- 认证组件
    public static final int MSG_TYPE_UNLOCK_COMPANYUSER_REQUEST = 0x935;//解锁UEM账号- 认证组件
    public static final int MSG_TYPE_UPDATE_BINDEDBB_GANSU_REQUEST = 0x6E13;//绑定和解绑后修改远程绑定的交易账户信息
    public static final int MSG_TYPE_DOWNLOAD_BUSINESS_TRAVELLERS_APPLIST_REQUEST = 0x448;//请求出差申请列表 - 策略组件

    /**
     * Every 0x6Exx constant in this interface has GANSU in its name. Together they use every value
     * from 0x6E01 to 0x6E13, nineteen codes in all, declared in several separate places. The next
     * value after that run is 0x6E14.
     */
    public static final int MSG_TYPE_DOWNLOADPUBLICACCOUNT_GANSU_REQUEST = 0x6E01;//拉取公共帐号列表 --交易相关
    public static final int MSG_TYPE_GETAUDITMODELIST_GANSU_REQUEST = 0x6E09; //获取审核类别 --- 交易相关
    public static final int MSG_TYPE_GETCONFERENCES_STATUS_REQUEST = 0x169;
    public static final int MSG_TYPE_GET_BINDEDBBLIST_GANSU_REQUEST = 0x6E11;//拉取绑定白名单 --交易相关
    public static final int MSG_TYPE_DELUSERINFO_GANSU_REQUEST = 0x6E02;
    public static final int MSG_TYPE_UPPUBACCOUNT_REQUEST = 0x6802;    //上传公共帐号列表  交易相关
    public static final int  MSG_TYPE_CHECK_USER_STATUS_REQUEST = 0x1F0D;
    public static final int  MSG_TYPE_QUERYALLBJR_REQUEST = 0x6501;

    public final static int MSG_TYPE_GET_MYSPECIALPERMISSION_REQUEST = 0x164;//查询我拥有的特权标记
    public final static int MSG_TYPE_GET_MYCRITERI_REQUEST = 0x163;
    public static final int MSG_TYPE_UPDATE_GROUPLEVEL_REQUEST = 0x710;//设置群组level
    public static final int MSG_TYPE_SET_MSGRECEIVETYPE_REQUEST = 0x709;//接受群消息设置

    //电话会议系统---策略组件
    public final static int MSG_TYPE_GET_TELMEETING_DETAIL_REQUEST = 0xD05;//根据电话会议ID查询电话会议信息
    /**
     * The 0xD0x run uses every value from 0xD01 to 0xD0C, twelve in all. Some of them, 0xD01 to
     * 0xD03, 0xD0A and 0xD0B, are declared in the name-sorted block.
     */
    public final static int MSG_TYPE_GET_TELMEETING_USERSTATUS_REQUEST = 0xD06;//查电话号码是否能加入电话会议
    public final static int MSG_TYPE_GET_TELMEETING_VERIFYCODE_REQUEST = 0xD08;//获取电话会议的手机验证码
    public final static int MSG_TYPE_TELMEETING_REJOIN_REQUEST = 0xD07;//重新加入电话会议
    public static final int MSG_TYPE_MUTEUSERINCONFERENCE_REQUEST = 0x171;//会议禁言成员
    public static final int MSG_TYPE_MUTEALLINCONFERENCE_REQUEST = 0x172;//全员禁言

    public final static int MSG_TYPE_TELMETTING_CREATE_DISGROUP_REQUEST = 0xD0C;
    /**
     * 0x160C is 5644. It is not 0x160 (352), which is MSG_TYPE_PAY_ORDER_REQUEST.
     */
    public final static int MSG_TYPE_CANCEL_DISGROUP_MANAGER_REQUEST = 0x160C;

    public static final int MSG_TYPE_CHECKPRIPUBKEYS_GANSU_REQUEST = 0x6E0F;//拉取私钥公钥-- 交易相关
    /**
     * 0x6E04 differs from the 0x6D01 token request declared above. Both names contain CREATETOKEN,
     * so match them by value.
     */
    public static final int MSG_TYPE_CREATETOKEN_GANSU_REQUEST = 0x6E04;//下载用户Token--交易相关
    public static final int MSG_TYPE_QUERYVERIFYHISTORY_GANSU_REQUEST = 0x6E05;//拉取审核记录--交易相关
    public static final int MSG_TYPE_DOWNPUBACCDCARDMAP_GANSU_REQUEST = 0x6E06;
    public static final int MSG_TYPE_GETBANKCONFIGLIST_GANSU_REQUEST = 0x6E07;
    public static final int MSG_TYPE_MDYBANKCONFIG_GANSU_REQUEST = 0x6E08;
    public static final int MSG_TYPE_GETAUDITAUTHINFO_GANSU_REQUEST = 0x6E0A;//拉取审核权限
    public static final int MSG_TYPE_GETNEXTUSERLIST_GANSU_REQUEST = 0x6E0B;
    public static final int MSG_TYPE_MDYPUBPRIKEYS_GANSU_REQUEST = 0x6E0D;
    public static final int MSG_TYPE_DOWNLOADPRIKEY_GANSU_REQUEST = 0x6E0E;
    public static final int MSG_TYPE_AUTHORIZE_GANSU_REQUEST = 0x6E03;
    public static final int MSG_TYPE_ADDPUBPRIKEYS_GANSU_REQUEST = 0x6E0C;
    public static final int MSG_TYPE_SET_AUDITAUTHINFO_GANSU_REQUEST = 0x6E10;

    public final static int MSG_TYPE_GET_MEETING_CHAT_SWITCH_REQUEST = 0x444;//根据会议ID查询开关状态
    public final static int MSG_TYPE_MEETING_CHAT_SWITCH_REQUEST = 0x443;

    /**
     * 0xA01 is 2561. These codes are listed out of numeric order, with 0xA03 ahead of 0xA01.
     */
    public static final int MSG_TYPE_GRAB_REDENVELOPE_REQUEST = 0xA03;   //抢红包 --- 交易
    public static final int MSG_TYPE_SEND_REDENVELOPE_REQUEST = 0xA01;  //发红包 --- 交易
    public static final int MSG_TYPE_QUERY_REDENVELOPEDETAIL_REQUEST = 0xA06;  //查看红包详情 --- 交易
    public static final int MSG_TYPE_QUERY_SEND_REDENVELOPELIST_REQUEST = 0xA04; //查看用户发送的红包列表---交易
    public static final int MSG_TYPE_QUERY_RECV_REDENVELOPELIST_REQUEST = 0xA05; //查看用户接受的红包列表--- 交易

    /**
     * 0x1803, the code between these, belongs to MSG_TYPE_BIND_QRCODE_ACCOUNT_REQUEST in the
     * name-sorted block. Together with these four it fills 0x1801 to 0x1805.
     */
    public static final int MSG_TYPE_GET_QRCODE_CHECK_STR_REQUEST = 0x1801;//请求二维码检测字符串 --- 策略
    public static final int MSG_TYPE_GET_QRCODE_DATA_REQUEST = 0x1802;//获取二维码信息 --- 策略
    public static final int MSG_TYPE_CHECK_QRCODE_STATE_REQUEST = 0x1804;//检测二维码状态 --- 策略组件
    public static final int MSG_TYPE_SCAN_QRCODE_TO_LOGIN_REQUEST = 0x1805;//登录电脑 --- 策略组件

    public static final int MSG_TYPE_DOWNLOAD_REPETI_MEETINGLIST_REQUEST = 0xF01;//获取重复会议列表---策略组件
    public static final int MSG_TYPE_GET_REPETI_MEETININFO_REQUEST = 0xF02;//获取重复会议信息 --- 策略组件
    public static final int MSG_TYPE_RE_JOIN_REQUEST = 0xF03;//重新加入重复电话会议 --- 策略组件

    public static final int MSG_TYPE_GET_SERVER_IP_REQUEST = 0x1901;
    public static final int MSG_TYPE_GET_PARAM_LIST_REQUEST = 0x1902;//获取参数列表

    public static final int MSG_TYPE_UPLOAD_USERICON_REQUEST = 0x501;//上传头像
    public static final int MSG_TYPE_DOWNLOAD_USERICON_REQUEST = 0x502;//下载头像
    public static final int MSG_TYPE_DEL_USERICON_REQUEST = 0x503;//删除头像
    /**
     * The get and set audio codes are not adjacent. 0x100 is 256 and 0x09E is 158.
     */
    public static final int MSG_TYPE_GETAUDIOOUTPUT_REQUEST = 0x100;
    /**
     * 0x09E is 158. The 0x091 to 0x09E run is completed by 0x09B, 0x09C and 0x09D, which are
     * declared in the name-sorted block.
     */
    public static final int MSG_TYPE_SETAUDIOOUTPUT_REQUEST = 0x09E;   //切换音频
    public static final int MSG_TYPE_SWITCH_CAMERA_REQUEST = 0x103;   //切换摄像头
    public static final int MSG_TYPE_REFRESH_CAMERA_REQUEST = 0x104;   //刷新视频显示区域

    public final static int MSG_TYPE_SETTING_DISGROUP_MANAGER_REQUEST = 0x160B;//设置群组管理
    public final static int MSG_TYPE_CANCEL_VOIPMEETING_REQUEST = 0x1103;//取消音视频会议
    public final static int MSG_TYPE_CLOSE_VOIPMEETING_REQUEST = 0x1104;//关闭音视频会议
    public final static int MSG_TYPE_DOWNLAOD_VOIPMEETING_LIST_REQUEST = 0x1105;//拉取音视频会议列表
    public final static int MSG_TYPE_MODIFY_VOIPMEETING_REQUEST = 0x1102;//修改音视频会议
    public final static int MSG_TYPE_QUERY_VOIPMEETING_DETAIL_REQUEST = 0x1106;//查询音视频会议详情 ---- 查看会议详情
    /**
     * The conference codes range from 0x165 to 0x172. 0x166 is declared in the name-sorted block,
     * and 0x173, listed earlier, is a bank card request rather than a conference one.
     */
    public final static int MSG_TYPE_JON_CONFERENCE_REQUEST = 0x165;
    public final static int MSG_TYPE_REJECT_CONFERENCE_REQUEST = 0x167;    //拒绝电话会议
    /**
     * 0x096 is 150. The leading zero is only padding and does not make the literal octal, because
     * the 0x prefix already marks it as hexadecimal.
     */
    public final static int MSG_TYPE_INVITEUSERTOCALL_REQUEST = 0x096;//音视频-邀请成员加入会议
    public final static int MSG_TYPE_KICKOUTUSERFROMCONFERENCE_REQUEST = 0x170;//音视频-会议踢人
    public final static int MSG_TYPE_QUIT_VOIPMEETING_REQUEST = 0x1107;//音视频-退出会议

    //媒体网关---策略组件
    public static final int MSG_TYPE_CREATECALL_REQUEST = 0x091;//创建呼叫
    public static final int MSG_TYPE_CHECK_TELMEETING_VERIFYCODE_REQUEST = 0xD09;//会议查询验证码
    public static final int MSG_TYPE_GETMEDIATYPE_REQUEST = 0x09A;//获取视频类型
    public static final int MSG_TYPE_SETMEDIATYPE_REQUEST = 0x099;//设置视频类型
    public static final int MSG_TYPE_GETCALLTYPE_REQUEST = 0x098;//获取呼叫类型
    public static final int MSG_TYPE_HANGUPCALLRE_REQUEST = 0x094;//呼叫释放
    public static final int MSG_TYPE_JOINCALL_REQUEST = 0x095;//加入呼叫
    /**
     * 0x93 and 0x92 have no padding zero, unlike their neighbours, but their values are the same
     * as 0x093 and 0x092 would be.
     */
    public static final int MSG_TYPE_REJECTCALLRE_REQUEST = 0x93;//呼叫拒绝
    public static final int MSG_TYPE_ANSWERCALL_REQUEST = 0x92;//呼叫应答
    public static final int MSG_TYPE_GETCALLINFO_REQUEST = 0x097;//获取呼叫信息
    /**
     * The 0x80 to 0x8B range is shared. File codes 0x84, 0x85 and 0x87 sit alongside the chat
     * codes below and 0x89 further down.
     */
    public static final int MSG_TYPE_FILE_DOWNLOAD_REQUEST = 0x84;//根据文件ID下载文件
    public static final int MSG_TYPE_FILE_UPLOAD_REQUEST = 0x85;//本地文件上传请求
    public static final int MSG_TYPE_FILE_DOWNLOAD_CANCEL_REQUEST = 0x87;//根据文件ID取消下载

    /**
     * 0x0088 is 136 in decimal. The leading zeros do not affect the value.
     */
    public final static int MSG_TYPE_SEND_CHAT_MSG_FIREDACK_REQUEST = 0x0088;//发送阅后即焚消息ACK信令（服务端发送消息）
    public final static int MSG_TYPE_SEND_CHAT_MSG_SYNCROBOTREAD_REQUEST = 0x008B;//单点同步机器人已读（服务端发送消息）
    public final static int MSG_TYPE_SEND_REVOKE_MSG_REQUEST = 0x083;//发送撤销信息（服务端发送消息）
    public final static int MSG_TYPE_SEND_HASREAD_MSG_REQUEST = 0x082;//发送已读消息（服务端发送消息）
    public final static int MSG_TYPE_SEND_G2G_CHAT_MSG_REQUEST = 0x081;//发送群聊消息（服务端发送消息）
    public final static int MSG_TYPE_SEND_P2P_CHAT_MSG_REQUEST = 0x080;//发送单聊消息（服务端发送消息）

    /**
     * 0x816 is 2070. It is not part of the 0x8x chat range, even though the digits look alike.
     */
    public static final int MSG_TYPE_DOWNLOAD_USER_CONNS_REQUEST = 0x816;
    public static final int MSG_TYPE_GET_AGENDA_LIST_REQUEST = 0x34; //获取日程列表

    public static final int MSG_TYPE_BOUND_PHONE_NUMBER_REQUEST = 0x504;//绑定手机号
    public static final int MSG_TYPE_CHECK_GENERAL_VERSION_REQUEST = 0x505;//版本更新
    /**
     * The 0x17xx run uses every value from 0x1701 to 0x170F, fifteen codes in all, so the next
     * unused value in that run is 0x1710.
     */
    public static final int MSG_TYPE_GET_FRIENDLIST_REQUEST = 0x1702;
    public final static int MSG_TYPE_GET_FRIENDINFO_REQUEST = 0x1704;//根据id获取好友信息
    public final static int MSG_TYPE_MODIFY_FRIENDINFO_REQUEST = 0x1707;//修改好友信息
    public static final int MSG_TYPE_GET_ORGFRIENDLIST_REQUEST = 0x1703;//拉取企业好友列表
    public final static int MSG_TYPE_SEARCH_MEMBERS_REQUEST = 0x1701;//搜索用户
    /**
     * Hex digit case does not matter. 0x170a equals 0x170A, and the mix of lower and upper case in
     * this run has no effect on any value.
     */
    public static final int MSG_TYPE_ADD_FRIEND_CLASSIFY_REQUEST = 0x170a;//添加好友分类
    public static final int MSG_TYPE_DELETE_FRIEND_CLASSIFY_REQUEST = 0x170c;//删除好友分类
    public static final int MSG_TYPE_CHANGER_FRIEND_CLASSIFY_REQUEST = 0x1709;//修改好友分类
    public static final int MSG_TYPE_DELETE_FRIEND_REQUEST = 0x1708;//删除好友
    public static final int MSG_TYPE_INVITE_FRIEND_REQUEST = 0x1705;//邀请好友
    /**
     * 0x170B is separate from MSG_TYPE_CHANGER_FRIEND_CLASSIFY_REQUEST (0x1709), even though both
     * names suggest changing a classify entry.
     */
    public static final int MSG_TYPE_MODIFY_FRIEND_CLASSIFY_REQUEST = 0x170B;
    public static final int MSG_TYPE_INVITE_RESULT_REQUEST = 0x1706;//邀请结果回复
    public static final int MSG_TYPE_GET_FRIEND_CLASSIFYLIST_REQUEST = 0x170D;//拉取好友分类列表
    public static final int MSG_TYPE_GET_INVITEHIS_REQUEST = 0x170e;//获取邀请历史
    public static final int MSG_TYPE_INVITE_NEW_USER_REQUEST = 0x170f;//邀请非空天云用户

    public static final int MSG_TYPE_MODIFY_DISGROUP_INFO_REQUEST = 0x1607;//策略组件 用户修改自定义群资料
    /**
     * 0x674 is 1652. It is not 0x6704 (26372), the unlock request, even though the digits look
     * similar.
     */
    public static final int MSG_TYPE_GET_DEPART_USER_REQUEST = 0x674;  //获取部门下所有人
    public static final int MSG_TYPE_SETTING_DISGROUP_ANNO_REQUEST = 0x1609;  //群公告设置
    public static final int MSG_TYPE_SETTING_DISGROUP_RECVTYPE_REQUEST = 0x160A;  //设置群消息接收类型
    public static final int MSG_TYPE_QUIT_DISGROUP_REQUEST = 0x1606;  //退出自定义群(提供给群成员使用)
    public static final int MSG_TYPE_BREAK_DISGROUP_REQUEST = 0x160D;  //解散自定义群(提供给群主使用)
    public static final int MSG_TYPE_QUERY_DISGROUP_MEMBERS_REQUEST = 0x160F;  //获取自定义群的群成员列表
    public static final int MSG_TYPE_QUERY_DISGROUP_INFO_REQUEST = 0x160E;  //获取自定义群的信息
    public static final int MSG_TYPE_UPLOAD_PUBLICKEY_REQUEST = 0x445;  //上传公钥
    public static final int MSG_TYPE_MODIFY_DISGROUP_MEMBERCARD_REQUEST = 0x1608;
    public static final int MSG_TYPE_SAVELOGFILE_INFO_REQUEST = 0x1502; //上传log文件信息
    public static final int MSG_TYPE_DOWNLOAD_MGR_FUNCTIONLIST_REQUEST = 0x959; //获取管理员功能列表 - 组织通讯录

    /**
     * 0x30 is hexadecimal, so its value is 48, not 30.
     */
    public static final int MSG_TYPE_LIST_MY_AVAILABLE_AUTH_LETTERS_REQUEST = 0x30; // 获取当前用户作为被委托人的授权书列表
    public static final int MSG_TYPE_GET_AUTHORIZED_INFO_REQUEST = 0x22; // 获取被委托人对应的日程信息
    /**
     * 0x89 is 137 and sits in the 0x80 to 0x8B range next to the chat codes.
     */
    public static final int MSG_TYPE_QUEYR_GROUPMEMBERBYVERSION_REQUEST = 0x89; // 根据版本id拉取群成员

    /**
     * The 0x4xx run is spread over the whole interface, with 0x402 through 0x448 declared in many
     * places. Before adding a new 0x4xx code, search the whole interface for the value.
     */
    public static final int MSG_TYPE_DOWNLOAD_SILENTUSERLIST_REQUEST = 0x432; //下载静默通话用户列表
    public static final int MSG_TYPE_EXTEND_TOKEN_REQUEST = 0x417; //延长token
    public static final int MSG_TYPE_UPLOAD_OSINFOR_REQUEST = 0x416; //上传手机os信息

    public static final int MSG_TYPE_DOWNLOAD_ANNRANGELIST_REQUEST = 0x415;
    public static final int MSG_TYPE_DOWNLOAD_ANNCONTENT_REQUEST = 0x433;

    public static final int MSG_TYPE_GETVERIFYCODE_REQUEST = 0x436; //获取验证码
    public static final int MSG_TYPE_COLLECTFILE_REQUEST = 0x434;//收藏文件夹
    public static final int MSG_TYPE_DOWNLOAD_COLLECTFILELIST_REQUEST = 0x435; //下载收藏文件夹列表

    public final static int MSG_TYPE_DEL_COLLECTFILE_REQUEST = 0x440;//删除收藏文件夹
    public final static int MSG_TYPE_CHECKIMG_VERIFYCODE_REQUEST = 0x438;//检查图片验证码
    public final static int MSG_TYPE_VERIFY_USERPWD_REQUEST = 0x437;//校验用户密码

    /**
     * 0x211 is 529 and fills the gap between 0x210 and 0x212, which are declared near the top.
     */
    public static final int MSG_TYPE_ACCOUNT_CANCEL_REQUEST = 0x211;//注销账号验证

    public static final int MSG_TYPE_DOWNLOAD_USERINFO_REQUEST = 0x413;

    public static final int MSG_TYPE_MPAAS_DEVICE_REPORT_REQUEST = 0x1206;
    public static final int MSG_TYPE_MPAAS_USER_BIND_REQUEST = 0x1207;

    public static final int MSG_TYPE_DOWNLOAD_APPLIST_REQUEST = 0x447;//拉取应用列表请求

    /**
     * From here to the end, the constants are sorted by name in ascending character order, where
     * an underscore sorts after letters. For example, APPROVAL_ANNOUNCEMENT comes before
     * APPROVAL_ANNOUNCE_. A new entry here keeps that order by name, but its value still has to be
     * checked against every other constant in the interface.
     */
    public static final int MSG_TYPE_ADD_COMPANYORG_REQUEST = 0x916;
    public static final int MSG_TYPE_ADD_COMPANYUSER_REQUEST = 0x911;
    public static final int MSG_TYPE_ADD_GROUPMGR_REQUEST = 0x711;
    public static final int MSG_TYPE_ADD_GROUP_MEMBER_REQUEST = 0x702;
    public static final int MSG_TYPE_ADD_POST_REQUEST = 0x919;
    public static final int MSG_TYPE_ADD_USERSTATISTICS_INFO_REQUEST = 0x1501;
    public static final int MSG_TYPE_APPLYANDAPPROVE_REQUEST = 0x6408;
    public static final int MSG_TYPE_APPLY_JOIN_DISGROUP_REQUEST = 0x1602;
    public static final int MSG_TYPE_APPROVAL_ANNOUNCEMENT_REQUEST = 0x422;
    public static final int MSG_TYPE_APPROVAL_ANNOUNCE_REQUEST = 0x156;
    public static final int MSG_TYPE_BIND_QRCODE_ACCOUNT_REQUEST = 0x1803;
    /**
     * 0x3201 is 12801. Its only neighbour is MSG_TYPE_GET_AUTHORIZECODE_REQUEST (0x3202), declared
     * further down this block.
     */
    public static final int MSG_TYPE_BIND_REQUEST = 0x3201;
    public static final int MSG_TYPE_BOSS_VERIFY_REQUEST = 0x227;
    public static final int MSG_TYPE_CHECK_BBACOUNTLIST_GANSU_REQUEST = 0x6E12;
    public static final int MSG_TYPE_CHECK_CPY_STATUS_REQUEST = 0x936;
    public static final int MSG_TYPE_COMPANY_UPDATE_REQUEST = 0x963;
    public static final int MSG_TYPE_DELETE_ANNO_REQUEST = 0x1615;
    public static final int MSG_TYPE_DELETE_GROUP_MEMBER_REQUEST = 0x703;
    public static final int MSG_TYPE_DEL_COMPANYORG_REQUEST = 0x918;
    public static final int MSG_TYPE_DEL_COMPANYUSER_REQUEST = 0x913;
    public static final int MSG_TYPE_DEL_GROUPMGR_REQUEST = 0x712;
    public static final int MSG_TYPE_DEL_TERMINAL_REQUEST = 0x430;
    public static final int MSG_TYPE_DISGROUP_INVITE_FEEDBACK_REQUEST = 0x1604;
    public static final int MSG_TYPE_DOWNLOAD_ALLKIND_USERINFO_REQUEST = 0x441;
    public static final int MSG_TYPE_DOWNLOAD_ANNO_DISGROUP_LIST_REQUEST = 0x1614;
    public static final int MSG_TYPE_DOWNLOAD_COMPANYORGANIZATION_REQUEST = 0x409;
    public static final int MSG_TYPE_DOWNLOAD_COMPANYPOSTLIST_REQUEST = 0x922;
    public static final int MSG_TYPE_DOWNLOAD_COMPANY_DETAIL_REQUEST = 0x962;
    public static final int MSG_TYPE_DOWNLOAD_GROUPLIST_REQUEST = 0x717;
    public static final int MSG_TYPE_DOWNLOAD_JOINED_DISGROUP_LIST_BYPAGE_REQUEST = 0x1610;
    public static final int MSG_TYPE_DOWNLOAD_JOINED_DISGROUP_LIST_REQUEST = 0x1611;
    public static final int MSG_TYPE_DOWNLOAD_MGRCPYORGLIST_REQUEST = 0x906;
    public static final int MSG_TYPE_DOWNLOAD_ORGADDRESS_REQUEST = 0x411;
    public static final int MSG_TYPE_DOWNLOAD_OWNED_AUTH_REQUEST = 0x308;
    public static final int MSG_TYPE_DOWNLOAD_PRIVATEKEY_REQUEST = 0x408;
    public static final int MSG_TYPE_DOWNLOAD_RECOMMEND_DISGROUP_LIST_REQUEST = 0x1613;
    public static final int MSG_TYPE_DOWNLOAD_SOMEONE_ROLE_REQUEST = 0x239;
    public static final int MSG_TYPE_DOWNLOAD_TERMINALLIST_REQUEST = 0x429;
    public static final int MSG_TYPE_DOWNLOAD_WBLIST_REQUEST = 0x933;
    public static final int MSG_TYPE_DOWNPUBACCOUNT_REQUEST = 0x6803;
    /**
     * The FILESDK codes 0x129 to 0x133 sit between the TPAN codes 0x128 and 0x134 in value, even
     * though they are listed separately by name.
     */
    public static final int MSG_TYPE_FILESDK_CANCELFILE_REQUEST = 0x130;
    public static final int MSG_TYPE_FILESDK_DOWNFILE_REQUEST = 0x129;
    public static final int MSG_TYPE_FILESDK_PAUSE_REQUEST = 0x132;
    public static final int MSG_TYPE_FILESDK_RESUME_REQUEST = 0x133;
    public static final int MSG_TYPE_FILESDK_UPFILE_REQUEST = 0x131;
    /**
     * 0x225 is separate from MSG_TYPE_FILE_DOWNLOAD_CANCEL_REQUEST (0x87). Both names describe
     * cancelling a download, but they are different codes.
     */
    public static final int MSG_TYPE_FILE_DOWNLOAD_M_CANCEL_REQUEST = 0x225;
    public static final int MSG_TYPE_FILE_DOWNLOAD_PAUSE_REQUEST = 0x222;
    public static final int MSG_TYPE_FILE_DOWNLOAD_RESUME_REQUEST = 0x223;
    public static final int MSG_TYPE_FLOW_QUERY_ALL_USERPAYROLLCARD_REQUEST = 0x6D05;
    public static final int MSG_TYPE_GETVIDEOINPUT_REQUEST = 0x102;
    public static final int MSG_TYPE_GETVOLUME_REQUEST = 0x09C;
    public static final int MSG_TYPE_GET_ALLUSER_FLOWTEMPLETAUTH_REQUEST = 0x640B;
    public static final int MSG_TYPE_GET_APP_ANSWER_REQUEST = 0x224;
    public static final int MSG_TYPE_GET_AUTHORIZECODE_REQUEST = 0x3202;
    public static final int MSG_TYPE_GET_DEPARTMENT_TREE_REQUEST = 0x221;
    public static final int MSG_TYPE_GET_FLOWTEMPLETAUTH_REQUEST = 0x640A;
    public static final int MSG_TYPE_GET_RESERVATION_DATERANGE_REQUEST = 0x42;
    public static final int MSG_TYPE_HANGUP_CONFERENCE_REQUEST = 0x166;
    public static final int MSG_TYPE_INVITE_JOIN_DISGROUP_REQUEST = 0x1603;
    public static final int MSG_TYPE_LAN_DOWNLOAD_REQUEST = 0x152;
    public static final int MSG_TYPE_LAN_UPLOAD_REQUEST = 0x153;
    public static final int MSG_TYPE_LOGIN_BY_VCODE_REQUEST = 0x1F0F;
    /**
     * 0x404 falls between MSG_TYPE_REGIST_REQUEST (0x403) and MSG_GET_USER_SEC_QUESTION_REQUEST
     * (0x405), both declared near the top.
     */
    public static final int MSG_TYPE_LOGIN_REQUEST = 0x404;
    public static final int MSG_TYPE_LOGOUT_REQUEST = 0x442;
    /**
     * The METTING codes fill every value from 0xB01 to 0xB09, nine in all, and all of them are in
     * this block.
     */
    public static final int MSG_TYPE_METTING_CANCEL_REQUEST = 0xB07;
    public static final int MSG_TYPE_METTING_CREATE_REQUEST = 0xB04;
    public static final int MSG_TYPE_METTING_DOWNLOAD_LIST_REQUEST = 0xB08;
    public static final int MSG_TYPE_METTING_INVITERESULT_REQUEST = 0xB01;
    public static final int MSG_TYPE_METTING_MODIFY_REQUEST = 0xB05;
    public static final int MSG_TYPE_METTING_QUERY_INFO_REQUEST = 0xB09;
    public static final int MSG_TYPE_METTING_QUIT_REQUEST = 0xB06;
    public static final int MSG_TYPE_METTING_REMINDRESULT_REQUEST = 0xB03;
    public static final int MSG_TYPE_METTING_REMIND_REQUEST = 0xB02;
    public static final int MSG_TYPE_MODIFY_COMPANYORG_REQUEST = 0x917;
    public static final int MSG_TYPE_MODIFY_COMPANYUSER_REQUEST = 0x912;
    public static final int MSG_TYPE_MODIFY_GROUP_REQUEST = 0x705;
    public static final int MSG_TYPE_MUTEMICPHONE_REQUEST = 0x09D;
    public static final int MSG_TYPE_QUERY_APPLET_QUESTION_REQUEST = 0x237;
    public static final int MSG_TYPE_QUERY_AUTHORIZATION_LIST_REQUEST = 0x24;
    public static final int MSG_TYPE_QUIT_COMPANY_REQUEST = 0x950;
    public static final int MSG_TYPE_RECALLFLOW_REQUEST = 0x6407;
    public static final int MSG_TYPE_REMOVE_ORGANIZATION_USER_REQUEST = 0x234;
    public static final int MSG_TYPE_SEARCH_PUBLIC_DISGROUP_LIST_REQUEST = 0x1612;
    public static final int MSG_TYPE_SETVIDEOINPUT_REQUEST = 0x101;
    public static final int MSG_TYPE_SETVOLUME_REQUEST = 0x09B;
    public static final int MSG_TYPE_SET_GROUPANCEMENT_REQUEST = 0x706;
    /**
     * 0x62C is 1580. It is not one of the four-digit 0x6xxx codes such as 0x6C01.
     */
    public static final int MSG_TYPE_SET_JOB_SWAP_REQUEST = 0x62C;
    /**
     * 0x2021 is 8225. It pairs with MSG_TYPE_WHETHER_SET_PAYMENT_PWD_REQUEST (0x2022) at the end
     * of the block.
     */
    public static final int MSG_TYPE_SET_PAYMENT_PWD_REQUEST = 0x2021;
    public static final int MSG_TYPE_SET_SILENTUSERLIST_REQUEST = 0x431;
    public static final int MSG_TYPE_TELMEETING_CANCEL_REQUEST = 0xD03;
    public static final int MSG_TYPE_TELMEETING_CREATE_REQUEST = 0xD01;
    public static final int MSG_TYPE_TELMEETING_HUNGUP_REQUEST = 0xD0B;
    public static final int MSG_TYPE_TELMEETING_MODIFY_MEMBERS_REQUEST = 0xD0A;
    public static final int MSG_TYPE_TELMEETING_MODIFY_REQUEST = 0xD02;
    public static final int MSG_TYPE_TLAN_BACKUP_VERIFY_REQUEST = 0x150;
    public static final int MSG_TYPE_TLAN_FINISH_UPLOAD_REQUEST = 0x151;
    public static final int MSG_TYPE_TLAN_RECOVERY_VERIFY_REQUEST = 0x154;
    /**
     * The TPAN codes use every value from 0x110 to 0x128, and also 0x134 to 0x139. Because these
     * are hex, 0x119 is followed by 0x11A, not 0x120. Values 0x11A to 0x11F are not among them,
     * even though the sequence reads like decimal.
     */
    public static final int MSG_TYPE_TPAN_CANCEL_DOWNLOAD_FILE_REQUEST = 0x115;
    public static final int MSG_TYPE_TPAN_CANCEL_SHARE_REQUEST = 0x127;
    public static final int MSG_TYPE_TPAN_CANCEL_UPLOAD_FILE_REQUEST = 0x113;
    public static final int MSG_TYPE_TPAN_CREATE_ACCOUNT_REQUEST = 0x116;
    public static final int MSG_TYPE_TPAN_CREATE_FOLDER_REQUEST = 0x114;
    public static final int MSG_TYPE_TPAN_DELETE_FILE_REQUEST = 0x117;
    public static final int MSG_TYPE_TPAN_DELETE_SHAREID_PASSWORD_REQUEST = 0x137;
    public static final int MSG_TYPE_TPAN_DOWNLOAD_PAUSE_REQUEST = 0x121;
    public static final int MSG_TYPE_TPAN_FILE_DOWNLOAD_REQUEST = 0x110;
    public static final int MSG_TYPE_TPAN_FILE_DUMP_REQUEST = 0x135;
    public static final int MSG_TYPE_TPAN_FILE_MANAGEMENT_REQUEST = 0x134;
    public static final int MSG_TYPE_TPAN_FILE_UPLOAD_REQUEST = 0x111;
    public static final int MSG_TYPE_TPAN_GET_PREVIEW_URL_REQUEST = 0x139;
    public static final int MSG_TYPE_TPAN_MODIFY_SHARE_FILE_PASSWORD_REQUEST = 0x138;
    public static final int MSG_TYPE_TPAN_MOVE_FILE_REQUEST = 0x119;
    public static final int MSG_TYPE_TPAN_QUERY_FILE_IN_DIR_REQUEST = 0x112;
    public static final int MSG_TYPE_TPAN_RENAME_FILE_REQUEST = 0x118;
    public static final int MSG_TYPE_TPAN_RESUME_DOWNLOAD_REQUEST = 0x123;
    public static final int MSG_TYPE_TPAN_RESUME_UPLOAD_REQUEST = 0x124;
    public static final int MSG_TYPE_TPAN_SEARCH_REQUEST = 0x120;
    public static final int MSG_TYPE_TPAN_SHARE_FILE_DUMP_REQUEST = 0x136;
    public static final int MSG_TYPE_TPAN_SHARE_LIST_INFO_REQUEST = 0x125;
    public static final int MSG_TYPE_TPAN_SHARE_LIST_REQUEST = 0x126;
    public static final int MSG_TYPE_TPAN_SHARE_NODES_REQUEST = 0x128;
    public static final int MSG_TYPE_TPAN_UPLOAD_PAUSE_REQUEST = 0x122;
    public static final int MSG_TYPE_UPDATE_USERPWD_REQUEST = 0x427;
    /**
     * 0x6701 to 0x6703 are declared here. 0x6704, the unlock request, is declared near the top of
     * the interface.
     */
    public static final int MSG_TYPE_USERLOCK_REQUEST = 0x6701;
    public static final int MSG_TYPE_USERRESETPWD_REQUEST = 0x6703;
    public static final int MSG_TYPE_USERRESETTERMINAL_REQUEST = 0x6702;
    /**
     * 0x2022 is 8226. It is the last entry in name order, and appending here keeps the block
     * sorted only if the new name sorts after WHETHER.
     */
    public static final int MSG_TYPE_WHETHER_SET_PAYMENT_PWD_REQUEST = 0x2022;
}
