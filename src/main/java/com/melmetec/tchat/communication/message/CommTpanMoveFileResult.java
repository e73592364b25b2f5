/*
 * Reports the outcome of a move as the moved node ids plus the destination folder; the no-argument
 * constructor leaves both null until the setters fill them.
 */
package com.melmetec.tchat.communication.message;

import java.util.ArrayList;

public class CommTpanMoveFileResult extends CommBaseMessage {
	
	private ArrayList<String> srcNodeIdList;
	
	private String destFolderId;
	
	
	public CommTpanMoveFileResult() {
		super(268435737);
	}


	public String getDestFolderId() {
		return destFolderId;
	}


	public ArrayList<String> getSrcNodeIdList() {
		return srcNodeIdList;
	}


	public void setDestFolderId(String destFolderId) {
		this.destFolderId = destFolderId;
	}


	/**
	 * Keeps the passed list reference, so toString later reflects any change made to that list.
	 */
	public void setSrcNodeIdList(ArrayList<String> srcNodeIdList) {
		this.srcNodeIdList = srcNodeIdList;
	}


	@Override
	public String toString() {
		return "CommTpanMoveFileResult{" +
				"srcNodeIdList=" + srcNodeIdList +
				", destFolderId='" + destFolderId + '\'' +
				'}';
	}
}
