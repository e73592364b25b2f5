/*
 * A WiMessage with a type code fixed by its constructor that pairs a numeric download id with a
 * transaction id string. Both are set through setters after construction.
 */
package com.melmetec.tchat.download.message;

import com.melmetec.tchat.message.WiMessage;

public class UpdateTransctionId extends WiMessage {
	private String transactionId;
	private long downloadId;

	public long getDownloadId() {
		return downloadId;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setDownloadId(long downloadId) {
		this.downloadId = downloadId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public UpdateTransctionId() {
		super(536871173);
	}

	@Override
	public String toString() {
		return "";
	}

}
