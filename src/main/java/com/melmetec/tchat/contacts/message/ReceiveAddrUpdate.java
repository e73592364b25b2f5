/*
 * Incoming message of type 0x20000602 carrying an organisation id and an int version, both filled
 * through the setters after construction.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 通信录更新通知
 * 
 * @ClassName: ReceiveAddrUpdate
 * 
 */
public class ReceiveAddrUpdate extends WiMessage {
	private String orgId;
	private int version;

	public ReceiveAddrUpdate() {
		super(0x20000602);
	}

	/**
	 * getCpyId/setCpyId and getOrgId/setOrgId are two names for the same orgId field.
	 */
	public String getCpyId() {
		return orgId;
	}

	public String getOrgId() {
		return orgId;
	}

	public int getVersion() {
		return version;
	}

	public void setCpyId(String orgId) {
		this.orgId = orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public String toString() {
		// The printed text includes the version but not orgId.
		return "ReceiveAddrUpdate [" + ", version=" + version + "]";
	}

}
