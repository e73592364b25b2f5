/*
 * Builds the request to dismiss a discussion group, code 1814. Both constructors take the group id
 * and fill UAId and lgParam from the current session at creation; only the two-argument form sets
 * mId. No constructor sets repetiInfo, so it stays null unless setRepetiInfo is called.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;
import com.melmetec.tchat.message.bean.RepetiInfo;

/**
 * @Description: 解散讨论组请求
 */

public class DismissGroupRequest extends WiMessage {
	private String gId;  //群ID
	private long mId;  //发送方消息流水id
	private String UAId;//用户UaId
	private LoginParam lgParam;   //登陆参数
	private RepetiInfo repetiInfo;

	public DismissGroupRequest(String gId, long mId ) {
		super(1814);
		this.gId = gId;
		this.mId = mId;
		UAId = Base.getCurrentUserUaid();
		lgParam = LoginParam.getLoginParam();
	}
	/**
	 * mId keeps the default 0 here; call setmId if a sender sequence id is needed.
	 */
	public DismissGroupRequest(String gId) {
		super(1814);
		this.gId = gId;
		UAId = Base.getCurrentUserUaid();
		lgParam = LoginParam.getLoginParam();
	}

	public LoginParam getLgParam() {
		return lgParam;
	}
	public RepetiInfo getRepetiInfo() {
		return repetiInfo;
	}
	public String getUAId() {
		return UAId;
	}
	public String getgId() {
		return gId;
	}
	public long getmId() {
		return mId;
	}
	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}
	public void setRepetiInfo(RepetiInfo repetiInfo) {
		this.repetiInfo = repetiInfo;
	}
	public void setUAId(String uAId) {
		UAId = uAId;
	}
	public void setgId(String gId) {
		this.gId = gId;
	}
	public void setmId(long mId) {
		this.mId = mId;
	}
	/**
	 * Prints mId, gId and repetiInfo, which shows as null when unset; the user and login fields
	 * are left out.
	 */
	@Override
	public String toString() {
		return "DismissGroupRequest [, mId=" + mId + ", gId=" + gId
				+ ", repetiInfo=" + repetiInfo + "]";
	}

}
