/*
 * Carries the reply 0x10000407 to DownloadCompanyListRequest: one person's profile fields plus a
 * list of CompanyIDInfor entries. getContactInfo maps the profile onto an SSStaffContact so the
 * person can be kept as a contact.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class DownloadCompanyListResult extends WiMessage{
	
	private String bizMateId;
	private String name;
	private String avatar;
	private String email;
	private String mobile;
	private String telephone;
	private String birthday;
	private String gender;
	private String nationality;
	private String nickName;
	private Credentials certificate;
	private ArrayList<CompanyIDInfor> orgList;
	
	public DownloadCompanyListResult() {
		super(0x10000407);
	}

	public String getBizMateId() {
		return bizMateId;
	}

	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public Credentials getCertificate() {
		return certificate;
	}

	public void setCertificate(Credentials certificate) {
		this.certificate = certificate;
	}

	/**
	 * Creates and stores an empty list when none was set, so callers never get null and may add to
	 * the returned list directly. A later setOrgList(null) brings this lazy creation back into
	 * play.
	 */
	public ArrayList<CompanyIDInfor> getOrgList() {
		if(orgList==null){
			orgList = new ArrayList<CompanyIDInfor>();
		}
		return orgList;
	}

	public void setOrgList(ArrayList<CompanyIDInfor> orgList) {
		this.orgList = orgList;
	}

	/**
	 * 转换成SSStaffContact
	 * @param staff 要填充的对象，为null时新建
	 * @return 填充后的SSStaffContact
	 */
	public SSStaffContact getContactInfo(SSStaffContact staff){
		// A null argument yields a fresh contact. A given contact is filled in place and returned,
		// and any of its fields not set below keep their values.
		if(staff == null){
			staff = new SSStaffContact();
		}
		// Each value, null included, goes straight to its setter. Several fields are renamed on
		// the way: mobile becomes uPhone, telephone becomes phone, name becomes uName and
		// bizMateId becomes UAId.
		staff.setEmail(getEmail());
		staff.setuPhone(getMobile());
		staff.setPhone(getTelephone());
		staff.setuName(getName());
		staff.setAvatar(getAvatar());
		staff.setBirthday(getBirthday());
		staff.setCertificate(getCertificate());
		staff.setNationality(getNationality());
		staff.setGender(getGender());
		staff.setNickName(getNickName());
		staff.setUAId(getBizMateId());
		// cpyId is forced to "-1" whatever the passed contact held, so the contact starts outside
		// any company. A caller that needs a company must set it afterwards.
		staff.setCpyId("-1");//默认不加到某个企业 
		return staff;
	}

	@Override
	public String toString() {
		return "";
	}

}
