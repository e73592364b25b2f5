/*
 * Plain record, not a message, describing a downloadable file by address, size and name. fSize is
 * an int and so tops out at Integer.MAX_VALUE, and its accessors keep the lowercase-f names
 * getfSize and setfSize.
 */
package com.melmetec.tchat.user.message;

/**
 * 功能描述：文件下载地址信息
 */
public class FeedFileAttachInfo {
	/** 文件下载地址*/
	private String fileUrl;
	/** 文件大小 */
	private int fSize;
	/** 文件名 */
	private String fName;
	public String getFileUrl() {
		return fileUrl;
	}
	public String getfName() {
		return fName;
	}
	public int getfSize() {
		return fSize;
	}
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
	public void setfName(String fName) {
		this.fName = fName;
	}
	public void setfSize(int fSize) {
		this.fSize = fSize;
	}
	@Override
	public String toString() {
		return "FeedFileAttachInfo [fileUrl=" + fileUrl + ", fSize=" + fSize
				+ ", fName=" + fName + "]";
	}
}
