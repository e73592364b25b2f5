/*
 * Builds the request, code 1815, that downloads the group table in batches. The caller supplies
 * the company id, the InBatches position and the version; the constructor adds the current user's
 * UAId and login parameters at creation.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * @Description: 下载群表
 */

public class DownLoadGroupListRequest extends WiMessage {
	private int lVersion;//讨论组版本号,Integer.MIN_VALUE:代表全量下载优先于最后消息同步   ,否则所有消息同步完再下群
	private String cpyId;//用户cpyId
	private InBatches inBatches;//群成员开始ID(每次更新 设置为 Integer.MAX_VALUE)
	
	private String UAId;//用户UaId
	private LoginParam lgParam;   //登陆参数
	
	
	/**
	 * Arguments are stored as given; a null inBatches or cpyId is not rejected.
	 */
	public DownLoadGroupListRequest(String cpyId, InBatches inBatches, int lVersion) {
		super(1815);
		UAId = Base.getCurrentUserUaid();
		lgParam = LoginParam.getLoginParam();
		
		this.cpyId = cpyId;
		this.inBatches = inBatches;
		this.lVersion = lVersion;
	}
	
	public String getCpyId() {
		return cpyId;
	}
	public InBatches getInBatches() {
		return inBatches;
	}
	public LoginParam getLgParam() {
		return lgParam;
	}
	public String getUAId() {
		return UAId;
	}
	/**
	 * Exposed as getVersion and setVersion although the field is lVersion.
	 */
	public int getVersion() {
		return lVersion;
	}
	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}
	public void setInBatches(InBatches inBatches) {
		this.inBatches = inBatches;
	}
	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}
	public void setUAId(String uAId) {
		UAId = uAId;
	}
	public void setVersion(int lVersion) {
		this.lVersion = lVersion;
	}

	/**
	 * Only lVersion and inBatches are printed; inBatches uses its own toString.
	 */
	@Override
	public String toString() {
		return "DownLoadGroupListRequest [, lVersion=" + lVersion
				+ ", inBatches=" + inBatches + "]";
	}

}
