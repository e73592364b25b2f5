/*
 * Reports download progress for a transaction as a progress number, the transaction id, a file
 * path and the file id. All four are filled by setters after the no-argument constructor runs.
 */
package com.melmetec.tchat.communication.message;

public class CommTpanReceiveDownloadProgress extends CommBaseMessage {
	
	private int progress;
	private String transactionId;
	
	private String filePath;

	private String fileId;
	
	public CommTpanReceiveDownloadProgress() {
		super(536871088);
	}

	/**
	 * Overrides the base getter and setter pair, so code typed as CommBaseMessage reads and writes
	 * this class's own fileId field.
	 */
	@Override
	public String getFileId() {
		return fileId;
	}

	public String getFilePath() {
		return filePath;
	}

	public int getProgress() {
		return progress;
	}

	public String getTransactionId() {
		return transactionId;
	}

	@Override
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	@Override
	public String toString() {
		return "CommTpanReceiveDownloadProgress{" +
				"fileId='" + fileId + '\'' +
				", filePath='" + filePath + '\'' +
				", progress=" + progress +
				", transactionId='" + transactionId + '\'' +
				'}';
	}
}
