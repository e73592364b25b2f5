/*
 * Request by which an administrator adds new employees to a company. It carries the employee list,
 * a single-or-batch mark, and the sender's id and login session, both taken when the object is
 * created. cpyId starts as "-1" and keeps that value unless setCpyId is called.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

import java.util.ArrayList;

/**
 * 管理员将新成员加入企业请求协议
 * */
public class InviteNewUserRequest extends WiMessage {

	/**
	 * 发起人UAID
	 */
	private String UAId=Base.getCurrentUserUaid();
	/**
	 * 发起人登录会话信息
	 */
	private LoginParam lgParam=LoginParam.getLoginParam();
	
	/**
	 * 企业ID
	 */
	private String cpyId = "-1";
	
	/**
	 * 入职员工列表
	 */
	private ArrayList<UserList> userList;
	
	/**
	 * 批量标识 0为单独 1为批量
	 */
	private String mark;
	
	
	
	
	/**
	 * userList and mark stay null here and are filled only through the setters.
	 */
	public InviteNewUserRequest() {
		super(5903);
	}

	/**
	 * The list is stored by reference, and mark is not checked against 0 or 1.
	 */
	public InviteNewUserRequest(ArrayList<UserList> userList, String mark) {
		super(5903);
		this.userList = userList;
		this.mark = mark;
	}

	public String getCpyId() {
		return cpyId;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public String getMark() {
		return mark;
	}

	public String getUAId() {
		return UAId;
	}

	public ArrayList<UserList> getUserList() {
		return userList;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	public void setUserList(ArrayList<UserList> userList) {
		this.userList = userList;
	}
	
	@Override
	public String toString() {
		// Leaves out UAId, lgParam and cpyId.
		return "InviteNewUserRequest [" + ", userList=" + userList
				+ ", mark=" + mark + "]";
	}

}
