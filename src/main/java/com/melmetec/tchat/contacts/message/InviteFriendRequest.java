package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

/**
 * 邀请好友请求消息
 * */
public class InviteFriendRequest extends WiMessage  {

	String processDefinitionKey;							//流程定义键 invitation:邀请

	/**
	 * Never assigned here, so it stays null unless set by other code.
	 */
	List<String> transientVariables;
	InviteFlow variables;									//邀请流程实体
	
	/**
	 * 构造函数
	 * @param suportComp 邀请企业
	 * @param inviterBizMateId 邀请人BIZMetaId
	 * @param inviterName 邀请人昵称
	 * @param inviterOrgId 邀请人所属企业ID
	 * @param inviterOrgName 邀请人所属企业名称
	 * @param inviteesUnique 被邀请人唯一标识 邀请方式 BIZMATE 对应被邀请人BIZMATE
	 * @param invitationChannel 邀请发送方式
	 * @param invitationType 邀请类型  一条消息只邀请一个人 分为好友与同事
	 * @param mobile 邀请短信的手机号码 邀请方式 SMS 时作为被邀请人唯一标识
	 */
	public InviteFriendRequest(SSCompany suportComp, String inviterBizMateId, String inviterName, String inviterOrgId, String inviterOrgName, String inviteesUnique, String invitationChannel, String invitationType, String mobile){
		// 5893 is the message code passed to WiMessage for this request.
		super(5893);
		variables = new InviteFlow(suportComp, inviterBizMateId, inviterName,
				inviterOrgId,
				inviterOrgName, inviteesUnique, invitationChannel, invitationType, mobile);
		processDefinitionKey = "invitation";
	}
	
	public String getProcessDefinitionKey() {
		return processDefinitionKey;
	}
	public InviteFlow getVariables() {
		return variables;
	}
	public void setProcessDefinitionKey(String processDefinitionKey) {
		this.processDefinitionKey = processDefinitionKey;
	}
	public void setVariables(InviteFlow variables) {
		this.variables = variables;
	}
}
