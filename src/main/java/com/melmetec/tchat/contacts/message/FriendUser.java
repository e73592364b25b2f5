/*
 * Carries one friend's avatar, employee id, email, real name and nickname, and copies them onto an
 * SSStaffContact through getStaffContact, which creates the contact when none is given.
 */
package com.melmetec.tchat.contacts.message;

import android.text.TextUtils;

public class FriendUser {
	/** 用户头像编号*/
	private String avatar;
	
	/** 员工标识号*/	
	private String bizMateId;
	/** 用户邮箱 */
    private String email;
	/**用户真实姓名*/
	private String name;
	/**用户昵称*/
	private String nickName;


	public String getAvatar() {
		return avatar;
	}
	public String getBizMateId() {
		return bizMateId;
	}
	public String getEmail() {
		return email;
	}
	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}
	/**
	 * Fills the given contact, or a new one when null, and writes only fields that
	 * TextUtils.isEmpty rejects, so null or "" values leave the contact's existing data alone. For
	 * example, with name "" and nickName "Li", the contact keeps its old name and gets nickName
	 * "Li".
	 */
	public SSStaffContact getStaffContact(SSStaffContact contact)
	{
		if (null == contact )
		{
			contact  =new SSStaffContact();
		}
		if(!TextUtils.isEmpty(bizMateId))
		{
			contact.setBizMateId(bizMateId);
		}
		if(!TextUtils.isEmpty(name))
		{
			contact.setName(name);
		}
		if(!TextUtils.isEmpty(nickName))
		{
			contact.setNickName(nickName);
		}
		if(!TextUtils.isEmpty(avatar))
		{
			contact.setAvatar(avatar);
		}
		if(!TextUtils.isEmpty(email))
		{
			contact.setEmail(email);
		}

		return contact;

	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}

    public void setEmail(String email) {
        this.email = email;
    }

	public void setName(String name) {
		this.name = name;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
