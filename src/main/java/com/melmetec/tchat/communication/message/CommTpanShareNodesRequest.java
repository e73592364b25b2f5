/*
 * Requests sharing a list of node ids on a disk, together with a set-password flag and a password
 * string. All fields start null or false.
 */
package com.melmetec.tchat.communication.message;

import java.util.List;

public class CommTpanShareNodesRequest extends CommBaseMessage {
	

	/**
	 * Three fields have package access rather than private, so classes in this package can read or
	 * write them without going through the accessors.
	 */
	List<String> shareNodesIdList;
	boolean isSetPassword;
	private String password;
	String diskId;


	public CommTpanShareNodesRequest() {
		super(296);
	}

	public String getDiskId() {
		return diskId;
	}

	public String getPassword() {
		return password;
	}

	public List<String> getShareNodesIdList() {
		return shareNodesIdList;
	}

	public boolean isSetPassword() {
		return isSetPassword;
	}

	public void setDiskId(String diskId) {
		this.diskId = diskId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Named setSetPassword because the boolean field isSetPassword drops its is prefix in the
	 * setter name.
	 */
	public void setSetPassword(boolean isSetPassword) {
		this.isSetPassword = isSetPassword;
	}

	public void setShareNodesIdList(List<String> shareNodesIdList) {
		this.shareNodesIdList = shareNodesIdList;
	}

	@Override
	public String toString() {
		return "CommTpanShareNodesRequest{" +
				"shareNodesIdList=" + shareNodesIdList +
				", isSetPassword=" + isSetPassword +
				", password='" + password + '\'' +
				", diskId='" + diskId + '\'' +
				'}';
	}
}
