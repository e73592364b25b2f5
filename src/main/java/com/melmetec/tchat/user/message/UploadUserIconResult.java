package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Reply to UploadUserIconRequest: the id of the stored icon, which TUser writes to the contact.
 */
public class UploadUserIconResult extends WiMessage {
	private int iconId;

	public UploadUserIconResult() {
		// iconId is an int and stays 0 until the reply is filled in.
		super(268436737);
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	@Override
	public String toString() {
		return "UploadUserIconResult [iconId=" + iconId + "]";
	}
}
