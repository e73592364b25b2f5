package com.melmetec.tchat.contacts.message;

import android.text.TextUtils;

/** 
* @ClassName: OrganizationUser 
* @Description: 客户分组成员
*/ 
public class OrganizationUser {

	/** 名称 */
	private String name;
	
	/** 照片 */
	private String photo;
	
	/** 所在组id */
	private String orgId;
	
	/** 所在组名称 */
	private String orgName;
	
	/** 客户工号 */
	private String externalId;
	
	/** 企业编号 */
	private String bizMateId;

	/**
	 * 还回 name
	 * @return name name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 还回 photo
	 * @return photo photo
	 */
	public String getPhoto() {
		return photo;
	}

	/**
	 * 还回 orgId
	 * @return orgId orgId
	 */
	public String getOrgId() {
		return orgId;
	}

	/**
	 * 还回 orgName
	 * @return orgName orgName
	 */
	public String getOrgName() {
		return orgName;
	}
	

	/**
	 * 还回 externalId
	 * @return externalId externalId
	 */
	public String getExternalId() {
		return externalId;
	}

	/**
	 * 还回 bizMateId
	 * @return bizMateId bizMateId
	 */
	public String getBizMateId() {
		return bizMateId;
	}

	/**
	 * 设置 name
	 * @param name name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 设置 photo
	 * @param photo photo
	 */
	public void setPhoto(String photo) {
		this.photo = photo;
	}

	/**
	 * 设置 orgId
	 * @param orgId orgId
	 */
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	/**
	 * 设置 orgName
	 * @param orgName orgName
	 */
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	
	/**
	 * 设置 externalId
	 * @param externalId externalId
	 */
	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	/**
	 * 设置 bizMateId
	 * @param bizMateId bizMateId
	 */
	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}

	/**
	 * @Title: getStaffContact 
	 * @Description: 树对象转员工对象
	 * @param contact
	 * @return SSStaffContact
	 */
	public SSStaffContact getStaffContact(SSStaffContact contact) {
		// A null contact yields a new object; otherwise the given contact is filled and returned.
		if (contact == null) {
			contact = new SSStaffContact();
		}
		
		// 企业编号
		if (!TextUtils.isEmpty(bizMateId)) {
			contact.setBizMateId(bizMateId);
		}

		// 显示名称
		if (!TextUtils.isEmpty(name)) {
			contact.setName(name);
		}
		
		// 头像
		if (!TextUtils.isEmpty(photo)) {
			contact.setPhoto(photo);
		}
		
		// 组id
		if (!TextUtils.isEmpty(orgId)) {
			contact.setOrgId(orgId);
		}
		
		// 组名称
		if (!TextUtils.isEmpty(orgName)) {
			contact.setOrgName(orgName);
		}
		
		// 客户工号
		contact.setCustomerId(externalId);
		
		return contact;
	}

}
