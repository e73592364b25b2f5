/*
 * Records the read state of one message in one group. It holds which member ids have and have not
 * read the message, how many of each, the group version and the server's member count. Each id
 * list is kept as a single string. The counts are separate fields, and nothing here keeps them in
 * step with those strings, so whoever fills one side must update the other.
 */
package com.melmetec.tchat.im.message;

public class GroupMsgStatus {
	/**
	 * This field is public and not final, so any code can change the separator at run time.
	 * Example: splitting "a;b;c" on ";" gives three ids.
	 */
	public static String DIVID = ";"; // 群成员分割操作
	/**
	 * 群组id
	 */
	private String groupId;
	/**
	 * 消息的唯一标识
	 */
	private String msgId;
	/**
	 * 未读群成员UaId数组字符串转
	 */
	private String unreadUAIds;

	/**
	 * 已读群成员UaId数组字符串转
	 */
	private String hasreadUAIds;

	/**
	 * 未读群成员UaId个数
	 */
	private int unreadCount;

	/**
	 * 已读群成员UaId个数
	 */
	private int hasreadCount;

	/**
	 * 群组版本号
	 */
	private String groupVersion;

	/**
	 * 服务器群成员个数
	 */
	private int serverGroupCount;

	public GroupMsgStatus() {

	}

	/**
	 * Every argument is stored as given. There is no check that unreadCount or hasreadCount
	 * matches the number of ids in unreadUAIds or hasreadUAIds, or that the two add up to
	 * serverGroupCount.
	 */
	public GroupMsgStatus(String groupId, String msgId, String unreadUAIds, String hasreadUAIds, int unreadCount,
			int hasreadCount, String groupVersion, int serverGroupCount) {
		super();
		this.groupId = groupId;
		this.msgId = msgId;
		this.unreadUAIds = unreadUAIds;
		this.hasreadUAIds = hasreadUAIds;
		this.unreadCount = unreadCount;
		this.hasreadCount = hasreadCount;
		this.groupVersion = groupVersion;
		this.serverGroupCount = serverGroupCount;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupVersion() {
		return groupVersion;
	}

	public int getHasreadCount() {
		return hasreadCount;
	}

	public String getHasreadUAIds() {
		return hasreadUAIds;
	}

	public String getMsgId() {
		return msgId;
	}

	public int getServerGroupCount() {
		return serverGroupCount;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public String getUnreadUAIds() {
		return unreadUAIds;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupVersion(String groupVersion) {
		this.groupVersion = groupVersion;
	}

	public void setHasreadCount(int hasreadCount) {
		this.hasreadCount = hasreadCount;
	}

	public void setHasreadUAIds(String hasreadUAIds) {
		this.hasreadUAIds = hasreadUAIds;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setServerGroupCount(int serverGroupCount) {
		this.serverGroupCount = serverGroupCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public void setUnreadUAIds(String unreadUAIds) {
		this.unreadUAIds = unreadUAIds;
	}

	@Override
	public String toString() {
		return "GroupMsgStatusDao [groupId=" + groupId + ", msgId=" + msgId + ", unreadUAIds=" + unreadUAIds
				+ ", hasreadUAIds=" + hasreadUAIds + ", unreadCount=" + unreadCount + ", hasreadCount=" + hasreadCount
				+ ", groupVersion=" + groupVersion + ", serverGroupCount=" + serverGroupCount + "]";
	}

}
