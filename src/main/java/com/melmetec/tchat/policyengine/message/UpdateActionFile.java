/*
 * Message announcing a new action file: fileType says which kind (the two constants below) and
 * fileDownloadUrl says where to fetch it; UIActionManager.updateActionFile branches on the same
 * two values.
 */
package com.melmetec.tchat.policyengine.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 通知解析器更新Action文件通知消息
 */
public class UpdateActionFile extends WiMessage {

	/**
	 * UI Action文件
	 */
	public static final int	TYPE_UI_ACTION_MAP	= 1;

	/**
	 * App Action文件
	 */
	public static final int	TYPE_APP_ACTION		= 2;

	/**
	 * 文件类型
	 * <p>
	 * {@link UpdateActionFile#TYPE_UI_ACTION_MAP}, {@link UpdateActionFile#TYPE_APP_ACTION}
	 */
	private int				fileType;

	/**
	 * 文件下载URL
	 */
	private String			fileDownloadUrl;


	public UpdateActionFile() {
		super(536872707);
	}


	public String getFileDownloadUrl() {
		return fileDownloadUrl;
	}


	public int getFileType() {
		return fileType;
	}


	public void setFileDownloadUrl(String fileDownloadUrl) {
		this.fileDownloadUrl = fileDownloadUrl;
	}


	public void setFileType(int fileType) {
		// Any int is accepted without checks; values other than the two constants are ignored by
		// UIActionManager.updateActionFile.
		this.fileType = fileType;
	}
}
