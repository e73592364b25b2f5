/*
 * Result message of type 0x10001606, which is the leave request's 0x1606 plus 0x10000000. It holds
 * only the group version as an int, which stays 0 until setGroupVersion is called, and toString
 * prints that value.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 退出讨论组 返回 消息
 * 
 * @ClassName: QuitDisGroupResult
 * 
 */
public class QuitDisGroupResult extends WiMessage {

	/* 讨论组版本 */
	private int groupVersion;

	public QuitDisGroupResult() {
		super(0x10001606); // 将收到的消息的类型转成消息类
	}

	public int getGroupVersion() {
		return groupVersion;
	}

	public void setGroupVersion(int groupVersion) {
		this.groupVersion = groupVersion;
	}

	@Override
	public String toString() {
		return "QuitDisGroupResult [groupVersion=" + groupVersion + "]";
	}

}
