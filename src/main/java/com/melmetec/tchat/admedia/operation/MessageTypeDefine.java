/*
 * Maps message types to server URL paths in a static map filled at class load. Only 342 and 4438
 * are listed.
 */
package com.melmetec.tchat.admedia.operation;

import com.melmetec.tchat.pub.WiMessageType;

import java.util.HashMap;
import java.util.Map;

/**
 * 存储消息类型的和服务器对应的URL关系
 * 
 */
public class MessageTypeDefine extends WiMessageType {

	private static Map<Integer, String> messageUrls = new HashMap<Integer, String>(); // 消息类型到URL的对应关系

	static {
		// 查询我的公告列表
		messageUrls.put(342, "/notice.listMyAnnouncement");
		// 查询拥有的公告
		messageUrls.put(4438, "/notice.findOwnedAnn");
	}

	/**
	 * 根据消息类型获取URL
	 * 
	 * @param messageType
	 * @return String
	 */
	public static String getMessageUrl(int messageType) {
		// Any type not put above, such as 268435798, yields null.
		return messageUrls.get(messageType);
	}
}
