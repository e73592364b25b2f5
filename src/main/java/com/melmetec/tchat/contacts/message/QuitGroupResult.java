/*
 * Result message of type 0x10000704 holding only a group version as an int. The version is 0 until
 * setGroupVersion fills it, and toString includes that value.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 
 * @ClassName: QuitGroupResult
 * 
 */
public class QuitGroupResult extends WiMessage {

	/* 讨论组版本 */
	private int groupVersion;

	public QuitGroupResult() {
		super(0x10000704); // 将收到的消息的类型转成消息类
	}

	public int getGroupVersion() {
		return groupVersion;
	}

	public void setGroupVersion(int groupVersion) {
		this.groupVersion = groupVersion;
	}

	@Override
	public String toString() {
		return "QuitGroupResult [groupVersion=" + groupVersion + "]";
	}

}
