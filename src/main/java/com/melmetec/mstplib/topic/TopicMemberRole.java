/*
 * Topic member roles with integer codes, 0 for general and 1 for creator. valueOf maps a code back
 * to a role and returns null for any other code.
 */
package com.melmetec.mstplib.topic;

/**
 * 话题成员的角色。
 */
public enum TopicMemberRole {
	/**
	 * 一般成员。
	 */
	TOPIC_MEMBER_ROLE_GENERAL(0),
	/**
     * 创建者。
     */
	TOPIC_MEMBER_ROLE_CREATOR(1);
	
	private int mValue;

	static public TopicMemberRole valueOf (int value)
	{
		switch (value)
		{
		case 0:
			return TOPIC_MEMBER_ROLE_GENERAL;
		case 1:
			return TOPIC_MEMBER_ROLE_CREATOR;
		 default:
		return null;
		}
	}

	private TopicMemberRole ( int value )
	{
		mValue = value;
	}

	public int value ()
	{
		return mValue;
	}
}
