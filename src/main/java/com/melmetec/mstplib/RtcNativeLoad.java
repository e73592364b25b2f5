/*
 * Calling load() initializes the class, which runs the static block that loads both native
 * libraries.
 */
package com.melmetec.mstplib;

public class RtcNativeLoad {
	static{
		System.loadLibrary("rtcCommonModule");
        System.loadLibrary("MstpCommon");
	}
	private RtcNativeLoad() {
	}

	public static int load() {
		return 0;
	}
}
