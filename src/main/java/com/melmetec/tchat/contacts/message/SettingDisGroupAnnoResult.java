/*
 * Holds the reply to setting a discussion-group announcement: one int announcement ID, which is 0
 * until setgAnnId is called.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class SettingDisGroupAnnoResult extends WiMessage {
	/**讨论组公告ID*/
	private int gAnnId;
	
	public SettingDisGroupAnnoResult(){
		super(268441097);
	}

	public int getgAnnId() {
		return gAnnId;
	}

	public void setgAnnId(int gAnnId) {
		this.gAnnId = gAnnId;
	}

	@Override
	public String toString() {
		return "SettingDisGroupAnnoResult [gAnnId=" + gAnnId + "]";
	}

}
