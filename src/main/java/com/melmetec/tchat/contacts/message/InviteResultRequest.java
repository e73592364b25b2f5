/*
 * Reply to an invitation. It carries the target invitee and company, accept or reject, a join flag
 * and an optional reason, plus the sender's id and login session captured when the object is
 * created. orgId and cpyId are not constructor arguments, so both stay "-1" unless their setters
 * are called.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * 邀请答复请求
 * */
public class InviteResultRequest extends WiMessage {

	/**
	 * 被邀请人的UAid 
	 */
	private String toUAId;
	
	/**
	 * 被邀请企业的cpyid
	 */
	private String toCpyId;
	
	/**
	 * 接受和拒绝
	 */
	private int isAgree;// 0 拒绝 1接受
	
	/**
	 * 服务与功能开启控制
	 */
	private int isJoin = 1;
	
	/**
	 * 部门id
	 */
	private String orgId = "-1";
	
	/**
	 * 拒绝原因
	 */
	private String reason;
	
	/**
	 * 发起人UAID
	 */
	private String UAId=Base.getCurrentUserUaid();
	/**
	 * 发起人登录会话信息
	 */
	private LoginParam lgParam=LoginParam.getLoginParam();
	
	/**
	 * 企业ID
	 */
	private String cpyId = "-1";

	/**
	 * This is the only constructor and it always assigns isJoin from its argument, so the field
	 * default of 1 is always replaced.
	 */
	public InviteResultRequest(String toUAId, String toCpyId, int isAgree,
			int isJoin, String reason) {
		super(5894);
		this.toUAId = toUAId;
		this.toCpyId = toCpyId;
		// The value is stored without a range check, so values other than 0 or 1 pass through
		// unchanged.
		this.isAgree = isAgree;
		this.isJoin = isJoin;
		// reason is stored as given and may be null.
		this.reason = reason;
	}

	public String getCpyId() {
		return cpyId;
	}

	public int getIsAgree() {
		return isAgree;
	}

	public int getIsJoin() {
		return isJoin;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getReason() {
		return reason;
	}

	public String getToCpyId() {
		return toCpyId;
	}

	public String getToUAId() {
		return toUAId;
	}

	public String getUAId() {
		return UAId;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	public void setIsAgree(int isAgree) {
		this.isAgree = isAgree;
	}

	public void setIsJoin(int isJoin) {
		this.isJoin = isJoin;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setToCpyId(String toCpyId) {
		this.toCpyId = toCpyId;
	}

	public void setToUAId(String toUAId) {
		this.toUAId = toUAId;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	@Override
	public String toString() {
		// Leaves out the target and sender ids, cpyId and the session.
		return "InviteResultRequest [isAgree=" + isAgree + ", isJoin="
				+ isJoin + ", orgId=" + orgId + ", reason="
				+ reason + "]";
	}

}
