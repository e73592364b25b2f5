/*
 * Carries a ShareInfo together with the disk id, folder id, download flag and parent path, the
 * same four fields the folder query request has. The constructor only passes its fixed number to
 * the base class, so every field starts null or false.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.mstplib.clouddisk.ShareInfo;

public class CommTpanQueryShareFileManagementRequest extends CommBaseMessage {

	private String diskId;
	private boolean isFoldDownload;
	private String parentPath;
	private String folderId;
	/**
	 * Held by reference; toString prints it through ShareInfo's own toString.
	 */
	private ShareInfo shareInfo;
	public CommTpanQueryShareFileManagementRequest() {
		super(308);
	}

	public String getDiskId() {
		return diskId;
	}

	public String getFolderId() {
		return folderId;
	}

	public String getParentPath() {
		return parentPath;
	}

	public ShareInfo getShareInfo() {
		return shareInfo;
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

	public void setShareInfo(ShareInfo shareInfo) {
		this.shareInfo = shareInfo;
	}

	@Override
	public String toString() {
		// The printed order differs from the field order: shareInfo comes second, right after
		// diskId.
		return "CommTpanQueryShareFileManagementRequest{" +
				"diskId='" + diskId + '\'' +
				", shareInfo=" + shareInfo +
				", folderId='" + folderId + '\'' +
				", isFoldDownload=" + isFoldDownload +
				", parentPath='" + parentPath + '\'' +
				'}';
	}
}
