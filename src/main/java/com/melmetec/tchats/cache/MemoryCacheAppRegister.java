/*
 * Looks up whether an app name is registered for in-memory image caching. A name found in
 * registerList returns its stored MemoryCacheParam type. Any other name gets
 * MEMORYCACHE_APPCONFIG_PARAMNOCONST, the setting for caching off.
 */
package com.melmetec.tchats.cache;

import java.util.HashMap;

/**
 * 应用注册常量
 * 
 */
public class MemoryCacheAppRegister implements MemoryCacheAppConfig {

	/**
	 * 应用注册
	 * */
	private static HashMap<String, MemoryCacheParam> registerList = new HashMap<String, MemoryCacheParam>();

	public static int getAppCacheParamType(String appName) {
		if (registerList.containsKey(appName)) {
			return registerList.get(appName).getParamtype();
		}
		return MemoryCacheAppConfig.MEMORYCACHE_APPCONFIG_PARAMNOCONST;
	}

	/**
	 * Wraps the cache type stored for one registered app.
	 */
	static class MemoryCacheParam {
		private int paramtype;

		public MemoryCacheParam(int paramtype) {
			this.paramtype = paramtype;
		}

		public int getParamtype() {
			return paramtype;
		}

		public void setParamtype(int paramtype) {
			this.paramtype = paramtype;
		}

		@Override
		public String toString() {
			return "MemoryCacheParam [paramtype=" + paramtype + "]";
		}
	}
}
