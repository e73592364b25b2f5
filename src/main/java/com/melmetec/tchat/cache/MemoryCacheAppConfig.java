/*
 * Shared constants: the two parameter kinds MemoryCache uses to route values between its maps, and
 * two cache keys.
 */
package com.melmetec.tchat.cache;

public interface MemoryCacheAppConfig {
	//应用程序缓存参数,常量
	public final static int  MEMORY_CACHE_APP_CONFIG_PARAM_CONST = 1;	
	
	//应用程序缓存参数,非常量
	public final static int MEMORY_CACHE_APP_CONFIG_PARAM_NO_CONST = 2;	
	
	//聊天消息列表 key
	public final static String CHAT_MESSAGES_LIST = "CHAT_MESSAGES_LIST" ;
	
	
	//会话转发按钮是消息cmd的url key
	public final static String CONVERT_CHAT_MESSAGE_URL = "CONVERT_CHAT_MESSAGE_URL";
}
