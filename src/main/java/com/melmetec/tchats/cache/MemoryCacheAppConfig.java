package com.melmetec.tchats.cache;

/**
 * 图片内存缓存开关
 * 
 * 
 */
public interface MemoryCacheAppConfig {

	/**
	 * 开启图片缓存
	 * */
	public static final int MEMORYCACHE_APPCONFIG_PARAMCONST = 1;

	/**
	 * 不开启图片缓存
	 * */
	public static final int MEMORYCACHE_APPCONFIG_PARAMNOCONST = 2;
}
