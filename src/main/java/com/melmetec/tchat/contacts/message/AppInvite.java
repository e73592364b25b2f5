/*
 * Holds the details of an invitation: the sender, the sender's organization, the invitation type,
 * its status and description, plus that organization's logo and status. The constructor sets the
 * status to "INVITED" and copies the logo and status from the given SSCompany only in some cases.
 * Every field can be changed later through the setters.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.util.SCPSystemUtil;

public class AppInvite {
	
	/**
	 * Fields have package access, so classes in this package can read or write them directly
	 * without the getters and setters.
	 */
	String inviterBizMateId;
	String inviterOrgId;
	String inviterOrgName;
	String inviterName;
	String invitationType;
	String invitationStatus;
	String msgDesc;
	String cpyLogo;
	String cpyState;
	
	/**
	 * sc may be null; the other arguments are stored as given, without checks.
	 */
	public AppInvite(SSCompany sc,String msgDesc,String inviterBizMateId,String inviterOrgId,String inviterOrgName,String inviterName,String invitationType){
		this.msgDesc = msgDesc;
		this.inviterBizMateId=inviterBizMateId;
		this.inviterOrgId=inviterOrgId;
		this.inviterOrgName=inviterOrgName;
		this.inviterName=inviterName;
		this.invitationType = invitationType;
		// Every new invitation starts as "INVITED" whatever the arguments are; only
		// setInvitationStatus changes it.
		invitationStatus = "INVITED";
		// Logo and state are copied only when sc is present and
		// SCPSystemUtil.isFriendCompanyId(inviterOrgId) is false; otherwise cpyLogo and cpyState
		// stay null. For example, a null sc leaves both null even for an ordinary organization ID.
		if(sc != null && !SCPSystemUtil.isFriendCompanyId(inviterOrgId)){
			cpyLogo = sc.getLogoUrl();
			cpyState = sc.getStatus();
		}
	}

	public String getCpyLogo() {
		return cpyLogo;
	}

	public String getCpyState() {
		return cpyState;
	}

	public String getInvitationStatus() {
		return invitationStatus;
	}

	public String getInvitationType() {
		return invitationType;
	}

	public String getInviterBizMateId() {
		return inviterBizMateId;
	}

	public String getInviterName() {
		return inviterName;
	}

	public String getInviterOrgId() {
		return inviterOrgId;
	}

	public String getInviterOrgName() {
		return inviterOrgName;
	}

	public String getMsgDesc() {
		return msgDesc;
	}

	public void setCpyLogo(String cpyLogo) {
		this.cpyLogo = cpyLogo;
	}

	public void setCpyState(String cpyState) {
		this.cpyState = cpyState;
	}

	public void setInvitationStatus(String invitationStatus) {
		this.invitationStatus = invitationStatus;
	}

	public void setInvitationType(String invitationType) {
		this.invitationType = invitationType;
	}

	public void setInviterBizMateId(String inviterBizMateId) {
		this.inviterBizMateId = inviterBizMateId;
	}

	public void setInviterName(String inviterName) {
		this.inviterName = inviterName;
	}

	public void setInviterOrgId(String inviterOrgId) {
		this.inviterOrgId = inviterOrgId;
	}

	public void setInviterOrgName(String inviterOrgName) {
		this.inviterOrgName = inviterOrgName;
	}

	public void setMsgDesc(String msgDesc) {
		this.msgDesc = msgDesc;
	}
	
	
}
