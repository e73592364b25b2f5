/*
 * Request under WiMessage code 1073 that sets a silent status for a user in a company. The current
 * user's uaid is read from Base when the object is created. The three-argument constructor also
 * fills silentCompanyId from Base's current company id. getCpyId and setCpyId read and write the
 * same field as getCompanyId and setCompanyId, and getSetUAId and setSetUAId work on silentUserId.
 */
package com.melmetec.tchat.im.message.deprecatedmessage;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

/**
 * 设置消息免打扰实体.
 */
public class SetSilentUserListRequest extends WiMessage {
	
	/** 设置静音. */
	public static final int SILENCE_SET = 2;
	
	private String silentCompanyId;
	
	private String companyId;
	
	private String silentUserId;
	
	private int silentStatus;
	
	/**
	 * The initializer runs in both constructors right after super(1073), so the uaid is captured
	 * at construction and does not follow later changes of the current user.
	 */
	private String userId = Base.getCurrentUserUaid();
	
	/**
	 * Leaves silentCompanyId null and silentStatus 0, so callers must set them afterwards.
	 */
	public SetSilentUserListRequest() {
		super(1073);
	}
	
	public SetSilentUserListRequest(final String companyId, final String silentUserId, final int silentStatus) {
		super(1073);
		// silentCompanyId comes from the current user, while companyId comes from the argument;
		// they are separate fields.
		this.silentCompanyId = Base.getCurrentUserCompanyId();
		this.companyId = companyId;
		this.silentUserId = silentUserId;
		this.silentStatus = silentStatus;
	}

	public String getCompanyId() {
		return companyId;
	}
	
	public String getCpyId() {
		return companyId;
	}

	public String getSetUAId() {
		return silentUserId;
	}

	public String getSilentCompanyId() {
		return silentCompanyId;
	}

	public int getSilentStatus() {
		return silentStatus;
	}
	
	public String getUAId() {
		return userId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	
	public void setCpyId(String companyId) {
		this.companyId = companyId;
	}

	public void setSetUAId(String silentUserId) {
		this.silentUserId = silentUserId;
	}

	public void setSilentCompanyId(String silentCompanyId) {
		this.silentCompanyId = silentCompanyId;
	}

	public void setSilentStatus(int silentStatus) {
		this.silentStatus = silentStatus;
	}
	
	public void setUAId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// Prints only silentStatus, under the label status.
		return "SetSilentUserListRequest [status=" + silentStatus + "]";
	}
}
