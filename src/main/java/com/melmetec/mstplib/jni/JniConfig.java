/*
 * Keeps one configuration object per mstp id in a synchronized static registry. It forwards
 * integer-keyed reads and writes to native code, tagged with that id. Reads fall back to a caller
 * default when native code returns an empty string.
 */
package com.melmetec.mstplib.jni;

import java.util.HashMap;
import java.util.Map;

public class JniConfig {

	private static final Map<String , JniConfig> CONFIG_OBJECTS = new HashMap<String, JniConfig>();
	
	private String mMstpId; // 判断该Config对象是哪个MstpInstance在使用
	
	private JniConfig(String mstpId){
		mMstpId = mstpId;
	}
	
	public static synchronized JniConfig getInstance(String mstpId) {
		if(CONFIG_OBJECTS.containsKey(mstpId)){
			return CONFIG_OBJECTS.get(mstpId);
		}else{
			JniConfig config = new JniConfig(mstpId);
			CONFIG_OBJECTS.put(mstpId, config);
			return config;
		}
	}
	
	/**
	 * Objects already handed out keep working after release; the next getInstance for the same id
	 * creates and stores a new object.
	 */
	public static synchronized void releaseInstance(String mstpId){
		if(CONFIG_OBJECTS.containsKey(mstpId)){
			CONFIG_OBJECTS.remove(mstpId);
		}
	}

	public void setConfig(Integer key, String value) {
		nativeSetConfig(mMstpId, key, value);
	}

	public void setConfig(Integer key, int value) {
		// Integers are stored as decimal text, so getConfigInt can parse them back.
		setConfig(key, String.valueOf(value));
	}

	public String getConfig(Integer key, String defaultValue) {
		String value = nativeGetConfig(mMstpId, key);
		if(value.isEmpty()) {
			value = defaultValue;
		}
		return value;
	}

	public int getConfigInt(Integer key, int defaultValue) {
		String value = getConfig(key, "");
		if( value.isEmpty()){
			return defaultValue;
		} else {
			// Stored text that is not a decimal integer makes parseInt throw NumberFormatException
			// instead of returning the default.
			return Integer.parseInt( value);
		}
	}

	native String nativeGetConfig(String mstpId, int key);

	native int nativeSetConfig(String mstpId, int key, String value);
}
