/*
 * Requests the collected-file list for one company. The current user ID and login parameters are
 * read once, in the constructor.
 */
package com.melmetec.tchat.download.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * @Description 获取收藏文件列表请求
 * 
 */
public class DownloadCollectFileListRequest extends WiMessage {
	private String cpyId;
	private String UAId;
	private LoginParam lgParam;

	public DownloadCollectFileListRequest(String cpyId) {
		super(1077);
		this.UAId = Base.getCurrentUserUaid();
		this.lgParam = LoginParam.getLoginParam();
		// cpyId is stored as given, and null is not rejected.
		this.cpyId = cpyId;
	}

	public String getCpyId() {
		return cpyId;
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

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	@Override
	public String toString() {
		// Prints no field values, not even the company ID.
		return "DownloadCollectFileListRequest []";
	}

}
