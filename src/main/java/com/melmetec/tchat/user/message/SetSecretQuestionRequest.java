/*
 * Builds the outgoing request that sets security-question answers, under message code 1062. The
 * constructor fills the answer list, the device IMEI, the shared login parameters and a UA id.
 * Only the SMS verification code is left empty; callers add it through its setter before sending.
 * The nested SOAInfo pairs a numeric question id with an answer, and UOAInfo pairs question text
 * with an answer.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;

public class SetSecretQuestionRequest extends WiMessage {
	private String IMEI;				//imei
	private ArrayList<SOAInfo> sQAList;		//密保问题和答案列表
	private String verifyCode;			//短信验证码
	private LoginParam lgParam;		/** 登录参数 **/
	private String UAId;

	public SetSecretQuestionRequest(ArrayList<SOAInfo> sQAList,String uaId) {
		super(1062);
		this.UAId = uaId;
		// Login parameters and IMEI are read once, when the request is constructed; afterwards
		// only setLgParam and setIMEI replace them.
		this.lgParam =  LoginParam.getLoginParam();
		this.IMEI = SCPSystemUtil.getImei(Base.getContext());
		// The caller's list is stored as given, so entries the caller adds or removes later show
		// up in this request; a null list is kept as null.
		this.sQAList = sQAList;
	}

	public String getIMEI() {
		return IMEI;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public String getUAId() {
		return UAId;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public ArrayList<SOAInfo> getsQAList() {
		return sQAList;
	}

	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public void setsQAList(ArrayList<SOAInfo> sQAList) {
		this.sQAList = sQAList;
	}


	@Override
	public String toString() {
		// Only verifyCode and the answer list appear in the string; IMEI, login parameters and UA
		// id are left out.
		return "SetSecretQuestionRequest [" +
				", verifyCode=" + verifyCode + ", sQAList=" + sQAList + "]";
	}


	/**密保问题和答案*/
	public static class SOAInfo {
		private int sRustId;
		private String sAnswer;
		public String getsAnswer() {
			return sAnswer;
		}
		public int getsRustId() {
			return sRustId;
		}
		public void setsAnswer(String sAnswer) {
			this.sAnswer = sAnswer;
		}
		public void setsRustId(int sRustId) {
			this.sRustId = sRustId;
		}
		@Override
		public String toString() {
			return "SOAInfo [sRustId=" + sRustId + ", sAnswer=" + sAnswer + "]";
		}

	}

	/**问题和答案**/
	public static class UOAInfo {
		String uRust;
		String uAnswer;
		public String getuAnswer() {
			return uAnswer;
		}
		public String getuRust() {
			return uRust;
		}
		public void setuAnswer(String uAnswer) {
			this.uAnswer = uAnswer;
		}
		public void setuRust(String uRust) {
			this.uRust = uRust;
		}
	}
}
