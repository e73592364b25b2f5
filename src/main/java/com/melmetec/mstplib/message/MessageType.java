/*
 * Maps message body types to the integer msgType codes used in body JSON, with valueOf returning
 * null for any unmapped code, for example 7 or 99.
 */
package com.melmetec.mstplib.message;

public enum MessageType {
	/**
	 * Codes run from 0 to 6, then jump to 100 for MSTPCMD.
	 */
	TXT(0), USERCMD(1), FILE(2), IMAGE(3), AUDIO(4), VIDEO(5), LOCATION(6), MSTPCMD(100);
	
	private int mValue;
	
	MessageType(int value)
	{
		mValue = value;
	}
	
	public int value()
	{
		return mValue;
	}
	
	
	/**
	 * <p>Title:valueOf</p>
	 * <p>Description:根据整型值获取消息类型</p>
	 * @param val
	 * @return
	 */
	public static MessageType valueOf(int val)
	{
		switch(val)
		{
		case 0:
			return MessageType.TXT;
		case 1:
			return MessageType.USERCMD;
		case 2:
			return MessageType.FILE;
		case 3:
			return MessageType.IMAGE;
		case 4:
			return MessageType.AUDIO;
		case 5:
			return MessageType.VIDEO;
		case 6:
			return MessageType.LOCATION;
		case 100:
			return MessageType.MSTPCMD;
		default:
			break;
		}
		return null;
	}
}
