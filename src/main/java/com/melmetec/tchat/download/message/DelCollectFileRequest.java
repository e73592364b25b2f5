/*
 * Carries the numeric ID of one collected file to remove. It also carries the current user ID and
 * login parameters, both read once when the object is built.
 */
package com.melmetec.tchat.download.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * @Description删除收藏文件请求
 * 
 * 
 */
public class DelCollectFileRequest extends WiMessage {
	private int fileId;
	private String UAId;
	private LoginParam lgParam;

	public DelCollectFileRequest(int fileId) {
		super(1088);
		this.fileId = fileId;
		this.UAId = Base.getCurrentUserUaid();
		// setUAId and setLgParam can replace the values captured here.
		this.lgParam = LoginParam.getLoginParam();
	}

	public int getFileId() {
		return fileId;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public String getUAId() {
		return UAId;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	@Override
	public String toString() {
		// Shows only fileId.
		return "DelCollectFileRequest [, fileId=" + fileId + "]";
	}

}
