/*
 * Tracks one message: its ID, type, sequence, creation time, progress, parameters and a status
 * code that starts at MESSAGE_STATUS_INIT. CommunicationMsgCacheMap stores these keyed by getMsgID
 * and scans their parameters by path.
 */
package com.melmetec.tchat.communication.constants;

/**
 * Status of msg
 */
public class MessageStatus {

	public final static int MESSAGE_STATUS_INIT = 0; //消息初始化
	
	
	private int msgStatus = MESSAGE_STATUS_INIT;
	
	private String msgID;
	private int msgType;
	private String seq;
	
	private long createTime;
	/**
	 * Starts at 0 and changes only through setProgerss; the class puts no range on it.
	 */
	private int progerss;
	
	private MessageParam msgParam;
	
	public MessageStatus(final String msgID, final int msgType, final String seq, final MessageParam msgParam){
		this.msgID = msgID;
		this.msgType = msgType;
		this.seq = seq;
		// Creation time is in milliseconds since the epoch, taken when the object is built;
		// setCreateTime can overwrite it.
		this.createTime = System.currentTimeMillis();
		this.msgParam = msgParam;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getMsgID() {
		return msgID;
	}
	
	public MessageParam getMsgParam() {
		return msgParam;
	}

	public int getMsgStatus() {
		return msgStatus;
	}

	public int getMsgType() {
		return msgType;
	}

	public int getProgerss() {
		return progerss;
	}

	public String getSeq() {
		return seq;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Changing the ID after the status is cached does not rekey the cache entry, which stays under
	 * the old ID string.
	 */
	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}

	public void setMsgParam(MessageParam msgParam) {
		this.msgParam = msgParam;
	}

	public void setMsgStatus(int msgStatus) {
		this.msgStatus = msgStatus;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setProgerss(int progerss) {
		this.progerss = progerss;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}
	
	

	@Override
	public String toString() {
		return "MessageStatus{" +
				"msgStatus=" + msgStatus +
				", msgID='" + msgID + '\'' +
				", msgType=" + msgType +
				", seq='" + seq + '\'' +
				", createTime=" + createTime +
				", progerss=" + progerss +
				", msgParam=" + msgParam +
				'}';
	}
}
