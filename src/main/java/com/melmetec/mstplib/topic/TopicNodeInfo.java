package com.melmetec.mstplib.topic;

/**
 * @brief    话题节点信息。
 */
public class TopicNodeInfo
{
	/**
	 * Strings start empty, and the time and level start at -1, meaning not yet set.
	 */
	private long mCreateTime = -1 ;
	private String mContent = "" ;
	private String mMemberMstpId= "" ;
	private String mNodeId = "" ;
	private String mParentNodeId = "" ;
	private String mTopicId = "" ;
	private String mPath = "" ;
	/**
	 * -1 means the level has not been assigned. The real range depends on the caller.
	 */
	private int mNodeLevel = -1 ;

	//回复类型。
	private ReplyType mReplyType;

	public TopicNodeInfo() {

	}
	
	/**
	 * @brief                   获取创建时间。
	 * @return                  创建时间。
	 */
	public long getCreateTime()
	{
		return mCreateTime ; 
	}
	
	/**
     * @brief                       获取观点信息。
     * @return                      观点信息。
     */
	public String getContent ()
	{
		return mContent ;
	}

	/**
     * @brief                       获取节点所属成员mstpId。
     * @return                      节点所属成员mstpId。
     */
	public String getMemberMstpId ()
	{
		return mMemberMstpId; 
	}
	
	/**
     * @brief                       节点唯一标识。
     * @return                      节点唯一标识。
     */
	public String getNodeId ()
	{
		return mNodeId ; 
	}
	
	/**
     * @brief                       获取节点层级。
     * @return                      节点层级。
     */
	public int getNodeLevel ()
	{
		return mNodeLevel ;
	}
	
	/**
     * @brief                       获取节点父节点唯一标识。
     * @return                      节点父节点唯一标识。
     */
	public String getParentNodeId ()
	{
		return mParentNodeId ; 
	}
	
	/**
     * @brief                       获取节点层级路径。
     * @return                      节点层级路径。
     */
	public String getPath ()
	{
		return mPath ; 
	}

    /**
     * @return		                获取话题回复类型。
     */
	public ReplyType getReplyType ()
	{
		return mReplyType ; 
	}

	/**
     * @brief                       获取话题唯一标识。
     * @return                      话题唯一标识。
     */
	public String getTopicId ()
	{
		return mTopicId ; 
	}

    /**
     * @brief                       设置创建时间。
     * @param createTime           创建时间。
     */
	public void setCreateTime( long createTime )
	{
		mCreateTime = createTime ;
	}

    /**
     * @brief                       设置观点信息。
     * @param content              观点信息。
     */
	public void setContent ( String content )
	{
		mContent = content ;
	}

    /**
     * @brief                       设置节点所属成员mstpId。
     * @param memberMstpId         节点所属成员mstpId。
     */
	public void setMemberMstpId ( String memberMstpId )
	{
		mMemberMstpId = memberMstpId ;
	}

    /**
     * @brief                       设置节点唯一标识。
     * @param nodeId               节点唯一标识。
     */
	public void setNodeId ( String nodeId )
	{
		mNodeId = nodeId ;
	}

    /**
     * @brief                       设置节点层级。
     * @param nodeLevel            节点层级。
     */
	public void setNodeLevel ( int nodeLevel )
	{
		mNodeLevel = nodeLevel ; 
	}

    /**
     * @brief                       设置节点父节点唯一标识。
     * @param parentNodeId         节点父节点唯一标识。
     */
	public void setParentNodeId ( String parentNodeId )
	{
		mParentNodeId = parentNodeId ; 
	}

    /**
     * @brief                       设置节点层级路径。
     * @param path                  节点层级路径。
     */
	public void setPath ( String path )
	{
		mPath = path ;
	}

    /**
     * @brief                       设置话题回复类型。
     * @param replyType             设置话题回复类型
     */
	public void setReplyType (ReplyType replyType )
	{
		mReplyType = replyType ;
	}

    /**
     * @brief                       设置话题唯一标识。
     * @param topicId               话题唯一标识。
     */
	public void setTopicId ( String topicId )
	{
		mTopicId = topicId ;
	}

}
