/*
 * Asks for the contents of a share by share id and password; its getDiskId and setDiskId accessors
 * read and write the srcMstpId field.
 */
package com.melmetec.tchat.communication.message;

public class CommTpanQueryShareListInfoRequest extends CommBaseMessage {

	private String srcMstpId;
	private String shareId;
	private String password;
	public CommTpanQueryShareListInfoRequest() {
		super(293);
	}

	public String getDiskId() {
		return srcMstpId;
	}

	public String getPassword() {
		return password;
	}

	public String getShareId() {
		return shareId;
	}

	public void setDiskId(String srcMstpId) {
		this.srcMstpId = srcMstpId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

	@Override
	public String toString() {
		// Prints srcMstpId under the label diskId and leaves the password out; shareId is printed
		// without quotes.
		return "CommTpanQueryShareListInfoRequest{" +
				"diskId='" + srcMstpId + '\'' +
				", shareId=" + shareId +
				'}';
	}
}
