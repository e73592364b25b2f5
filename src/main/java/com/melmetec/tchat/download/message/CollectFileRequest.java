/*
 * Carries a company ID and one file's details, together with the current user ID and the login
 * parameters read at construction time.
 */
package com.melmetec.tchat.download.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * @Description 收藏文件请求
 * 
 * 
 */
public class CollectFileRequest extends WiMessage {
	private String cpyId;
	private FileInfo fileInfo;
	private String UAId;
	private LoginParam lgParam;

	public CollectFileRequest(String cpyId, FileInfo fileInfo) {
		super(1076);
		this.UAId = Base.getCurrentUserUaid();
		this.lgParam = LoginParam.getLoginParam();
		this.cpyId = cpyId;
		this.fileInfo = fileInfo;
		// This writes into the caller's own FileInfo, so that object changes as well. A null
		// fileInfo throws a NullPointerException here.
		fileInfo.setCompanyId(cpyId);
	}

	public String getCpyId() {
		return cpyId;
	}

	public FileInfo getFileInfo() {
		return fileInfo;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public String getUAId() {
		return UAId;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	public void setFileInfo(FileInfo fileInfo) {
		this.fileInfo = fileInfo;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	@Override
	public String toString() {
		// Lists only fileInfo, leaving out the IDs and the login parameters.
		return "CollectFileRequest [, fileInfo=" + fileInfo + "]";
	}

}
