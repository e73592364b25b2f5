/*
 * Maps a few integer message types to request paths in a static HashMap, which is filled once at
 * class load and read through getMessageUrl.
 */
package com.melmetec.tchat.im.config;

import com.melmetec.tchat.pub.WiMessageType;

import java.util.HashMap;
import java.util.Map;

public class MessageTypeDefine extends WiMessageType {
	private static Map<Integer, String> sMessageUrls;

	static {
		sMessageUrls = new HashMap<Integer, String>();
		sMessageUrls.put(1074,
				"/group.get.getSilentUserList");
		sMessageUrls.put(1073,
				"/group.setSilentUserList");
		sMessageUrls.put(548,
				"/appStore.queryQuestion");
		sMessageUrls.put(1091,
				"/user.setParam");
		sMessageUrls.put(1092,
				"/user.getParam");
	}

	public static String getMessageUrl(final int type) {
		// The int is autoboxed to Integer for the lookup, and HashMap.get returns null for any
		// type not put above.
		return sMessageUrls.get(type);
	}
}
