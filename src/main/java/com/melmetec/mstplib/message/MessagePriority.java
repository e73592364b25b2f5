package com.melmetec.mstplib.message;

/**
 * <p>Title:MessagePriority</p>
 * <p>Description:消息优先级枚举</p>
 *
 */
public enum MessagePriority {	
	/**
	 * The integers are the wire values used in JSON; keep them stable.
	 */
	NORMAL(0), HIGH(1);
	
	private int mValue;
	
	/**
	 * @param val 优先级整型值
	 */
	MessagePriority(int val)
	{
		mValue = val;
	}
	
	/** 
	* @Title: value 
	* @Description: 获取优先级枚举值
	*/
	
	public int value()
	{
		return mValue;
	}
	
	/**
	 * 根据整型值，返回优先级枚举值
	 * @param prio
	 * @return
	 */
	public static MessagePriority valueOf(int prio)
	{
		switch(prio)
		{
		case 0:
			return MessagePriority.NORMAL;
		case 1:
			return MessagePriority.HIGH;
		default:
			break;
		}
		// Unknown values give null, not an exception, unlike the built-in name-based valueOf.
		return null;
	}
}
