/*
 * Returns the nodes found in a share folder along with the folder id, disk id, parent path and
 * download flag, the share id, its password and a sourceMstpId. Every field is filled through
 * setters after the no-argument constructor runs.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.mstplib.clouddisk.NodeInfo;

import java.util.List;

public class CommTpanQueryShareFileManagementResult extends CommBaseMessage {

	/**
	 * The list is stored as given, not copied, so whoever calls setFileList still shares it with
	 * this object.
	 */
	private List<NodeInfo> fileList;
	private boolean isFoldDownload;
	private String folderId;
	private String diskId;
	private String parentPath;
	/**
	 * Spelled sharedId, unlike shareId in the request types, so its accessors are getSharedId and
	 * setSharedId.
	 */
	private String sharedId;
	private String password;
	private String sourceMstpId;
	public CommTpanQueryShareFileManagementResult() {
		super(268435764);
	}

	public String getDiskId() {
		return diskId;
	}

	public List<NodeInfo> getFileList() {
		return fileList;
	}

	public String getFolderId() {
		return folderId;
	}

	public String getParentPath() {
		return parentPath;
	}
	


	public String getPassword() {
		return password;
	}

	public String getSharedId() {
		return sharedId;
	}

	public String getSourceMstpId() {
		return sourceMstpId;
	}

	public boolean isFoldDownload() {
		return isFoldDownload;
	}

	public void setDiskId(String diskId) {
		this.diskId = diskId;
	}

	public void setFileList(List<NodeInfo> fileList) {
		this.fileList = fileList;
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

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSharedId(String sharedId) {
		this.sharedId = sharedId;
	}

	public void setSourceMstpId(String sourceMstpId) {
		this.sourceMstpId = sourceMstpId;
	}

	@Override
	public String toString() {
		// Prints all eight fields in declaration order; for example, an empty list gives
		// fileList=[] and an unset string prints as 'null' inside quotes.
		return "CommTpanQueryShareFileManagementResult{" +
				"fileList=" + fileList +
				", isFoldDownload=" + isFoldDownload +
				", folderId='" + folderId + '\'' +
				", diskId='" + diskId + '\'' +
				", parentPath='" + parentPath + '\'' +
				", sharedId='" + sharedId + '\'' +
				", password='" + password + '\'' +
				", sourceMstpId='" + sourceMstpId + '\'' +
				'}';
	}
}
