package com.melmetec.tchat.contacts.message;

import java.util.ArrayList;

/**
 * User details with company and department membership. The ids here are long, while UserConns uses
 * strings.
 */
public class UserInformation {

	/**
	 * 唯一的用户ID
	 */
	private long UAId;
	/**
	 * 用户姓名
	 */
	private String userName;
	/**
	 * 公司ID
	 */
	private long cpyId;
	/**
	 * 公司名
	 */
	private String cpyName;
	/**
	 * 用户手机号码
	 */
	private String uPhone;
	/**
	 * 英文名
	 */
	private String userEnglishName;
	/**
	 * 用户部门信息
	 */
	private ArrayList<ContactOrgPostInfo> orgInforList;
	/**
	 * 办公电话
	 */
	private String wPhone;
	/**
	 * 商务号码
	 */
	private String extensionNum;
	/**
	 * 邮箱
	 */
	private String email;
	/**
	 * 个人空间URL
	 */
	private String url;

	/**
	 * 根据 [cpyId] 名称返回 [cpyId的属性值]
	 */
	public long getCpyId() {
		return cpyId;
	}

	/**
	 * 根据 [cpyName] 名称返回 [cpyName的属性值]
	 */
	public String getCpyName() {
		return cpyName;
	}

	/**
	 * 根据 [email] 名称返回 [email的属性值]
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * 根据 [extensionNum] 名称返回 [extensionNum的属性值]
	 */
	public String getExtensionNum() {
		return extensionNum;
	}

	/**
	 * 根据 [orgInforList] 名称返回 [orgInforList的属性值]
	 */
	public ArrayList<ContactOrgPostInfo> getOrgInforList() {
		return orgInforList;
	}

	/**
	 * 根据 [UAId] 名称返回 [UAId的属性值]
	 */
	public long getUAId() {
		return UAId;
	}

	/**
	 * 根据 [url] 名称返回 [url的属性值]
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * 根据 [userEnglishName] 名称返回 [userEnglishName的属性值]
	 */
	public String getUserEnglishName() {
		return userEnglishName;
	}

	/**
	 * 根据 [userName] 名称返回 [userName的属性值]
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * 根据 [uPhone] 名称返回 [uPhone的属性值]
	 */
	public String getuPhone() {
		return uPhone;
	}

	/**
	 * 根据 [wPhone] 名称返回 [wPhone的属性值]
	 */
	public String getwPhone() {
		return wPhone;
	}

	/**
	 * 根据 [cpyId] 名称设置 [cpyId的属性值]
	 */
	public void setCpyId(long cpyId) {
		this.cpyId = cpyId;
	}

	/**
	 * 根据 [cpyName] 名称设置 [cpyName的属性值]
	 */
	public void setCpyName(String cpyName) {
		this.cpyName = cpyName;
	}

	/**
	 * 根据 [email] 名称设置 [email的属性值]
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * 根据 [extensionNum] 名称设置 [extensionNum的属性值]
	 */
	public void setExtensionNum(String extensionNum) {
		this.extensionNum = extensionNum;
	}

	/**
	 * 根据 [orgInforList] 名称设置 [orgInforList的属性值]
	 */
	public void setOrgInforList(ArrayList<ContactOrgPostInfo> orgInforList) {
		this.orgInforList = orgInforList;
	}

	/**
	 * 根据 [UAId] 名称设置 [UAId的属性值]
	 */
	public void setUAId(long UAId) {
		this.UAId = UAId;
	}

	/**
	 * 根据 [url] 名称设置 [url的属性值]
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 根据 [UserEnglishName] 名称设置 [userEnglishName的属性值]
	 */
	public void setUserEnglishName(String userEnglishName) {
		this.userEnglishName = userEnglishName;
	}

	/**
	 * 根据[userName] 设置[用户名]属性值
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * 根据[uPhone] 设置[手机号码]属性值
	 */
	public void setuPhone(String uPhone) {
		this.uPhone = uPhone;
	}

	/**
	 * 根据[wPhone] 设置[wPhone]属性值
	 */
	public void setwPhone(String wPhone) {
		this.wPhone = wPhone;
	}

	@Override
	public String toString() {
		// UAId and cpyId are omitted, which leaves a stray ", " after the opening bracket. The org
		// list prints through each entry's toString.
		return "UserInformation [, userName=" + userName + ", cpyName=" + cpyName +
				", uPhone=" + uPhone + ", userEnglishName=" + userEnglishName + ", orgInforList=" + orgInforList
				+ ", wPhone=" + wPhone + ", extensionNum=" + extensionNum + ", email=" + email + ", url=" + url
				+ "]";
	}

	/**
	 * One department and post that the user belongs to.
	 */
	public static class ContactOrgPostInfo {
		private long orgId;
		private String orgName;
		/**
		 * postName starts as "" rather than null, so reading it before setPostName returns empty.
		 * The other string fields still default to null.
		 */
		private String postName = "";
		private long postId;
		private String postEnglishName;

		/**
		 * 根据 [orgId] 名称返回 [orgId的属性值]
		 */
		public long getOrgId() {
			return orgId;
		}

		/**
		 * 根据 [orgName] 名称返回 [orgName的属性值]
		 */
		public String getOrgName() {
			return orgName;
		}

		/**
		 * 根据 [postEnglishName] 名称返回 [postEnglishName的属性值]
		 */
		public String getPostEnglishName() {
			return postEnglishName;
		}

		/**
		 * 根据 [postId] 名称返回 [postId的属性值]
		 */
		public long getPostId() {
			return postId;
		}

		/**
		 * 根据 [postName] 名称返回 [postName的属性值]
		 */
		public String getPostName() {
			return postName;
		}

		/**
		 * 根据 [orgId] 名称设置 [orgId的属性值]
		 */
		public void setOrgId(long orgId) {
			this.orgId = orgId;
		}

		/**
		 * 根据 [orgName] 名称设置 [orgName的属性值]
		 */
		public void setOrgName(String orgName) {
			this.orgName = orgName;
		}

		/**
		 * 根据 [postEnglishName] 名称设置 [postEnglishName的属性值]
		 */
		public void setPostEnglishName(String postEnglishName) {
			this.postEnglishName = postEnglishName;
		}

		/**
		 * 根据 [postId] 名称设置 [postId的属性值]
		 */
		public void setPostId(long postId) {
			this.postId = postId;
		}

		/**
		 * 根据 [postName] 名称设置 [postName的属性值]
		 */
		public void setPostName(String postName) {
			this.postName = postName;
		}

		@Override
		public String toString() {
			return "ContactOrgPostInfo [orgId=" + orgId + ", orgName=" + orgName + ", postName=" + postName
					+ ", postId=" + postId + ", postEnglishName=" + postEnglishName + "]";
		}

	}
}
