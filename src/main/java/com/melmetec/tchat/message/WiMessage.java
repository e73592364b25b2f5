/*
 * Base for messages. Either constructor sets the result to "0", stamps the creation time in
 * milliseconds and derives a sequence string from that time plus a class-wide counter. Subclasses
 * pass their type code through the int constructor and add their own fields. The shared message
 * id, server time and pass-through string are filled in later through setters. toString prints the
 * type in hex and looks the result code up in the HttpServerCode map.
 */
package com.melmetec.tchat.message;

import com.melmetec.tchat.base.HttpServerCode;

/**
 * 消息基类
 * 
 */
public class WiMessage {

	/**
	 * Counter shared by every instance; each call to getSeqId returns the current value and then
	 * increments it.
	 */
	private static long seqId = 0;
	/**
	 * 消息类型例如：startcall、stopcall等
	 **/
	private int wiType;
	/**
	 * 消息结果（http服务的消息封装、业管给出的错误码）
	 **/
	private String ret;

	/**
	 * 消息ID
	 **/
	private String wiMsgId;
	/**
	 * 服务器时间
	 **/
	private String serverTime;
	/**
	 * 透传字符串
	 **/
	private String transparentStr;
	/**
	 * 消息序列号
	 **/
	private String seq;

	/**
	 * 上行消息创建时间
	 **/
	private long createdTime;

	/**
	 * @param wiType
	 *            消息类型
	 */
	public WiMessage(int wiType) {
		super();
		this.wiType = wiType;
		initMsg();
	}

	/**
	 * Leaves wiType at 0 until setWiType is called.
	 */
	public WiMessage() {
		super();
		initMsg();
	}

	/**
	 * 生成唯一的messageseq
	 */
	private String generateSeqId() {
		// Reads createdTime, so initMsg must set that first. Example: created at 1000 ms with
		// counter 5 gives "1005", and the next message in the same millisecond gives "1006".
		long currentTime = createdTime;
		return String.valueOf(currentTime + getSeqId());
	}

	/**
	 * Post-increment: the caller gets the old value, so the first call returns 0. Because it is
	 * public and static, any caller advances the same counter that feeds seq.
	 */
	public static long getSeqId() {
		return seqId++;
	}

	/**
	 * Order matters: createdTime must be set before generateSeqId reads it.
	 */
	private void initMsg() {
		ret = "0";
		createdTime = System.currentTimeMillis();
		setSeq(generateSeqId());
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public String getRet() {
		return ret;
	}

	public String getSeq() {
		return seq;
	}

	public String getServerTime() {
		return serverTime;
	}

	public String getTransparentStr() {
		return transparentStr;
	}

	public String getWiMsgId() {
		return wiMsgId;
	}

	public int getWiType() {
		return wiType;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	/**
	 * @param ret
	 *            消息结果（http服务的消息封装、业管给出的错误码）
	 */
	public void setRet(String ret) {
		this.ret = ret;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public void setTransparentStr(String transparentStr) {
		this.transparentStr = transparentStr;
	}

	public void setWiMsgId(String wiMsgId) {
		this.wiMsgId = wiMsgId;
	}

	public void setWiType(int wiType) {
		this.wiType = wiType;
	}

	/**
	 * 
	 * 打印消息
	 */
	@Override
	public String toString() {
		// The message text is looked up in the server code map by ret; a code missing from the map
		// prints as null.
		return "WiMessage [type=0x" + Integer.toHexString(wiType) + ", ret="
				+ ret + ", msg = " + HttpServerCode.getServerCodeMap().get(ret)+ "]";
	}

}
