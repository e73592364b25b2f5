/*
 * Integer result codes for the SDK, where 0 means success and every failure is negative. The
 * constants are sorted alphabetically, not by value, so neighbouring lines can belong to different
 * ranges. The values cluster by area: the -100s for general network, storage and login-state
 * errors, the -200s for setup, authorisation and account, -301 for messaging, the -400s for files,
 * -500 for group creation, the -600s for calls and the engine, and -1000 to -1009 for cloud-disk
 * operations. Nothing enforces unique values, so check the whole list before adding a code.
 */
package com.melmetec.mstplib2;

public class ErrorCode {
	/**
	 * The authorisation codes sit in the -200 block, which runs without gaps from -200 to -214.
	 */
	public static final int ERR_AUTH_EXPIRE = -208; // SDK授权过期
	public static final int ERR_AUTH_FAIL = -207; // SDK IES授权失败
	/**
	 * The -600 block runs without gaps from -600 to -616 and covers call setup, hang-up, the
	 * engine and session loss.
	 */
	public static final int ERR_BE_KICKED = -615; // 被踢
	public static final int ERR_CALLED_TIMEOUT = -608; // 呼叫超时挂机(被呼叫方)
	public static final int ERR_CALLID_CURRENT = -612; // 呼叫ID不是当前呼叫ID
	public static final int ERR_CALLING_TIMEOUT = -604; // 呼叫超时挂机(发起呼叫方)
	public static final int ERR_CALL_EXIST = -607; // 该用户在呼叫中
	public static final int ERR_CANNOT_ANONYMOUS_UPLOAD = -408; // 匿名情况下不能上传
	public static final int ERR_CANNOT_GET_CALLID = -602; // 无法获取呼叫ID或呼叫ID为空
	/**
	 * First code of the cloud-disk block; -1000 to -1003 and -1009 are taken and -1004 to -1008
	 * are still free within it.
	 */
	public static final int ERR_CDS_MSTPID_ERROR = -1000; // 服务端错误
	// 错误码-1000至-1009 云盘操作中使用
	public static final int ERR_CDS_NODE_NOT_EXIST = -1001; // 共享节点不存在
	public static final int ERR_CDS_UNKNOWN = -1009; // 未知错误
	public static final int ERR_CLIENT_INSTANCE = -211; // SDK启动失败
	public static final int ERR_CREATEGROUP_FAIL = -500; // 创建家庭组邀请画面有同名群组
	public static final int ERR_DATA_FORMAT = -116; // 数据格式校验失败
	public static final int ERR_DATA_PARSE = -108; // 外设业务返回数据格式错误
	/**
	 * The file block runs without gaps from -401 to -408, with -407 being MSTP_EC_EXIST_SAME_TASK.
	 */
	public static final int ERR_DOWNLOAD_FAIL = -401; // 文件下载失败
	public static final int ERR_DUPLICATE_LOGIN = -206; // 该账号已被其他手机登录
	public static final int ERR_DUP_INITIALIZED = -205; // 不能在进程启动多次
	public static final int ERR_EMPTY_FILE = -405; // 文件大小为零
	public static final int ERR_ENGINE_NOT_EXISTS = -600; // 引擎不存在
	public static final int ERR_ENGINE_RETURN_ERROR = -601; // 引擎返回错误或引擎返回错误码为空
	public static final int ERR_FILE_DIR_NOT_FOUND = -110; // 外设业务传的文件目录不存在
	public static final int ERR_FILE_EXISTS = -403; // 文件已经存在
	public static final int ERR_FILE_NAME_OVERLONG = -406; // 文件名过长
	public static final int ERR_FILE_NOT_EXISTS = -402; // 文件不存在
	public static final int ERR_HTTP_ERROR = -614; // HTTP服务器返回错误
	public static final int ERR_IBC_FAILURE = -150; // android消息接口错误
	public static final int ERR_ID_NOT_EXISTS = -202; // ID不存在
	public static final int ERR_INVALID_APPID = -200; // 无效的应用ID
	public static final int ERR_IS_LOGOUTING = -214; // 账户正在注销中，请稍后操作
	public static final int ERR_IS_NOT_DEST_MSTPID = -1003; // 不是自己的节点
	public static final int ERR_JSON_PARSE_FAIL = -112; // JSON数据解析失败
	public static final int ERR_JSON_WRITE_FAIL = -113; // JSON数据写入失败
	public static final int ERR_KICKOUT_BY_APPSERVER = -212; // 被业务服务器踢下线
	public static final int ERR_LENGTH_EXCEED = -209; // 长度超过最大值
	public static final int ERR_MYSELF_HANGUP = -605; // 自己挂机
	/**
	 * The -100 block is also gapless from -100 to -122, while -150, -198 and -199 sit apart from
	 * it.
	 */
	public static final int ERR_NETWORK_ERROR = -100; // 网络错误
	public static final int ERR_NETWORK_RATE_LIMITED = -122; // 网络阻塞,发送速率受限
	public static final int ERR_NET_WORK_CHANGE = -114; // 网络已经变化
	public static final int ERR_NOT_INITIALIZED = -204; // 未进行初始化
	public static final int ERR_NOT_LOGIN = -213; // 账号还未登陆
	public static final int ERR_NO_DATA = -115; // 外设业务返回数据为空
	public static final int ERR_NO_READ_AND_WRITE_ACCESS = -111; // 无读写权限
	public static final int ERR_OPERATION_CANCELED = -109; // 操作被取消
	public static final int ERR_OS_VERSIION_LOW = -611; // 暂不支持此操作系统
	public static final int ERR_PARAM_ERROR = -201; // 参数错误
	public static final int ERR_PEER_HANGUP = -603; // 对方挂机
	public static final int ERR_READ_STORAGE = -106; // 读文件错误
	public static final int ERR_REJECT_BY_USER = -610; // 对方拒绝接听
	public static final int ERR_REMOTE_EXCEPTION = -119; // 远程异常,收发消息失败
	public static final int ERR_REQUEST_TIMEOUT = -101; // 请求超时
	public static final int ERR_RTC_ERROR = -609; // RTC返回错误
	public static final int ERR_SDK_INTERNAL_ERROR = -198; // SDK内部错误
	public static final int ERR_SDK_VERSION = -107; // SDK调用版本错误，如功能版本是免费版本还是商业版本
	public static final int ERR_SEND_MESSAGE_FAIL = -301; // 发送消息失败
	public static final int ERR_SERVER_BUSY = -102; // 服务器忙
	public static final int ERR_SERVER_ERROR = -104; // 服务器错误
	public static final int ERR_SERVICE_FAIL = -103; // 服务不可用
	// cds操作中使用
	public static final int ERR_SHARE_PASSWORD_ERROR = -1002; // 分享密码错误
	public static final int ERR_SMALL_BUFFER = -210; // 缓冲区太小
	public static final int ERR_SPEAK_DISABLED = -616; // 禁言
	public static final int ERR_STATE_INVALID = -613; // 当前呼叫状态无效
	public static final int ERR_STATE_LOGINED = -120; // 用户已经登陆
	public static final int ERR_STATE_LOGINING = -121; // 用户正在登陆中
	public static final int ERR_STATE_LOGOUTED = -118; // 用户未登录
	public static final int ERR_STATE_LOGOUTING = -117; // 用户正注销
	public static final int ERR_UNKNOW_ERROR = -199; // 未知错误
	public static final int ERR_UPLOAD_FAIL = -404; // 文件上传失败
	public static final int ERR_USER_BUSY = -606; // 被呼叫方处于忙碌状态
	public static final int ERR_USER_FORBINDDEN = -203; // 用户已经被禁用
	public static final int ERR_WRITE_STORAGE = -105; // 写文件错误
	/**
	 * Uses the MSTP_EC_ prefix instead of ERR_, though its value falls inside the -400 file range.
	 */
	public static final int MSTP_EC_EXIST_SAME_TASK = -407; // 存在相同任务
	/**
	 * The only non-negative value here, so any result below zero is one of the error codes above.
	 */
	public static final int SUCCESS = 0; // 成功

	/**
	 * Private constructor, so the class only serves as a holder for constants.
	 */
	private ErrorCode() {
	}
}
