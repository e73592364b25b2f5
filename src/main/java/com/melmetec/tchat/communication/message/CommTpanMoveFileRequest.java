/*
 * Describes moving several source nodes on one disk into one destination folder. It is built on
 * WiMessage, and every field is given to the constructor and can be replaced by setters.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class CommTpanMoveFileRequest extends WiMessage {
	
	private String diskId;

	/**
	 * Stores the caller's list object itself, not a copy, so later changes to that list show up
	 * here and in toString.
	 */
	private ArrayList<String> srcNodeIdList;
	
	private String destFolderId;
	
	public CommTpanMoveFileRequest(String diskId, ArrayList<String> srcNodeIdList, String destFolderId) {
		super(281);
		this.destFolderId = destFolderId;
		this.srcNodeIdList = srcNodeIdList;
		this.diskId = diskId;
	}

	public String getDestFolderId() {
		return destFolderId;
	}

	public String getDiskId() {
		return diskId;
	}

	public ArrayList<String> getSrcNodeIdList() {
		return srcNodeIdList;
	}

	public void setDestFolderId(String destFolderId) {
		this.destFolderId = destFolderId;
	}

	public void setDiskId(String diskId) {
		this.diskId = diskId;
	}

	public void setSrcNodeIdList(ArrayList<String> srcNodeIdList) {
		this.srcNodeIdList = srcNodeIdList;
	}

	@Override
	public String toString() {
		// Prints the list through ArrayList's own toString, for example [a, b], while the two ids
		// are quoted.
		return "CommTpanMoveFileRequest{" +
				"diskId='" + diskId + '\'' +
				", srcNodeIdList=" + srcNodeIdList +
				", destFolderId='" + destFolderId + '\'' +
				'}';
	}
}
