/*
 * Request for adding users to a company. It also carries an applicant uaid and an approval result,
 * and optType holds a value from ADD_USER, APPLY or APPROVE. UAId and lgParam are filled at
 * construction, while cpyId, applyUAId, approveResult and userList come from setters.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

import java.util.ArrayList;

/**
 * 添加公司用户请求消息
 *
 */
public class AddCompanyUserRequest extends WiMessage {
	
	

	/**
	 * AGREE/REFUSE and APPLY/APPROVE/ADD_USER are separate constant sets that share numbers
	 * (REFUSE and APPLY are both 2), so a bare value does not say which set it came from.
	 */
	public static final int AGREE = 1;
	public static final int REFUSE = 2;
	
	public static final int APPLY = 2;
	public static final int APPROVE = 3;
	public static final int ADD_USER = 1;
	
	private String UAId = Base.getCurrentUserUaid();
	private LoginParam lgParam = LoginParam.getLoginParam();
	private String cpyId;
	private String applyUAId;// 申请人uaid
	/**
	 * Primitive int, so it reads 0 until set, which matches neither AGREE nor REFUSE.
	 */
	private int approveResult;// 审核结果
	/**
	 * Defaults to 1, the same value as ADD_USER.
	 */
	private int optType = 1;
	/**
	 * Null until setUserList is called; toString then prints null.
	 */
	private ArrayList<CompanyUserInforForAdd> userList;
	public AddCompanyUserRequest() {
		super(2321);
		
	}
	public String getApplyUAId() {
		return applyUAId;
	}
	public int getApproveResult() {
		return approveResult;
	}
	public String getCpyId() {
		return cpyId;
	}
	public LoginParam getLgParam() {
		return lgParam;
	}
	public int getOptType() {
		return optType;
	}
	public String getUAId() {
		return UAId;
	}
	public ArrayList<CompanyUserInforForAdd> getUserList() {
		return userList;
	}
	public void setApplyUAId(String applyUAId) {
		this.applyUAId = applyUAId;
	}
	public void setApproveResult(int approveResult) {
		this.approveResult = approveResult;
	}
	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}
	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}
	public void setOptType(int optType) {
		this.optType = optType;
	}
	public void setUAId(String uAId) {
		UAId = uAId;
	}
	public void setUserList(ArrayList<CompanyUserInforForAdd> userList) {
		this.userList = userList;
	}
	@Override
	public String toString() {
		return "AddCompanyUserRequest [, userList="
				+ userList + "]";
	}
	
	
}
