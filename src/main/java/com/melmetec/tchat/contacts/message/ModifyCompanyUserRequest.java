/*
 * Request to modify one company employee. The outer message carries the company id, the employee
 * data, and the sender's id and session captured at creation. The nested CompanyUserInforForMdy
 * holds the employee fields. The only constructor takes no arguments, so cpyId and userInfo are
 * null until setCpyId and setUserInfo are called.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

import java.util.ArrayList;

/**
 *修改企业员工请求协议
 * 内部类作为消息体携带的数据类使用
 * */
public class ModifyCompanyUserRequest extends WiMessage {

	private String cpyId;
	private CompanyUserInforForMdy userInfo;
	
	/**
	 * 发起人UAID
	 */
	private String UAId=Base.getCurrentUserUaid();
	/**
	 * 发起人登录会话信息
	 */
	private LoginParam lgParam=LoginParam.getLoginParam();
	
	/**
	 * Passes the fixed value 2322 to WiMessage; the initializers then fill UAId and lgParam from
	 * the current session.
	 */
	public ModifyCompanyUserRequest() {
		super(2322);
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

	public CompanyUserInforForMdy getUserInfo() {
		return userInfo;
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

	public void setUserInfo(CompanyUserInforForMdy userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public String toString() {
		// Shows only userInfo, through its own toString, and leaves out the ids and the session.
		return "ModifyCompanyUserRequest [" + ", userInfo="
				+ userInfo + "]";
	}

	/**
	 * 内嵌类
	 */
	public static class CompanyUserInforForMdy {
		
		/**
		 * Separate from the outer UAId, which comes from the session; this one is set only through
		 * setUAId.
		 */
		private String UAId;
		private String uName;
		private ArrayList<String> orgIdList;			//用户所属机构（可多选）
		private ArrayList<String> roleIdList;			//用户所属角色(可多选)
		private int gLevel;			//用户等级
		private String sex;
		private long bthDate;
		private String wPhone;
		private String wEmail;
		private String wNO;
		private Credentials credentials;    	
		private int iconId;			//头像id

		public long getBthDate() {
			return bthDate;
		}

		public Credentials getCredentials() {
			return credentials;
		}

		public int getIconId() {
			return iconId;
		}

		/**
		 * Returns the stored list itself, so edits by the caller change the request; the same
		 * holds for roleIdList.
		 */
		public ArrayList<String> getOrgIdList() {
			return orgIdList;
		}

		public ArrayList<String> getRoleIdList() {
			return roleIdList;
		}

		public String getSex() {
			return sex;
		}

		public String getUAId() {
			return UAId;
		}

		public int getgLevel() {
			return gLevel;
		}

		public String getuName() {
			return uName;
		}

		public String getwEmail() {
			return wEmail;
		}

		public String getwNO() {
			return wNO;
		}

		public String getwPhone() {
			return wPhone;
		}

		public void setBthDate(long bthDate) {
			this.bthDate = bthDate;
		}

		public void setCredentials(Credentials credentials) {
			this.credentials = credentials;
		}

		public void setIconId(int iconId) {
			this.iconId = iconId;
		}

		public void setOrgIdList(ArrayList<String> orgIdList) {
			this.orgIdList = orgIdList;
		}

		public void setRoleIdList(ArrayList<String> roleIdList) {
			this.roleIdList = roleIdList;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public void setUAId(String uAId) {
			UAId = uAId;
		}

		public void setgLevel(int gLevel) {
			this.gLevel = gLevel;
		}

		public void setuName(String uName) {
			this.uName = uName;
		}

		public void setwEmail(String wEmail) {
			this.wEmail = wEmail;
		}

		public void setwNO(String wNO) {
			this.wNO = wNO;
		}

		public void setwPhone(String wPhone) {
			this.wPhone = wPhone;
		}

		@Override
		public String toString() {
			// Leaves out UAId and credentials, and prints both lists through ArrayList.toString.
			return "CompanyUserInforForMdy ["  + ", uName=" + uName
					+ ", orgIdList=" + orgIdList + ", roleIdList=" + roleIdList
					+ ", gLevel=" + gLevel + ", sex=" + sex + ", bthDate="
					+ bthDate +  ", wPhone="
					+ wPhone + ", wEmail=" + wEmail + ", wNO=" + wNO
					+ ", iconId=" + iconId + "]";
		}
		
		
	}

}
