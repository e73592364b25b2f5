/*
 * Mutable pair linking a topic id to a group id. The no-argument constructor delegates to the
 * two-argument one with both ids null.
 */
package com.melmetec.mstplib.topic;

public class TopicGroupRelation
{
	private String mTopicId ;
	
	private String mGroupId ;
	
	public TopicGroupRelation()
	{
		this(null, null) ;
	}
	
	public TopicGroupRelation ( String topicId, String groupId )
	{
		mTopicId = topicId ;
		mGroupId = groupId ;
	}
	
	public String getGroupId()
	{
		return mGroupId ;
	}
	
	public String getTopicId()
	{
		return mTopicId ;
	}
	
	public void setGroupId ( String groupId )
	{
		mGroupId = groupId ;
	}
	
	public void setTopicId ( String topicId )
	{
		mTopicId = topicId ;
	}
}
