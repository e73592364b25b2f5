/*
 * Carries the nodes in a share, the sourceMstpId they came from and an integer result code, all
 * set after construction.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.mstplib.clouddisk.NodeInfo;

import java.util.List;

public class CommTpanQueryShareListInfoResult extends CommBaseMessage {

	private String sourceMstpId;
	private List<NodeInfo> fileList;
	/**
	 * Being an int, it reads 0 until setResultCode is called; toString does not print it.
	 */
	private int  resultCode;
	public CommTpanQueryShareListInfoResult() {
		super(268435749);
	}

	public List<NodeInfo> getFileList() {
		return fileList;
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getSourceMstpId() {
		return sourceMstpId;
	}

	/**
	 * Stores the given list reference without copying it.
	 */
	public void setFileList(List<NodeInfo> fileList) {
		this.fileList = fileList;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void setSourceMstpId(String sourceMstpId) {
		this.sourceMstpId = sourceMstpId;
	}

	@Override
	public String toString() {
		return "CommTpanQueryShareListInfoResult{" +
				"fileList=" + fileList +
				", sourceMstpId='" + sourceMstpId + '\'' +
				'}';
	}
}
