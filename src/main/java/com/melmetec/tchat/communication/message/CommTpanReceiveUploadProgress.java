/*
 * Reports upload progress as a progress number, a transaction id and a file path; unlike the
 * download progress type, it has no file id.
 */
package com.melmetec.tchat.communication.message;

public class CommTpanReceiveUploadProgress extends CommBaseMessage {

	private String filePath;
	/**
	 * A plain int with no range check, so any value, negative included, is stored and printed as
	 * is.
	 */
	private int progress;
	private String transactionId;
	
	public CommTpanReceiveUploadProgress() {
		super(536871089);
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
		return "CommTpanReceiveUploadProgress{" +
				"transactionId='" + transactionId + '\'' +
				", progress=" + progress +
				", filePath='" + filePath + '\'' +
				'}';
	}
}
