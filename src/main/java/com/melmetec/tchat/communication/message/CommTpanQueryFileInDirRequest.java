/*
 * Requests the contents of one folder on a disk, with a download flag and a parent path carried
 * alongside. No constructor is declared, so Java's default one calls the base no-argument
 * constructor and every field starts null or false.
 */
package com.melmetec.tchat.communication.message;

public class CommTpanQueryFileInDirRequest extends CommBaseMessage{
	// 目录ID，父节点id
	private String folderId;
	private String diskId;
	/**
	 * Defaults to false until setFoldDownload is called.
	 */
	private boolean isFoldDownload;
	private String parentPath;
	
	
	public String getDiskId() {
		return diskId;
	}


	public String getFolderId() {
		return folderId;
	}


	public String getParentPath() {
		return parentPath;
	}
	
	public boolean isFoldDownload() {
		return isFoldDownload;
	}

	public void setDiskId(String diskId) {
		this.diskId = diskId;
	}

	public void setFoldDownload(boolean isFoldDownload) {
		this.isFoldDownload = isFoldDownload;
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}


	public void setParentPath(String parentPath) {
		this.parentPath = parentPath;
	}

	@Override
	public String toString() {
		return "CommTpanQueryFileInDirRequest{" +
				"folderId='" + folderId + '\'' +
				", diskId='" + diskId + '\'' +
				", isFoldDownload=" + isFoldDownload +
				", parentPath='" + parentPath + '\'' +
				'}';
	}
}
