/*
 * Plain mutable holder for one topic's attributes, filled through its setters and read back
 * through its getters, with no checks and no derived state. Until they are set, the text fields
 * are empty strings, both times are -1, both flags are false and the status is null.
 */
package com.melmetec.mstplib.topic;

/**
 * 话题
 */
public class Topic
{
	private String mContent = "" ;
	/**
	 * Stays -1 until setCreateTime is called; mTopTime behaves the same way with setTopTime.
	 */
	private long mCreateTime = -1 ;
	private String mCreator = "" ;
	private long mTopTime = -1 ;
	private String mTopicId = "" ;
	private String mTopicName = "" ;
	/**
	 * The only field with no initial value, so getTopicStatus returns null until setTopicStatus is
	 * called.
	 */
	private TopicStatus mStatus ;
	private boolean mOwner = false ;
	private boolean mTop = false;
	
	/**
	 * 构造话题
	 */
	public Topic ()
	{
		
	}
	
	/**
	 * 获取观点内容。
	 * @return	观点内容
	 */
	public String getContent ()
	{
		return mContent ; 
	}
	
	/**
	 * 获取话题创建时间
	 * @return	创建时间
	 */
	public long getCreateTime()
	{
		return mCreateTime ; 
	}
	
	/**
	 * 获取创建者mstpId
	 * @return	创建者mstpId
	 */
	public String getCreator()
	{
		return mCreator ; 
	}
	
	/**
	 * 获取置顶话题的操作时间
	 * @return	置顶时间
	 */
	public long getTopTime()
	{
		return mTopTime ;
	}
	
	/**
	 * 获取话题唯一id
	 * @return	话题id
	 */
	public String getTopicId()
	{
		return mTopicId ;
	}
	
	/**
	 * 获取话题名。
	 * @return	话题名
	 */
	public String getTopicName()
	{
		return mTopicName ;
	}
	
	/**
	 * 获取话题状态
	 * @return	话题状态
	 */
	public TopicStatus getTopicStatus()
	{
		return mStatus ;
	}

	/**
	 * @brief         判断话题是否置顶。
	 * @return	    true代表置顶，false代表非置顶。
	 */
	public boolean isTop(){
	    return mTop;
    }

	/**
	 * 获取是否为owner。
	 * @return	true代表owner，false代表非owner。
	 */
	public boolean isOwner()
	{
		return mOwner ;
	}
	
	public void setContent ( String content )
	{
		mContent = content ;
	}
	
	public void setCreateTime( long createTime )
	{
		mCreateTime = createTime ;
	}
	
	public void setCreator( String creator )
	{
		mCreator = creator ;
	}
	
	public void setTopTime( long topTime )
	{
		mTopTime = topTime ;
	}

    /**
     * @brief                设置置顶状态。
     * @param isTop         是否置顶。
     */
	public void setIsTop(boolean isTop){
	    // Separate from mTopTime: setting this flag leaves the top time unchanged, and setting the
	    // top time leaves the flag unchanged.
	    mTop = isTop;
    }

	public void setTopicId( String topicId )
	{
		mTopicId = topicId ; 
	}
	
	public void setTopicName ( String topicName )
	{
		mTopicName = topicName ;
	}
	
	public void setIsOwner ( boolean isOwner )
	{
		mOwner = isOwner ; 
	}

	public void setTopicStatus ( TopicStatus status )
	{
		mStatus = status ; 
	}
}
