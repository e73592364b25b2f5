/*
 * Loads the NativeCrashHandler library on class initialization and declares the two native entry
 * points that ApplicationCrashHandler calls.
 */
package com.melmetec.crashHandler;

import com.melmetec.crashHandler.entity.SystemInfo;

public class NativeCrashHandler {
	static {
		System.loadLibrary("NativeCrashHandler");
	}
	
	public native void init(SystemInfo info);
	public native void setUserId(String userId);
}
