/*
 * Response to a discussion group change. It holds a group version number, which is 0 until
 * setGroupVersion is called, and passes the fixed value 268441095 to WiMessage.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 修改讨论组请求响应结果
 * */
public class ModifyDisGroupInfoResult extends WiMessage  {

	/**
	 * 群组版本号
	 */
	private int groupVersion;

	public ModifyDisGroupInfoResult() {
		super(268441095);
	}

	public int getGroupVersion() {
		return groupVersion;
	}

	public void setGroupVersion(int groupVersion) {
		this.groupVersion = groupVersion;
	}

	@Override
	public String toString() {
		return "ModifyDisGroupInfoResult [groupVersion=" + groupVersion + "]";
	}
	

}
