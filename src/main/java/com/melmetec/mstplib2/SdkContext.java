/*
 * SdkContext binds an app id and a user id to the native library and keeps one instance per user
 * id in a static map. The static block loads the library first. getInsatnce creates a context on
 * first request and the constructor registers it with native code. Instance getters and setters
 * then read or write per-user settings through nativeGetConfig and nativeSetConfig using the
 * integer CONFIG keys. onEventCallback, the EventCallback entry point, passes each event to the
 * first added ClientCallback whose isMyDuty accepts its type.
 */
package com.melmetec.mstplib2;

import com.melmetec.mstplib2.impl.ClientCallback;
import com.melmetec.mstplib2.impl.EventCallback;
import com.melmetec.mstplib2.impl.NatvieLoad;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SDK context
 * 
 */
public class SdkContext implements EventCallback {

	/**
	 * getAnonymousSdkContext uses this as both app id and user id, so the anonymous context sits
	 * in the map under this key.
	 */
	public static final String ANONYMOUS_ID = "anonymous";
	/** 应用ID */
	private static final int CONFIG_APP_ID = 1;

	/** 授权服务器地址 */
	private static final int CONFIG_AS_HOST = 6;
	/** 授权服务器端口 */
	private static final int CONFIG_AS_PORT = 7;

	/** 连接方式(长连接/通道轮询) */
	private static final int CONFIG_CONNECTION_SCHEMA = 12;

	/** 文件服务器地址 */
	private static final int CONFIG_FS_HOST = 25;
	/** 文件服务器端口 */
	private static final int CONFIG_FS_PORT = 26;

	private static final int CONFIG_GLOBAL_CAPABILITY = 21;// 获取设置终端的权限信息,bit0:Chat,bit1:AV压缩,
															// bit2:AV透传,bit3:FileService
	private static final int CONFIG_GLOBAL_DEVICE_ID = 17;// 设备ID
	private static final int CONFIG_GLOBAL_DEVICE_MODEL = 19; // 移动终端型号
	private static final int CONFIG_GLOBAL_DEVICE_OS = 16; // 移动终端os
	private static final int CONFIG_GLOBAL_DEVICE_OS_VERSION = 18; // 移动终端os版本号
	/** 设备类型, 分终端/手机/Pad/笔记本/台式机 */
	private static final int CONFIG_GLOBAL_DEVICE_TYPE = 15;
	private static final int CONFIG_GLOBAL_MANUFACTORY = 22;// 获取设置rom出厂厂商
	private static final int CONFIG_GLOBAL_PUSHKIT_TOKEN = 24; // PushKit token
	private static final int CONFIG_GLOBAL_PUSK_TOKEN = 23; // 推送token
	private static final int CONFIG_GLOBAL_SDK_VERSION = 20; // SDK版本
	/** 工作路径,用于存放日志和临时文件 */
	private static final int CONFIG_GLOBAL_WORK_PATH = 14;
	/** http是否采用https */
	private static final int CONFIG_HTTPS_MODE = 9;
	/** http通道轮询间隔 */
	private static final int CONFIG_HTTP_POLLING_INTERVAL = 13;
	/** 长连接心跳时间,  单位:秒 */
	private static final int CONFIG_LONG_CONNECTION_KEEP_ALIVE_INTERVAL = 8;
	/** 是否用 TLS */
	private static final int CONFIG_LONG_CONNECTION_TLS = 11;

	/** 会话消息拉取还是推送 */
	private static final int CONFIG_MESSAGE_PULL_PUSH_MODE = 10;

	/** 用户ID */
	private static final int CONFIG_MSTP_ID = 2;
	/** 验证token */
	private static final int CONFIG_TOKEN = 3;

	/** Token创建时间 */
	private static final int CONFIG_TOKEN_CREATE_TIME = 4;

	/** token过期时间 */
	private static final int CONFIG_TOKEN_EXPIRE_TIME = 5;
	static {
		// Runs once at class initialisation and loads the library before any native method below
		// is called, including nativeRegisterCallback in the constructor.
		NatvieLoad.load();
		// Assigns the static final map declared further down; this block runs before any factory
		// method can be called.
		mSdkContexts = new ConcurrentHashMap<String, SdkContext>();
	}

	/**
	 * @return SDK版本
	 */
	public static native String getVersion();

	/**
	 * get the anonymous context
	 * 
	 * @return Context
	 */
	public synchronized static SdkContext getAnonymousSdkContext()
			throws MstpException {
		// The map is keyed by user id only, so if getInsatnce already created a context for user
		// id anonymous with another app id, that context is returned.
		return SdkContext.getInsatnce(ANONYMOUS_ID, ANONYMOUS_ID);
	}

	public synchronized static SdkContext getInsatnce(String appId,
			String userId) {
		// Lookup and insert are separate steps; the synchronized modifier makes them atomic, so
		// one user id never gets two contexts or two native registrations. The appId of a later
		// call for an existing user id is ignored.
		if (!mSdkContexts.containsKey(userId)) {
			SdkContext context = null;
			context = new SdkContext(appId, userId);
			mSdkContexts.put(userId, context);
		}
		return mSdkContexts.get(userId);
	}

	/**
	 * Passes the status code from nativeInit back unchanged; compare it with ErrorCode.SUCCESS.
	 */
	public static int init() {

		return SdkContext.nativeInit();
	}

	private static native String nativeGetGlobalConifg(int configKey);

	/**
	 * init all
	 * 
	 * @return 成功或错误
	 */
	private native static int nativeInit();

	/**
	 * set global settings
	 * 
	 * @param configKey
	 * @param value
	 */
	private static native void nativeSetGlobalConifg(int configKey, String value);

	/**
	 * Keyed by user id alone, not by the pair of app id and user id.
	 */
	private static final Map<String, SdkContext> mSdkContexts;

	/** application ID */
	private String mAppId = null;
	/** user ID */
	private String mUserId = null;

	/**
	 * Registration order decides which callback receives an event when more than one claims the
	 * same type.
	 */
	private List<ClientCallback> mCallbacks = new ArrayList<ClientCallback>();

	/**
	 * constructor
	 */
	private SdkContext(String appId, String userId) {
		mAppId = appId;
		mUserId = userId;
		// Because registration happens in the constructor, and the constructor is private, each
		// context is registered exactly once, when getInsatnce creates it.
		nativeRegisterCallback(appId, userId);
	}

	public String getAppId() {
		return mAppId;
	}

	/**
	 * get config
	 * 
	 * @param configKey
	 * @return value
	 */
	private native String nativeGetConfig(String appId, String userId,
			int configKey);

	/**
	 * register callback
	 */
	private native void nativeRegisterCallback(String appId, String userId);

	public HostAddr getFileServerAddr() {
		// Host and port are kept as two separate string settings, so they take two native reads.
		String fsHost = nativeGetConfig(mAppId, mUserId, SdkContext.CONFIG_FS_HOST);
		String fsPort = nativeGetConfig(mAppId, mUserId, SdkContext.CONFIG_FS_PORT);
		// Integer.parseInt throws NumberFormatException when the port string is null or not a
		// decimal number; for example "8080" yields 8080.
		return new HostAddr(fsHost, Integer.parseInt(fsPort));
	}

	public Token getToken() {
		// The creation and expiry times come back as strings and are passed to Token without
		// parsing.
		String token = nativeGetConfig(mAppId, mUserId, SdkContext.CONFIG_TOKEN);
		String create_time = nativeGetConfig(mAppId, mUserId, SdkContext.CONFIG_TOKEN_CREATE_TIME);
		String expire_time = nativeGetConfig(mAppId, mUserId, SdkContext.CONFIG_TOKEN_EXPIRE_TIME);
		return new Token(token, create_time, expire_time);
	}

	public String getUserId() {
		return mUserId;
	}

	@Override
	public int onEventCallback(int eventType, String eventData, int userData,
			String param) {
		// Stays 0 when no registered callback claims the event type.
		int result = 0;
		for (ClientCallback client : mCallbacks) {
			if (client.isMyDuty(eventType)) {
				result = client.onEventCallback(eventType, eventData, userData,
						param);
				// Stops at the first match, so later callbacks for the same type never see the
				// event.
				break;
			}
		}
		return result;
	}

	/**
	 * Appends without a duplicate check; if a client is added twice, only its first entry is ever
	 * reached.
	 */
	public void setCallback(ClientCallback client) {
		mCallbacks.add(client);
	}

	public void setFileServerAddr(HostAddr fileServeAddr) {
		// Writes the port as a decimal string, the form that getFileServerAddr parses back.
		nativeSetConfig(mAppId,mUserId, SdkContext.CONFIG_FS_HOST, fileServeAddr.getHost());
		nativeSetConfig(mAppId,mUserId, SdkContext.CONFIG_FS_PORT, String.valueOf(fileServeAddr.getPort()));
	}

	public void setToken(Token token) {
		// Mirrors getToken: each part of the Token goes to its own config key.
		nativeSetConfig(mAppId, mUserId, SdkContext.CONFIG_TOKEN, token.getToken());
		nativeSetConfig(mAppId, mUserId, SdkContext.CONFIG_TOKEN_CREATE_TIME, token.getCreateTime());
		nativeSetConfig(mAppId, mUserId, SdkContext.CONFIG_TOKEN_EXPIRE_TIME, token.getExpireTime());
	}

	/**
	 * setting config
	 * 
	 * @param configKey
	 * @param value
	 */
	private native void nativeSetConfig(String appId, String userId,
			int configKey, String value);

}
