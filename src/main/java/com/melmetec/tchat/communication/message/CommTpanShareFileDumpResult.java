/*
 * Carries back the same four values as the dump request (disk id, ShareInfo, source node ids and
 * destination folder) with the same getters, setters and toString layout.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.mstplib.clouddisk.ShareInfo;

import java.util.List;

public class CommTpanShareFileDumpResult extends CommBaseMessage {
	
	private String diskId;
	private ShareInfo shareInfo;
	/**
	 * Holds the list passed to setSrcNodeIdList itself; if that list is also held by a request
	 * object, a change made through one shows in both.
	 */
	private List<String> srcNodeIdList;
	private String destFolderId;

	public CommTpanShareFileDumpResult() {
		super(268435766);
	}

	public String getDestFolderId() {
		return destFolderId;
	}

	public String getDiskId() {
		return diskId;
	}

	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	public List<String> getSrcNodeIdList() {
		return srcNodeIdList;
	}

	public void setDestFolderId(String destFolderId) {
		this.destFolderId = destFolderId;
	}

	public void setDiskId(String diskId) {
		this.diskId = diskId;
	}

	public void setShareInfo(ShareInfo shareInfo) {
		this.shareInfo = shareInfo;
	}

	public void setSrcNodeIdList(List<String> srcNodeIdList) {
		this.srcNodeIdList = srcNodeIdList;
	}

	@Override
	public String toString() {
		return "CommTpanShareFileDumpResult{" +
				"diskId='" + diskId + '\'' +
				", shareInfo=" + shareInfo +
				", srcNodeIdList=" + srcNodeIdList +
				", destFolderId='" + destFolderId + '\'' +
				'}';
	}
}
