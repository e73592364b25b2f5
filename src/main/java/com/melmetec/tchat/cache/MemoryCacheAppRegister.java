/*
 * Maps cache keys to their parameter kind. MemoryCache calls getAppCacheParamType on every get,
 * set and remove to choose a map.
 */
package com.melmetec.tchat.cache;

import java.util.HashMap;

public class MemoryCacheAppRegister implements MemoryCacheAppConfig {
	
	private static HashMap<String,MemoryCacheParam> registerList = new HashMap<String,MemoryCacheParam>();
	
	public MemoryCacheAppRegister(){
		
	}
	
	/**
	 * Returns the registered kind, or 2 (MEMORY_CACHE_APP_CONFIG_PARAM_NO_CONST) for any key not
	 * registered.
	 */
	public static int getAppCacheParamType(String key){
		if(registerList.containsKey(key)){
			return registerList.get(key).getParamtype();
		}else{
			return 2;
		}
	}

	static class MemoryCacheParam {
		
		private int paramtype;

		public MemoryCacheParam(int paramtype) {
			super();
			this.paramtype = paramtype;
		}
		public int getParamtype() {
			return paramtype;
		}

		@Override
		public String toString() {
			return "MemoryCacheParam [paramtype=" + paramtype + "]";
		}
	}
}
