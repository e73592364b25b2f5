/*
 * Groups backup data: a list of message backup entries, a list of chat backup entries, a backup
 * type and a version. Two inner classes describe a red packet entry and a call text entry. They
 * are not static, so each one can only be created through an existing IMBackup instance.
 */
package com.melmetec.tchat.im.message;

import java.util.List;

public class IMBackup {
	/**
	 * A fresh object reports type 1 and version 0 until a setter changes them. Both lists start
	 * null, not empty, so callers must check before iterating.
	 */
	private int backupType = 1;
	private List<MessageBackupInfo> messageList;
	private List<ChatBackupInfo> chatList;
	private int version = 0;

	public int getBackupType() {
		return backupType;
	}

	public List<ChatBackupInfo> getChatList() {
		return chatList;
	}

	public List<MessageBackupInfo> getMessageList() {
		return messageList;
	}

	public int getVersion() {
		return version;
	}

	public void setBackupType(int backupType) {
		this.backupType = backupType;
	}

	public void setChatList(List<ChatBackupInfo> chatList) {
		this.chatList = chatList;
	}

	public void setMessageList(List<MessageBackupInfo> messageList) {
		this.messageList = messageList;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public String toString() {
		return "IMBackup{" +
				"backupType=" + backupType +
				", messageList=" + messageList +
				", chatList=" + chatList +
				", version=" + version +
				'}';
	}

	/**
	 * This non-static inner class holds the fields of one red packet. Creating one takes an
	 * enclosing object, as in backup.new RedPacketIOS().
	 */
	public class RedPacketIOS {

		private int lmPlayStyle; /**< 玩法类型 */
		private String lmBlessings; /**< 红包恭喜发财祝福语 */
		private int lmTotalAmount; /**< 红包金额 */
		private int lmCount; /**< 红包的抢红包个数： */
		private int lmRangeType; /**<红包范围类型 */
		private int lmID; /**<红包编号: */
		private int hasSnatched; /**<是否已经抢过此红包 */
		/**
		 * This flag is a plain boolean, while hasSnatched is an int. So the two are read
		 * differently: isLuckiestDraw() returns true or false, and getHasSnatched() returns a
		 * number.
		 */
		private boolean isLuckiestDraw;

		public int getHasSnatched() {
			return hasSnatched;
		}

		public String getLmBlessings() {
			return lmBlessings;
		}

		public int getLmCount() {
			return lmCount;
		}

		public int getLmID() {
			return lmID;
		}

		public int getLmPlayStyle() {
			return lmPlayStyle;
		}

		public int getLmRangeType() {
			return lmRangeType;
		}

		public int getLmTotalAmount() {
			return lmTotalAmount;
		}

		/**
		 * JavaBeans introspection takes the property name luckiestDraw from this getter and
		 * setLuckiestDraw. It does not use the field name isLuckiestDraw.
		 */
		public boolean isLuckiestDraw() {
			return isLuckiestDraw;
		}

		public void setHasSnatched(int hasSnatched) {
			this.hasSnatched = hasSnatched;
		}

		public void setLmBlessings(String lmBlessings) {
			this.lmBlessings = lmBlessings;
		}

		public void setLmCount(int lmCount) {
			this.lmCount = lmCount;
		}

		public void setLmID(int lmID) {
			this.lmID = lmID;
		}

		public void setLmPlayStyle(int lmPlayStyle) {
			this.lmPlayStyle = lmPlayStyle;
		}

		public void setLmRangeType(int lmRangeType) {
			this.lmRangeType = lmRangeType;
		}

		public void setLmTotalAmount(int lmTotalAmount) {
			this.lmTotalAmount = lmTotalAmount;
		}

		public void setLuckiestDraw(boolean isLuckiestDraw) {
			this.isLuckiestDraw = isLuckiestDraw;
		}

		@Override
		public String toString() {
			return "RedPacketIOS{" +
					"lmBlessings='" + lmBlessings + '\'' +
					", isLuckiestDraw=" + isLuckiestDraw +
					", lmTotalAmount=" + lmTotalAmount +
					", lmRangeType=" + lmRangeType +
					", hasSnatched=" + hasSnatched +
					", lmCount=" + lmCount +
					", lmPlayStyle=" + lmPlayStyle +
					", lmID=" + lmID +
					'}';
		}
	}

	/**
	 * This non-static inner class wraps one text value. Like RedPacketIOS, it needs an enclosing
	 * IMBackup to be created, as in backup.new VoipContentIOS().
	 */
	public class VoipContentIOS{
		private String voipText;

		public String getVoipText() {
			return voipText;
		}

		public void setVoipText(String voipText) {
			this.voipText = voipText;
		}

		@Override
		public String toString() {
			return "VoipContentIOS{" +
					"voipText='" + voipText + '\'' +
					'}';
		}
	}
}
