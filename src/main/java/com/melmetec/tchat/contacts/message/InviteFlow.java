/*
 * Builds the data for one invitation. The full constructor fills in the inviter details, picks an
 * SMS template code from the invitation type, picks the invitee identifier from the channel, and
 * wraps a generated text in an AppInvite body. The accessors then let callers read or override
 * most fields. The constructor reads the inviter's phone and company id from the current session
 * through Base, so its result depends on the session state at that moment. The no-argument
 * constructor leaves every field null or 0.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请消息流程实体
 * */
public class InviteFlow {
	
	String nickName; 					//被邀请人昵称
	String inviterBizMateId;		//邀请人业务ID
	String inviterName;               //邀请人昵称
	String inviterOrgId;							//邀请人所在企业ID
	String inviterOrgName;							//邀请人所在企业名称
	String invitationChannel;						//邀请方式 BIZMATE 扫码OR 分享  SMS 手机短信
	String invitationType;							// 邀请类型一条消息同一时间只邀请一个人(FRIEND 邀请加好友,COLLEAGUE 邀请加同事)
	
	/**
	 * Filled only by the full constructor, from Base.getCurrentUserPhone() rather than from the
	 * mobile argument, and no accessor here exposes it.
	 */
	String inviterMobile;							//邀请人手机号码 可能为空
	String smsPhoneNum;								//邀请短信的手机号码
	SmsParmas smsTemplateParamMap;					//短信模板内容
	String smsTemplateCode;							//短信模板号
	
	/**
	 * The constructor sets this from the argument for channel BIZMATE or from mobile for channel
	 * SMS; any other channel leaves it null.
	 */
	String inviteesUnique;							//被邀请人唯一标识 邀请方式BIZMATE为其业务ID 邀请方式SMS对应手机号
	
	List<String> msgUserIdList;						//被邀请人人员列表
	int priority;									//优先级
	String msgMethodName;							//消息类型 目前fixed = invitationFriend
	AppInvite msgContent;							//msgContent消息体
	/**
	 * The constructor sets this and cpyState only when suportComp is non-null and
	 * SCPSystemUtil.isFriendCompanyId is false for inviterOrgId; otherwise both stay null.
	 */
	String cpyLogo;									//邀请人所属企业logo
	String cpyState;								//所属企业状态
	String invitationStatus;						//邀请状态(默认为INVITED)
	/**
	 * Every field starts null or 0 and is filled only through the setters.
	 */
	public InviteFlow() {}
	
	public String getInvitationChannel()
	{
		return invitationChannel;
	}
	
	public String getInvitationStatus()
	{
		return invitationStatus;
	}
	
	public String getInvitationType()
	{
		return invitationType;
	}
	
	public String getInviteesUnique()
	{
		return inviteesUnique;
	}
	
	public String getInviterBizMateId()
	{
		return inviterBizMateId;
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
	
	public AppInvite getMsgContent()
	{
		return msgContent;
	}
	
	public String getMsgMethodName()
	{
		return msgMethodName;
	}
	
	public List<String> getMsgUserIdList()
	{
		return msgUserIdList;
	}
	
	public String getNickName()
	{
		return nickName;
	}
	
	public int getPriority()
	{
		return priority;
	}
	
	public String getSmsPhoneNum()
	{
		return smsPhoneNum;
	}
	
	public String getSmsTemplateCode()
	{
		return smsTemplateCode;
	}
	
	public SmsParmas getSmsTemplateParamMap()
	{
		return smsTemplateParamMap;
	}
	
	public void setInvitationChannel(String invitationChannel)
	{
		this.invitationChannel = invitationChannel;
	}
	
	public void setInvitationStatus(String invitationStatus)
	{
		this.invitationStatus = invitationStatus;
	}
	
	public void setInvitationType(String invitationType)
	{
		this.invitationType = invitationType;
	}
	
	public void setInviteesUnique(String inviteesUnique)
	{
		this.inviteesUnique = inviteesUnique;
	}
	
	public void setInviterBizMateId(String inviterBizMateId)
	{
		this.inviterBizMateId = inviterBizMateId;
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
	
	public void setMsgContent(AppInvite msgContent)
	{
		this.msgContent = msgContent;
	}
	
	public void setMsgMethodName(String msgMethodName)
	{
		this.msgMethodName = msgMethodName;
	}
	
	public void setMsgUserIdList(List<String> msgUserIdList)
	{
		this.msgUserIdList = msgUserIdList;
	}
	
	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}
	
	public void setPriority(int priority)
	{
		this.priority = priority;
	}
	
	public void setSmsPhoneNum(String smsPhoneNum)
	{
		this.smsPhoneNum = smsPhoneNum;
	}
	
	public void setSmsTemplateCode(String smsTemplateCode)
	{
		this.smsTemplateCode = smsTemplateCode;
	}
	
	public void setSmsTemplateParamMap(SmsParmas smsTemplateParamMap)
	{
		this.smsTemplateParamMap = smsTemplateParamMap;
	}

	/**
	 * invitationChannel must be non-null, because equals is called on it and a null throws
	 * NullPointerException; invitationType may be null, because the constants are the receivers of
	 * equals.
	 */
	public InviteFlow(SSCompany suportComp, String inviterBizMateId, String inviterName, String inviterOrgId, String inviterOrgName, String inviteesUnique, String invitationChannel, String invitationType, String mobile) {
		super();
		this.inviterBizMateId = inviterBizMateId;
		this.inviterName = inviterName;
		this.inviterOrgId = inviterOrgId;
		this.inviterOrgName = inviterOrgName;
		this.invitationChannel = invitationChannel;
		this.invitationType = invitationType;
		this.inviterMobile = Base.getCurrentUserPhone();
		this.smsPhoneNum = mobile;
		// The template parameters are built from the inviter name first, then the organization
		// name is added to them.
		this.smsTemplateParamMap = new SmsParmas(inviterName);
		this.smsTemplateParamMap.setCpyName(inviterOrgName); 		//模版参数企业名称
		
		//如果是同事
		if(InviteInfo.TYPE_COLLEAGUE.equals(invitationType))
		{
			// COLLEAGUE and FRIEND each select their own template code, matched case-sensitively;
			// any other type, or null, leaves smsTemplateCode null.
			smsTemplateCode = "SMS_000000001";
		}
		//如果是好友
		if(InviteInfo.TYPE_FRIEND.equals(invitationType))
		{
			smsTemplateCode = "SMS_000000002";
		}
		
		// BizMate方式
		if(invitationChannel.equals("BIZMATE"))
		{
			// Channel names are compared case-sensitively, so "bizmate" matches neither branch.
			this.inviteesUnique = inviteesUnique;
		}
		
		// SMS方式
		if(invitationChannel.equals("SMS"))
		{
			this.inviteesUnique = mobile;
		}
		// The list gets exactly one entry: the inviteesUnique argument as passed, whichever value
		// the channel branches stored in the field.
		msgUserIdList = new ArrayList<String>();
		msgUserIdList.add(inviteesUnique);
		priority = 0;
		msgMethodName = "invitationFriend";
		String content = null;
		// The text depends on the current user's company id, not on inviterOrgId. With inviterName
		// X it reads X邀请你成为朋友 for a friend company id; otherwise, with organization Y, it reads
		// X邀请你加入Y.
		if(SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId()))
			content = inviterName + "邀请你成为朋友";
		else
			content=inviterName + "邀请你加入" + inviterOrgName;
		// suportComp is passed on to AppInvite as given, even when it is null.
		msgContent = new AppInvite(suportComp,content, inviterBizMateId, inviterOrgId, inviterOrgName, inviterName, invitationType);
		
		if(suportComp!=null && !SCPSystemUtil.isFriendCompanyId(inviterOrgId)){
			this.cpyLogo = suportComp.getLogoUrl();
			this.cpyState = suportComp.getStatus();
		}
		// Every flow built by this constructor starts in the INVITED state.
		invitationStatus = InviteInfo.STATUS_INVITED;
	}
	
}
