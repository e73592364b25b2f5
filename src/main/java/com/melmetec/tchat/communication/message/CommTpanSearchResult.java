/*
 * Holds the node list returned by a search. The list is null until setFileList is called, and
 * toString prints it through the list's own toString.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.mstplib.clouddisk.NodeInfo;

import java.util.List;

public class CommTpanSearchResult extends CommBaseMessage {
	
	private List<NodeInfo> fileList;

	

	public CommTpanSearchResult() {
		super(268435744);
	}



	public List<NodeInfo> getFileList() {
		return fileList;
	}



	public void setFileList(List<NodeInfo> fileList) {
		this.fileList = fileList;
	}



	@Override
	public String toString() {
		return "CommTpanSearchResult{" +
				"fileList=" + fileList +
				'}';
	}
}
