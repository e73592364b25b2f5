/*
 * Response message with one friend's profile: contact details, personal data, certificate and
 * organization list. getContactInfo copies most of these onto an SSStaffContact for display and
 * storage. Fields are declared after the methods, but Java initializes them regardless of order.
 * Every field is null until its setter is called, and orgList is not copied by getContactInfo.
 */
package com.melmetec.tchat.contacts.message;

import android.text.TextUtils;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class GetFriendInfoResult extends WiMessage {

    private String avatar;
    /**
     * 生日
     */
    private String birthday;

    /**
     * 员工标识号
     */
    private String bizMateId;

    /**
     * 证件
     */
    private Credentials certificate;

    /**
     * Creates a contact when given null, then copies email, telephone, avatar, birthday,
     * certificate, nationality, gender and nickname unconditionally, so a null here overwrites an
     * existing value. Mobile, name and bizMateId are copied only when non-empty; for example, with
     * mobile null and name "Wang", the contact's uPhone is unchanged and uName becomes "Wang".
     */
    public SSStaffContact getContactInfo(SSStaffContact contact) {
        if (null == contact) {
            contact = new SSStaffContact();
        }

        //基本信息
        contact.setEmail(getEmail());

        // Mobile goes to setuPhone while telephone goes to setPhone, so the two numbers land in
        // separate contact fields.
        if (!TextUtils.isEmpty(getMobile())) {
            contact.setuPhone(getMobile()); //去电话 作为显示用
        }
        contact.setPhone(getTelephone());
        if (!TextUtils.isEmpty(getName())) {
            contact.setuName(getName()); //用户名称
        }
        contact.setAvatar(getAvatar());

        contact.setBirthday(getBirthday());
        contact.setCertificate(getCertificate());
        contact.setNationality(getNationality());

        contact.setGender(getGender());
        contact.setNickName(getNickName());

        // The employee id is stored through setUAId, so a contact found by UAId keeps its id when
        // this result lacks one.
        if (!TextUtils.isEmpty(getBizMateId())) {
            contact.setUAId(getBizMateId());
        }
        // Every contact built here gets company id "-1", replacing whatever the passed contact
        // held.
        contact.setCpyId("-1");
        return contact;

    }
	public String getAvatar() {
		return avatar;
	}


	/**
     * 获取用户邮箱
     *
     * @return
     */
    public String getEmail() {
        return email;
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


    /**
     * 获取性别
     *
     * @return
     */
    public String getGender() {
        return gender;
    }

    /**
     * 获取用户手机号
     *
     * @return
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * 获取名称 - 真实名称
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * 获取用户国籍
     *
     * @return
     */
    public String getNationality() {
        return nationality;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this result.
     */
    public ArrayList<CompanyIDInfor> getOrgList() {
        return orgList;
    }

    /**
     * 获取办公电话
     *
     * @return
     */
    public String getTelephone() {
        return telephone;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 设置生日
     *
     * @param birthday
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }

    public void setCertificate(Credentials certificate) {
        this.certificate = certificate;
    }

    /**
     * 设置用户邮箱
     *
     * @param email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 设置性别
     *
     * @param gender
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * 设置手机号码
     *
     * @param mobile
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * 设置用户姓名(真实姓名)
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置国籍
     *
     * @param nationality
     */
    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    /**
     * 设置用户昵称
     *
     * @param nickName
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrgList(ArrayList<CompanyIDInfor> orgList) {
        this.orgList = orgList;
    }

    /**
     * 设置办公电话
     *
     * @param telephone
     */
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * 用户邮箱
     */
    private String email;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 性别
     */
    private String gender;

    /**
     * 用户姓名(真实姓名)
     */
    private String name;

    /**
     * 移动电话
     */
    private String mobile;
    /**办公电话 */
    private String telephone;

    /**
     * 国籍
     */
    private String nationality;

    /**
     * 用户所属组织列表
     */
    private ArrayList<CompanyIDInfor> orgList;


    /**
     * Uses 0x10001704, the request's 0x1704 plus 0x10000000.
     */
    public GetFriendInfoResult() {
        super(0x10001704);
    }

    @Override
    public String toString() {
        return "";
    }



}
