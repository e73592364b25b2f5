/*
 * Collects profile fields for a request with code 1056. The no-argument constructor sets nothing
 * itself. UAId and lgParam come from field initializers at construction, and every other field
 * stays null until its setter is called. A caller therefore builds the object and then sets only
 * the fields it has values for.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/** 
* @ClassName: ModifyUserInforRequest 
* @Description: 修改用户基本数据消息
*/
public class ModifyUserInforRequest extends WiMessage {
	
	/**
	 * Read from Base when the object is built; setUAId overrides it.
	 */
	private String UAId = Base.getCurrentUserUaid();
	/**
	 * 用户名称
	 */
	private String userName;
	/**
	 * 性别
	 */
	private String sex;
	/**
	 *  工作电话
	 */
	private String workPhone;
	/**
	 * 工作电话分机
	 */
	private String workExtension;
	/**
	 * 工作电子邮件
	 */
	private String workEmail;
	/**
	 * 工号
	 */
	private String workNo;
	/**
	 * 客户自定义数据
	 */
	private String uDefined;
	
	/**
	 * Null unless setCredentials is called; toString includes it through the object's own
	 * toString.
	 */
	private Credentials credentials;
	
	private LoginParam lgParam = LoginParam.getLoginParam();
	
	private String uPhone;
	
	/**
	 * No default is assigned here, so it is null until setCpyId is called, unlike the "-1" set by
	 * the friend requests in this package.
	 */
	private String cpyId;
	
	public ModifyUserInforRequest() {
		super(1056);
	}

	public String getCpyId() {
		return cpyId;
	}
	
	public Credentials getCredentials() {
		return credentials;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public String getSex() {
		return sex;
	}

	public String getUAId() {
		return UAId;
	}

	public String getUserName() {
		return userName;
	}

	public String getWorkEmail() {
		return workEmail;
	}

	public String getWorkExtension() {
		return workExtension;
	}

	public String getWorkNo() {
		return workNo;
	}

	public String getWorkPhone() {
		return workPhone;
	}
	
	public String getuDefined() {
		return uDefined;
	}
	
	public String getuPhone() {
		return uPhone;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}
	
	public void setCredentials(Credentials credentials) {
		this.credentials = credentials;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setWorkEmail(String workEmail) {
		this.workEmail = workEmail;
	}

	public void setWorkExtension(String workExtension) {
		this.workExtension = workExtension;
	}

	public void setWorkNo(String workNo) {
		this.workNo = workNo;
	}

	public void setWorkPhone(String workPhone) {
		this.workPhone = workPhone;
	}
	
	public void setuDefined(String uDefined) {
		this.uDefined = uDefined;
	}
	
	public void setuPhone(String uPhone) {
		this.uPhone = uPhone;
	}

	
	
	@Override
	public String toString() {
		// Prints every profile field plus credentials and uPhone, but not UAId, cpyId or lgParam.
		return "ModifyUserInforRequest [, userName=" + userName + ", sex="
				+ sex + ", workPhone=" + workPhone + ", workExtension="
				+ workExtension + ", workEmail=" + workEmail + ", workNo="
				+ workNo + ", uDefined=" + uDefined + ", credentials="
				+ credentials + ", uPhone="+uPhone +"]";
	}

}
