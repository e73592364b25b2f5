/*
 * Carries a set of profile fields for a user update as a WiMessage built with code 544, and can
 * merge them into an existing SSStaffContact. The constructors copy their arguments, except that
 * gender is kept only when it is exactly "MALE" or "FEMALE". The longer constructor calls the
 * shorter one and then adds telephone. getStaffContact writes only the fields that carry a value
 * onto the given contact and returns that same object.
 */
package com.melmetec.tchat.contacts.message;

import android.text.TextUtils;

import com.melmetec.tchat.message.WiMessage;

public class UpdateInfoRequest extends WiMessage {

	private String bizMateId;
	private String nickName;
	private String name;
	private String telephone;
	private String avatar;
	private String email;
	private String gender;
	private String birthday;
	private String nationality;
	private Credentials certificate;

	public UpdateInfoRequest(String bizMateId, String nickName, String name, String avatar, String email, String gender,
			String birthday, String nationality, Credentials certificate) {
		super(544);
		this.bizMateId = bizMateId;
		this.nickName = nickName;
		this.name = name;
		this.avatar = avatar;
		this.email = email;
		// Any other gender, including lowercase "male" or null, leaves the field null, which
		// getStaffContact then skips.
		if ("MALE".equals(gender) || "FEMALE".equals(gender)) {
			this.gender = gender;
		}
		this.birthday = birthday;
		this.nationality = nationality;
		this.certificate = certificate;
	}

	public UpdateInfoRequest(String bizMateId, String nickName, String name, String avatar, String email, String gender,
			String birthday, String nationality, Credentials certificate, String telephone) {
		this(bizMateId, nickName, name, avatar, email, gender, birthday, nationality, certificate);
		// The nine-argument constructor leaves telephone null, so getStaffContact keeps the
		// contact's existing phone.
		this.telephone = telephone;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getBizMateId() {
		return bizMateId;
	}

	public Credentials getCertificate() {
		return certificate;
	}

	public String getEmail() {
		return email;
	}

	public String getGender() {
		return gender;
	}

	public String getName() {
		return name;
	}

	public String getNationality() {
		return nationality;
	}

	public String getNickName() {
		return nickName;
	}

	/**
	 * 根据当前联系人对象及更新参数构建当前联系人对象信息
	 */
	public SSStaffContact getStaffContact(SSStaffContact staff) {
		// Each string field is applied only when non-empty, so null or "" leaves the contact's
		// current value unchanged.
		if (!TextUtils.isEmpty(nickName))
			staff.setNickName(nickName);
		if (!TextUtils.isEmpty(name))
			staff.setName(name);
		if (!TextUtils.isEmpty(telephone))
			staff.setPhone(telephone);
		// Avatar is compared rather than tested for emptiness, so a null or empty avatar still
		// overwrites a different one: a staff avatar "a.png" with a request avatar of null ends as
		// null.
		if (!TextUtils.equals(staff.getAvatar(), avatar))
			staff.setAvatar(avatar);
		if (!TextUtils.isEmpty(email))
			staff.setEmail(email);
		if (!TextUtils.isEmpty(gender))
			staff.setGender(gender);
		if (!TextUtils.isEmpty(birthday))
			staff.setBirthday(birthday);
		if (!TextUtils.isEmpty(nationality))
			staff.setNationality(nationality);
		if (certificate != null)
			staff.setCertificate(certificate);
		return staff;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}

	public void setCertificate(Credentials certificate) {
		this.certificate = certificate;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Unlike the constructor, this stores any value, so getStaffContact can pass other gender
	 * strings on to the contact.
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

}
