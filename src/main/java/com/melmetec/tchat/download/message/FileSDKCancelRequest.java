/*
 * Request message to cancel a file transfer, either a download or an upload, identified by a local
 * path and a file id. isValidType lets a handler reject a request whose cancelType is neither of
 * the two constants before acting on it.
 */
package com.melmetec.tchat.download.message;

import com.melmetec.tchat.message.WiMessage;

public class FileSDKCancelRequest extends WiMessage {
	
	public final static int CANCEL_TYPE_DOWN = 1;
	
	public final static int CANCEL_TYPE_UPLOAD = 2;

	/**
	 * 取消类型 1: 取消下载 2：取消上传
	 */
	private int cancelType;

	/**
	 * 文件路径
	 */
	private String path;

	/**
	 * 文件id
	 */
	private String fileId;


	public FileSDKCancelRequest() {
		super(304);
	}

	public int getCancelType() {
		return cancelType;
	}

	public String getFileId() {
		return fileId;
	}



	public String getPath() {
		return path;
	}

	/**
	 * True only for 1 or 2; the unset default 0 or any other value gives false, so a request built
	 * without setCancelType fails this check.
	 */
	public boolean isValidType(){
		return this.cancelType == FileSDKCancelRequest.CANCEL_TYPE_DOWN ||
				this.cancelType == FileSDKCancelRequest.CANCEL_TYPE_UPLOAD;
	}

	public void setCancelType(int cancelType) {
		this.cancelType = cancelType;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public String toString() {
		// Appends the base class's toString after a space, so base message fields follow the
		// cancel-specific ones.
		return "FileSDKCancelRequest{" + "cancelType=" + cancelType + ", path='" + path + '\'' + ", fileId='" + fileId + '\'' + '}' + " " + super.toString();
	}
}
