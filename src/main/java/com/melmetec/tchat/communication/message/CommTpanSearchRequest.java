/*
 * Asks for a keyword search on a disk, scoped by a node id, and takes all three values in the
 * constructor; setters can still change them afterwards.
 */
package com.melmetec.tchat.communication.message;

public class CommTpanSearchRequest extends CommBaseMessage {

	private String diskId;

	private String keywords;
	
	private String nodeId;
	

	/**
	 * The arguments are stored as given and none is checked, so null or empty keywords reach the
	 * message unchanged.
	 */
	public CommTpanSearchRequest(String diskId, String keywords, String nodeId) {
		super(288);
		this.diskId = diskId;
		this.keywords = keywords;
		this.nodeId = nodeId;
	}

	public String getDiskId() {
		return diskId;
	}

	public String getKeywords() {
		return keywords;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setDiskId(String diskId) {
		this.diskId = diskId;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	@Override
	public String toString() {
		return "CommTpanSearchRequest{" +
				"diskId='" + diskId + '\'' +
				", keywords='" + keywords + '\'' +
				", nodeId='" + nodeId + '\'' +
				'}';
	}
}
