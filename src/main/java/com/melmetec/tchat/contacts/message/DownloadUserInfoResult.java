/*
 * Holds a user's profile as returned by a profile download and copies it onto a contact object.
 * getContactInfo is the only member with logic: it fills or creates an SSStaffContact, records the
 * user type through ContactsSPUtils and sends a local broadcast about it, so each call has effects
 * beyond the returned object. The other members are plain accessors.
 */
package com.melmetec.tchat.contacts.message;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.util.ContactsSPUtils;
import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class DownloadUserInfoResult extends WiMessage {

    private String name;          //用户工作名称
    private String gender;        //用户性别
    private String photo;         //用户照片信息
    private String deptName;
    private String deptId;
    private String orgName;
    private String orgId;
    private String bizMateId;     // UAId值
    private String email;         //电子邮箱
    /**
     * Starts as "" rather than null, so getContactInfo passes an empty string to setwNO unless
     * setEmployeeNo stored null.
     */
    private String employeeNo = ""; //员工编号
    private String phone;         //电话 (座机)
    private String mobile;        //用户电话
    private String authentication; //用户签名信息
    private String userType;     //客户类型
    /**
     * post and position are two separate lists; getContactInfo copies each through its own setter.
     */
    private ArrayList<SSStaffContact.Post> post; //用户职位信息
    private ArrayList<PostInfo> position; //用户职位信息
    private Credentials certificate; //用户证书信息

    public DownloadUserInfoResult() {
        // 268436499 is the profile request's 1043 plus 268435456.
        super(268436499);
    }

    public String getAuthentication() {
        return authentication;
    }

    public String getBizMateId() {
        return bizMateId;
    }

    public Credentials getCertificate() {
        return certificate;
    }

    /**
     * Copies this result onto bookInfo and returns it, or builds a new SSStaffContact when
     * bookInfo is null, so callers should use the returned object. A given contact is changed in
     * place, not copied.
     */
    public SSStaffContact getContactInfo(SSStaffContact bookInfo) {
        SSStaffContact uinfo = bookInfo;

        if (uinfo == null) {
            uinfo = new SSStaffContact();
        }

        // These fields are set unconditionally: post, authentication, email, employee number,
        // company, organisation name, landline, photo, gender, position, certificate and user
        // type. A null in the result therefore overwrites what the contact held.
        uinfo.setPost(getPost());
        uinfo.setAuthentication(getAuthentication());

        String uaid = getBizMateId();

        // UAId, mobile, name, deptId and deptName are written only when non-empty, since
        // TextUtils.isEmpty is true for both null and "". For example, a contact with uPhone "X"
        // and a result whose mobile is null still has "X" afterwards.
        if (!TextUtils.isEmpty(uaid)) {
            uinfo.setUAId(uaid);
        }

        uinfo.setEmail(getEmail());

        uinfo.setwNO(getEmployeeNo());

        String mobile = getMobile();

        if (!TextUtils.isEmpty(mobile)) {
            uinfo.setuPhone(mobile);
        }

        String name = getName();
        if (!TextUtils.isEmpty(name)) {
            uinfo.setuName(name);
        }

        String orgId = getOrgId();

        // cpyId is set even when orgId is null. This matters because the save and broadcast below
        // read cpyId back from the contact.
        uinfo.setCpyId(orgId);
        uinfo.setOrgName(getOrgName());

        String wPhone = getPhone(); //座机
        uinfo.setwPhone(wPhone);

        String bdPhoto = getPhoto();
        uinfo.setPhoto(bdPhoto);

        String deptId = getDeptId();
        if (!TextUtils.isEmpty(deptId)) {
            uinfo.setDeptId(deptId);
        }

        //用户部门信息
        String deptName = getDeptName();
        if (!TextUtils.isEmpty(deptName)) {
            uinfo.setDeptName(deptName);
        }

        //用户性别
        uinfo.setGender(getGender());
        uinfo.setPosition(getPosition());

        // 设置证书信息
        uinfo.setCertificate(getCertificate());
        // The save and broadcast come after all the copying because they key on
        // uinfo.getBizMateId() and uinfo.getCpyId(), read from the contact as it now stands.
        uinfo.setCustomerUserType(getUserType());
        //记录用户类型
        ContactsSPUtils.saveLastUserType(uinfo.getBizMateId(), uinfo.getCpyId(), getUserType());
        //广播用户类型变更
        Intent intent = new Intent("USER_TYPE_BROADCAST");
        // A receiver of "USER_TYPE_BROADCAST" has to use these exact extra keys. The broadcast is
        // sent on every call, whether or not the type changed.
        intent.putExtra("uaid", uinfo.getBizMateId());
        intent.putExtra("cpyId", uinfo.getCpyId());
        // LocalBroadcastManager delivers only within this app process and needs Base.getContext()
        // to return a usable context.
        LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
        return uinfo;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getEmail() {
        return email;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public String getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public ArrayList<PostInfo> getPosition() {
        return position;
    }

    public ArrayList<SSStaffContact.Post> getPost() {
        return post;
    }

    public String getUserType() {
        return userType;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }

    public void setCertificate(Credentials certificate) {
        this.certificate = certificate;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPosition(ArrayList<PostInfo> position) {
        this.position = position;
    }

    public void setPost(ArrayList<SSStaffContact.Post> post) {
        this.post = post;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        return "";
    }
}
