/*
 * Asks to rename one node on a disk to a new name. Unlike the search request, its values come only
 * through setters, so a freshly built instance holds three nulls.
 */
package com.melmetec.tchat.communication.message;

public class CommTpanRenameFileRequest extends CommBaseMessage{
	
	private String diskId;

	private String nodeId;
	
	private String newName;

	public CommTpanRenameFileRequest() {
		super(280);
	}

	public String getDiskId() {
		return diskId;
	}

	public String getNewName() {
		return newName;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setDiskId(String diskId) {
		this.diskId = diskId;
	}

	public void setNewName(String newName) {
		this.newName = newName;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	/**
	 * Quotes each value, so an unset name appears as newName='null'.
	 */
	@Override
	public String toString() {
		return "CommTpanRenameFileRequest{" +
				"diskId='" + diskId + '\'' +
				", nodeId='" + nodeId + '\'' +
				", newName='" + newName + '\'' +
				'}';
	}
}
