/*
 * Company registration check result holding a single uStatus value; the nested
 * CompanyRegisterState constants name its values 1, 2 and 3.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

public class CompanyRegisterArgCheckResult extends WiMessage {

	/**
	 * 企业注册状态
	 */
	private int uStatus;
	
	/**
	 * Holds only constants. uStatus is a plain int, so other values, including the default 0, are
	 * not rejected.
	 */
	public static class CompanyRegisterState {
		/** 企业未注册 */
		public static final int COMPANY_NO_REGISTER = 1;

		/** 企业已注册 */
		public static final int COMPANY_HAS_REGISTER = 2;

		/** 企业已锁定 */
		public static final int COMPANY_HAS_LOCK = 3;
	}

	public CompanyRegisterArgCheckResult() {

		super(268437761);
	}

	public int getuStatus() {
		return uStatus;
	}

	public void setuStatus(int uStatus) {
		this.uStatus = uStatus;
	}

}
