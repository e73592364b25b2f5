/*
 * Callback for attachment transfers that reports the final load status and the ongoing progress,
 * both keyed by a transaction id.
 */
package com.melmetec.tchat.download.bean;

/**附件列表文件下载回调*/
public abstract class AbstractDownUploadCallback {
	
	public abstract void fileLoaded(String fileName, String transactionId, int loadStatus);	
	public abstract void fileLoadProcess(String transactionId, int progress);	
	
}
