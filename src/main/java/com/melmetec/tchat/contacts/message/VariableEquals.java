/*
 * Holds an SMS phone number with an invitation type and status, as given by the constructor or
 * setters.
 */
package com.melmetec.tchat.contacts.message;

import android.text.TextUtils;

public class VariableEquals {
	String smsPhoneNum;
	String invitationType;
	String invitationStatus;

	public VariableEquals(String invitationType, String invitationStatus, String smsPhoneNum) {
		this.smsPhoneNum = smsPhoneNum;
		// A null or empty type or status stays null, so the constructor never stores "". The phone
		// number is kept as passed, and the setters store any value.
		if (!TextUtils.isEmpty(invitationType))
			this.invitationType = invitationType;
		if (!TextUtils.isEmpty(invitationStatus))
			this.invitationStatus = invitationStatus;
	}

	public String getInvitationStatus() {
		return invitationStatus;
	}

	public String getInvitationType() {
		return invitationType;
	}

	public String getSmsPhoneNum() {
		return smsPhoneNum;
	}

	public void setInvitationStatus(String invitationStatus) {
		this.invitationStatus = invitationStatus;
	}

	public void setInvitationType(String invitationType) {
		this.invitationType = invitationType;
	}

	public void setSmsPhoneNum(String smsPhoneNum) {
		this.smsPhoneNum = smsPhoneNum;
	}

}
