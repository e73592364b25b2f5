/*
 * Answers a folder query with the list of node entries in that folder, plus the same folder id,
 * disk id, download flag and parent path fields that the request carries, all filled through
 * setters.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.mstplib.clouddisk.NodeInfo;

import java.util.List;

public class CommTpanQueryFileInDirResult extends CommBaseMessage{

	// 此目录下文件／文件夹的基本信息列表
	private List<NodeInfo> fileList;
	// 此目录ID
	private String folderId;
	private String diskId;
	/**
	 * Stays false until setFoldDownload is called, since the constructor sets no field.
	 */
	private boolean isFoldDownload;
	private String parentPath;
	
	
	public CommTpanQueryFileInDirResult() {
		super(268435730);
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


	public boolean isFoldDownload() {
		return isFoldDownload;
	}


	public void setDiskId(String diskId) {
		this.diskId = diskId;
	}


	/**
	 * Keeps the caller's list itself; a null list prints as fileList=null in toString.
	 */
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


	@Override
	public String toString() {
		return "CommTpanQueryFileInDirResult{" +
				"folderId='" + folderId + '\'' +
				", fileList=" + fileList +
				", diskId='" + diskId + '\'' +
				", isFoldDownload=" + isFoldDownload +
				", parentPath='" + parentPath + '\'' +
				'}';
	}
}
