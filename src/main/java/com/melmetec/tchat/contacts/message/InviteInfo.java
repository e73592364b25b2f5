/*
 * Describes one received invitation: the inviting organization and person, the workflow task id
 * and the current status. The static constants are the shared string codes for invitation type and
 * status. InviteFlow compares its type argument against TYPE_FRIEND and TYPE_COLLEAGUE and sets
 * STATUS_INVITED on each new flow. Because the codes are Strings, compare them with equals, not
 * ==.
 */
package com.melmetec.tchat.contacts.message;

/**
 * 邀请信息
 * */
public class InviteInfo {
	
	String inviterOrgId;					//邀请加入的企业ID
	String inviterOrgName;					//邀请加入的企业名称
	String cpyLogo;						    //企业LOGO
	String cpyState;						//企业状态
	String inviterName;						// 邀请人名字    
	String inviterBizMateId;				// 邀请人BIZMetaId
	String inviterMobile;                   //邀请人手机号
	
	/**
	 * No constructor is declared, so this and every other field stays null until its setter is
	 * called.
	 */
	String taskId;										//任务ID
	String invitationStatus;							//INVITED：被邀请中  REJECTED：拒绝 EXPIRED：过期  AGREED: 同意
	//邀请类型STR
	public static final String TYPE_FRIEND	    = "FRIEND";							//邀请好友
	/**
	 * Matching is case-sensitive, so a type passed to InviteFlow selects an SMS template only when
	 * it is exactly FRIEND or COLLEAGUE.
	 */
	public static final String TYPE_COLLEAGUE	= "COLLEAGUE";						//邀请同事
	
	/**
	 * 邀请状态:
	 * INVITED邀请中、REJECTED 拒绝 ,AGREED 同意, EXPIRED 过期
	 * ALL 查询使用
	 **/
	public static final String STATUS_INVITED 		= "INVITED";
	public static final String STATUS_REJECTED 		= "REJECTED";
	public static final String STATUS_AGREED  		= "AGREED";
	public static final String STATUS_EXPIRED  		= "EXPIRED";
	public static final String STATUS_ALL       	= "ALL";
	
	public String getCpyLogo()
	{
		return cpyLogo;
	}
	
	public String getCpyState()
	{
		return cpyState;
	}
	
	public String getInvitationStatus()
	{
		return invitationStatus;
	}
	
	public String getInviterBizMateId()
	{
		return inviterBizMateId;
	}
	
	public String getInviterMobile()
	{
		return inviterMobile;
	}
	
	public String getInviterName()
	{
		return inviterName;
	}
	
	public String getInviterOrgId()
	{
		return inviterOrgId;
	}
	
	public String getInviterOrgName()
	{
		return inviterOrgName;
	}
	
	public String getTaskId()
	{
		return taskId;
	}
	
	public void setCpyLogo(String cpyLogo)
	{
		this.cpyLogo = cpyLogo;
	}
	
	public void setCpyState(String cpyState)
	{
		this.cpyState = cpyState;
	}
	
	public void setInvitationStatus(String invitationStatus)
	{
		this.invitationStatus = invitationStatus;
	}
	
	public void setInviterBizMateId(String inviterBizMateId)
	{
		this.inviterBizMateId = inviterBizMateId;
	}
	
	public void setInviterMobile(String inviterMobile)
	{
		this.inviterMobile = inviterMobile;
	}
	
	public void setInviterName(String inviterName)
	{
		this.inviterName = inviterName;
	}
	
	public void setInviterOrgId(String inviterOrgId)
	{
		this.inviterOrgId = inviterOrgId;
	}
	
	public void setInviterOrgName(String inviterOrgName)
	{
		this.inviterOrgName = inviterOrgName;
	}
	
	public void setTaskId(String taskId)
	{
		this.taskId = taskId;
	}
	
}
