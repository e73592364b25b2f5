/*
 * Mutable record of one topic member's mstpId and role.
 */
package com.melmetec.mstplib.topic;

/**
 * @brief    话题成员信息。
 */
public class TopicMemberInfo
{
    public TopicMemberInfo() {
        // Defaults to an empty mstpId and the general role, so the role stays non-null unless
        // setRole is passed null.
        this("", TopicMemberRole.TOPIC_MEMBER_ROLE_GENERAL);
    }

    public TopicMemberInfo(String memberMstpId, TopicMemberRole role){
        mMemberMstpId = memberMstpId;
        mRole = role;
    }

	/*话题成员mstpId*/	
	private String mMemberMstpId ; 

    /*话题成员角色*/
	private TopicMemberRole mRole ;
	
	public String getMemberMstpId()
	{
		return mMemberMstpId ; 
	}
	
	public TopicMemberRole getRole()
	{
		return mRole ;
	}
	
	public void setMemberMstpId( String memberMstpId)
	{
		mMemberMstpId = memberMstpId ;
	}
	
	public void setRole( TopicMemberRole role )
	{
		mRole = role ;
	}

}
