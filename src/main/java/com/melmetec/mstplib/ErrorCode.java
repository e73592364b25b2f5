/*
 * Collects the SDK's result codes as int constants in a class that cannot be instantiated. SUCCESS
 * is 0 and every other code is negative. Codes are grouped by numeric block rather than by their
 * order in the source: -100 to -123 for network and state errors, -198 to -220 for parameter,
 * account and authorization errors, -401 to -409 for files, -600 to -616 for calls, and four-digit
 * blocks for the CDS, TS, VOTE and buddy services. All values are distinct, so each code maps back
 * to exactly one constant.
 */
package com.melmetec.mstplib;

/**
 * Each constant is a compile-time int, so its value is copied into calling code when that code
 * compiles. Renumbering a constant means rebuilding every class that uses it.
 */
public class ErrorCode {
	/**
	 * The only code that is not negative, so for every constant here a sign test gives the same
	 * answer as comparing with SUCCESS.
	 */
	public static final int SUCCESS = 0;

	// 网络异常
	public static final int ERR_NETWORK_ERROR = -100;

	// 请求超时
	public static final int ERR_REQUEST_TIMEOUT = -101;

	// 服务器忙
	public static final int ERR_SERVER_BUSY = -102;

	// 服务异常
	public static final int ERR_SERVICE_FAIL = -103;

	// 服务器错误
	public static final int ERR_SERVER_ERROR = -104;

	// 写外置存储卡失败
	public static final int ERR_WRITE_STORAGE = -105;

	// 读外置存储卡失败
	public static final int ERR_READ_STORAGE = -106;

	// SDK版本低
	public static final int ERR_SDK_VERSION = -107;

	// 数据解析失败
	public static final int ERR_DATA_PARSE = -108;

	// 操作已被取消
	public static final int ERR_OPERATION_CANCELED = -109;

	// 文件目录不存在
	public static final int ERR_FILE_DIR_NOT_FOUND = -110;

	// 无相应目录读写权
	public static final int ERR_NO_READ_AND_WRITE_ACCESS = -111;

	// JSON解析出错
	public static final int ERR_JSON_PARSE_FAIL = -112;

	// JSON 写失败
	public static final int ERR_JSON_WRITE_FAIL = -113;

	// 网络切换
	public static final int ERR_NET_WORK_CHANGE = -114;

	// 没有数据
	public static final int ERR_NO_DATA = -115;

	// 数据格式错误
	public static final int ERR_DATA_FORMAT = -116;

	// 用户注销中
	public static final int ERR_STATE_LOGOUTING = -117;

	// 用户已注销
	public static final int ERR_STATE_LOGOUTED = -118;

	// 服务端异常
	public static final int ERR_REMOTE_EXCEPTION = -119;

	// 开通成功，无需开通
	public static final int ERR_STATE_LOGINED = -120;

	// 开通中
	public static final int ERR_STATE_LOGINING = -121;

	// 网络服务拥塞
	public static final int ERR_NETWORK_RATE_LIMITED = -122;

	//  消息分发器或者云盘(mstp认证相关)初始化失败
	public static final int ERR_START_SERVICE_ERROR = -123;

	//通讯录模块
	public static final int ERR_BUDDY_HAS_ADDED_BUDDY = -1301; 		//已经是通讯录好友
	/**
	 * Together with -1301 above, the buddy block runs from -1301 to -1305 without gaps, declared
	 * ahead of much smaller codes.
	 */
	public static final int ERR_BUDDY_POLICY_ANSWER = -1302; 		//应答信息不符合策略
	public static final int ERR_BUDDY_POLICY_MATCH = -1303;            //手机号匹配策略类型
	public static final int ERR_BUDDY_NOT_BUDDY = -1304;            //不是通讯录好友
	public static final int ERR_BUDDY_ILLEAGL_REQUEST = -1305; 		//非法的transId信息


	/**
	 * These user-operation codes, -130 to -132, share leading digits with the four-digit buddy
	 * codes but form a separate range, so codes must be matched by exact value, not by prefix.
	 */
	public static final int ERR_USER_PERFORM = -130;				//用户已经操作：申请中，已接收，已拒绝
	public static final int ERR_USER_EXEC_LOGIN = -131;				//操作中
	public static final int ERR_USER_EXEC_LOGOUT = -132;			//注销操作中

	//IBC 错误码
	public static final int ERR_IBC_FAILURE = -150;

	// 用户被限制
	public static final int ERR_USER_FORBINDDEN = -203;

	//音视频会议错误码
	public static final int  ERR_MODULE_NOT_INIT 	   =-701;			//模块没有初始化
	/**
	 * -700 and -701 are the only codes in the -7xx range.
	 */
	public static final int  ERR_MODULE_INITED		   =-700;			//模块已经初始化

	//CDS服务错误码
    public static final int  ERR_CDS_MSTPID_ERROR   =-1000;			//传入的mstpId错误
    public static final int  ERR_CDS_NODE_NOT_EXIST =-1001;			//节点不存在
    public static final int  ERR_SHARE_PASSWORD_ERROR =-1002;		//分享密码输入错误
    public static final int  ERR_IS_NOT_DEST_MSTPID =-1003;            //不是目标mstpId
    public static final int  ERR_CD_NODE_NOT_ALLOW_DELETE  =-1004;	//节点不允许被删除
    public static final int  ERR_CD_SHAREINFO_ILLEGA =-1005;		//分享信息不合法
    public static final int  ERR_CD_SHAREINFO_ERROR  =-1006;		//传入的分享信息错误
    public static final int  ERR_CD_SHAREDID_EXPIRED =-1007;		//分享ID 已经失效
    public static final int  ERR_CD_NOT_GROUP_MEMBER =-1008;		//不是用户群组成员
    /**
     * Numbering jumps from -1008 to -1011; neither -1009 nor -1010 is assigned anywhere in this
     * class.
     */
    public static final int  ERR_CD_ACCESS_DENIED  =-1011;			//拒绝访问
    public static final int  ERR_CD_PASSWORD_NOT_CORRECT =-1012;	//密码不正确
    public static final int  ERR_CDS_SHAREDID_NOT_EXIST  =-1013;	//该分享ID不存在
    public static final int  ERR_CDS_CHANGE_PASSWORD_NOT_ALLOW =-1014;	//不允许修改分享密码
    public static final int  ERR_CDS_HAVE_NO_PERMISSION  =-1015;	//没有操作权限
    public static final int  ERR_CDS_HAVE_NO_RECORD  =-1016;		//没有此条记录
    public static final int  ERR_CDS_DISK_CAPACITY_OVERFLOW  =-1017;//云盘容量不足

	//TS服务错误码
    public static final int  ERR_TS_NO_PERMISSION								=-1101;//无权限操作(存在于创建话题后针对话题操作时，操作者的Id是否在发布者列表中)
    /**
     * Together with -1101 above, the TS block runs from -1101 to -1113 with no gaps.
     */
    public static final int  ERR_TS_ILLEGAL_OPENACTION							=-1102;//非法的开关操作(对话题进行开关操作时，判断是否在开或关的状态中)
    public static final int  ERR_TS_DELETE_FAIL									=-1103;//表明删除失败（参考 状态码-1102）
    public static final int  ERR_TS_TOPIC_CLOSE									=-1104;//主题是关闭状态
    public static final int  ERR_TS_EXIT_FAIL									=-1105;//主题退出失败
    public static final int  ERR_TS_TRANSFER_FAIL								=-1106;//主题转换失败
    public static final int  ERR_TS_DB_NOT_FIND									=-1107;//数据库异常
    public static final int  ERR_TS_USER_NOT_IN_TOPIC							=-1108;//用户未在当前主题中
    public static final int  ERR_TS_CREATER_CANNOT_EXIT							=-1109;//创建者不能退出
    /**
     * This code and -1111 report a member change that only partly went through, so the change may
     * already have taken effect for some members even though a negative code comes back.
     */
    public static final int  ERR_TS_INVITE_MEMBER_PARTION_SUCCESS				=-1110;//部分成员邀请失败
    public static final int  ERR_TS_REMOVE_MEMBER_PARTION_SUCCESS				=-1111;//部分用户退出成功
    public static final int  ERR_TS_GROUPIDLIST_NULL							=-1112;//话题GroupId不能为空
	public static final int  ERR_TS_NOT_SETTOP									=-1113;//未设置顶置，无需取消顶置


	//VOTE服务错误码
	public static final int ERR_VOTE_DB_NOT_FIND								=-1201;//数据库异常
	/**
	 * Together with -1201 above, the VOTE block runs from -1201 to -1206 with no gaps.
	 */
	public static final int ERR_VOTE_HAS_VOTED									=-1202;//您已经投过票了
	public static final int ERR_VOTE_QUESTION_TYPE								=-1203;//问题类型异常
	public static final int ERR_VOTE_TIMEOUT_OF_RANG							=-1204;//问题距离今日已超过半年，不能投票
	public static final int ERR_VOTE_NOT_OPEN									=-1205;//您还未打开投票功能
	public static final int ERR_VOTE_NOT_EXIT									=-1206;//投票不存在

	// 无效的AppId
	public static final int ERR_INVALID_APPID = -200;

	// 参数错误
	public static final int ERR_PARAM_ERROR = -201;

	// 未注册状态
	public static final int ERR_ID_NOT_EXISTS = -202;

	// AppId没有初始化
	public static final int ERR_NOT_INITIALIZED = -204;

	//sdk重复初始化
	public static final int ERR_DUP_INITIALIZED = -205;

	// appId 在其他设备上登陆
	public static final int ERR_DUPLICATE_LOGIN = -206;

	//认证失败
	public static final int ERR_AUTH_FAIL=-207;

	//Token超时
	public static final int ERR_AUTH_EXPIRE=-208;

	//长度超长
	public static final int ERR_LENGTH_EXCEED=-209;

	//客户端SDK无法处理服务端下发的信息
	public static final int ERR_CLIENT_INSTANCE = -211;

	// SDK 内部预留的异常错误码
	public static final int ERR_SDK_INTERNAL_ERROR = -198;

	// 未知错误
	public static final int ERR_UNKNOW_ERROR = -199;

	// 只支持在mstp登陆的appServer使用的接口
	public static final int ERR_ONLY_SUPPORT_APPSERVER = -218;

	// 被限制请求的接口
	public static final int ERR_DENIED_REQUEST = -219;

	//未登录
	public static final int ERR_NOT_LOGIN = -220;


	// 发送消息接口异常
	public static final int ERR_SEND_MESSAGE_FAIL = -301;

	// 个人文件上传失败
	public static final int ERR_UPLOAD_FAIL = -404;

	// 匿名文件上传失败
	public static final int ERR_CANNOT_ANONYMOUS_UPLOAD = -409;

	//ibc登录或创建群组失败
	public static final int ERR_IBC_FAILED = -214;

	//签名不正确
	public static final int ERR_INVALID_SIGNATURE= -213;

	//业务服务端主动踢用户下线
	public static final int ERR_KICKOUT_BY_APPSERVER = -212;

	//消息内容过大
	public static final int ERR_TOO_LARGE_MESSAGE_CONTENT = -215;

	//并发刷新token
	public static final int ERR_REQUEST_TOO_MANY_TIMES = -216;
	/**
	 * Every value from -198 down to -220 is used exactly once across this class, and -217 is one
	 * of them.
	 */
	public static final int ERR_RESOURCE_NOT_FOUND = -217;

	//缓冲区太小
	public static final int ERR_SMALL_BUFFER = -210;

	//创建群组失败
	public static final int ERR_CREATEGROUP_FAIL = -500;

	//初始化通话引擎错误
	public static final int ERR_ENGINE_NOT_EXISTS = -600;

	//通话引擎返回错误
	public static final int ERR_ENGINE_RETURN_ERROR = -601;

	//获取通话id错误
	public static final int ERR_CANNOT_GET_CALLID = -602;

	//通话对方挂断
	public static final int ERR_PEER_HANGUP = -603;

	//响铃超时自动挂断
	public static final int ERR_CALLING_TIMEOUT = -604;

	//本地用户主动挂断电话
	public static final int ERR_MYSELF_HANGUP = -605;

	//其他用户通话中
	public static final int ERR_USER_BUSY = -606;

	//通话已经存在
	public static final int ERR_CALL_EXIST = -607;

	//呼叫超时
	public static final int ERR_CALLED_TIMEOUT = -608;

	//RTC错误
	public static final int ERR_RTC_ERROR = -609;

	//呼叫失败(被取消、被拒绝)
	public static final int ERR_REJECT_BY_USER = -610;

	//对端系统版本低
	public static final int ERR_OS_VERSIION_LOW = -611;

	//包含有相同的call id
	public static final int ERR_CALLID_CURRENT = -612;

	//通话信令无效
	public static final int ERR_STATE_INVALID = -613;

	//请求响应为非200
	public static final int ERR_HTTP_ERROR = -614;

	//被踢出通话
	public static final int ERR_BE_KICKED = -615;

	//禁言
	public static final int ERR_SPEAK_DISABLED = -616;

	// 文件上传失败->文件不存在
	public static final int ERR_FILE_NOT_EXISTS = -402;

	// 文件下载失败->文件已经存在
	public static final int ERR_FILE_EXISTS = -403;

	// 文件下载失败
	public static final int ERR_DOWNLOAD_FAIL = -401;

	//文件为空
	public static final int ERR_EMPTY_FILE = -405;

	//文件名过长
	public static final int ERR_FILE_NAME_OVERLONG = -406;

	//存在相同的上传任务
	public static final int ERR_EC_EXIST_SAME_TASK = -407;

	/**
	 * This completes the file range, where each value from -401 to -409 is taken once.
	 */
	public static final int ERR_EC_CANNOT_PREVIEW = -408;

	/**
	 * The private constructor leaves the class a pure holder of constants with no instances.
	 */
	private ErrorCode() {}
}
