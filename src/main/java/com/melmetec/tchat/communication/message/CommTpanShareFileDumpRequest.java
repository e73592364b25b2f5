/*
 * Names a share, a list of source node ids in it, a target disk and a destination folder for a
 * share dump request. All four fields start null and are set after construction.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.mstplib.clouddisk.ShareInfo;

import java.util.List;

public class CommTpanShareFileDumpRequest extends CommBaseMessage {
	
	private String diskId;
	private ShareInfo shareInfo;
	/**
	 * Typed as List, so any List implementation is accepted, unlike the ArrayList that the move
	 * request takes.
	 */
	private List<String> srcNodeIdList;
	private String destFolderId;

	public CommTpanShareFileDumpRequest() {
		super(310);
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
		return "CommTpanShareFileDumpRequest{" +
				"diskId='" + diskId + '\'' +
				", shareInfo=" + shareInfo +
				", srcNodeIdList=" + srcNodeIdList +
				", destFolderId='" + destFolderId + '\'' +
				'}';
	}
}
