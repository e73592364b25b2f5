/*
 * Extends DownloadUrlInfo with a file id, a policy string and a transaction id, each a plain
 * property with no checks.
 */
package com.melmetec.tchat.download.message;

/**
 * <b>Description:</b> 下载url信息
 * 
 */
public class FileUrlInfo extends DownloadUrlInfo {

	/**
	 * 文件ID
	 */
	private String fileId;

	/**
	 * 授权描述
	 */
	private String policy;

	/**
	 * 事务ID
	 */
	private String transactionId;


	public String getFileId() {
		return fileId;
	}

	public String getPolicy() {
		return policy;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setPolicy(String policy) {
		this.policy = policy;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	/**
	 * Prints only the three fields declared here and does not call the superclass toString, so
	 * inherited values are absent from the output.
	 */
	@Override
	public String toString() {
		return "FileUrlInfo{" +
				"fileId='" + fileId + '\'' +
				", policy='" + policy + '\'' +
				", transactionId='" + transactionId + '\'' +
				'}';
	}
}
