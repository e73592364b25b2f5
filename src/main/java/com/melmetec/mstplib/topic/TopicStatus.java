/*
 * Topic states with integer codes 0 for closed and 1 for normal. valueOf returns null for any
 * other code.
 */
package com.melmetec.mstplib.topic;

/**
 * 话题状态。
 */
public enum TopicStatus
{
	/**
	 * 话题已关闭。
	 */
	CLOSED(0),
	/**
	 * 话题正常。
	 */
	NORMAL(1);

	private int mValue;

	static public TopicStatus valueOf ( int value )
	{
		switch ( value )
		{
		case 0:
			return CLOSED;
		case 1:
			return NORMAL;
		default:
			return null;
		}
	}

	private TopicStatus ( int value )
	{
		mValue = value;
	}

	public int value ()
	{
		return mValue;
	}
}
