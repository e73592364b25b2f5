/*
 * Reports a rename as the node id and its new name. It has no disk id field, and both values start
 * null until they are set.
 */
package com.melmetec.tchat.communication.message;

public class CommTpanRenameFileResult extends CommBaseMessage {
	
	
	private String nodeId;
	
	private String newName;

	
	public CommTpanRenameFileResult() {
		super(268435736);
	}


	public String getNewName() {
		return newName;
	}


	public String getNodeId() {
		return nodeId;
	}


	public void setNewName(String newName) {
		this.newName = newName;
	}


	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}


	@Override
	public String toString() {
		return "CommTpanRenameFileResult{" +
				"nodeId='" + nodeId + '\'' +
				", newName='" + newName + '\'' +
				'}';
	}
}
