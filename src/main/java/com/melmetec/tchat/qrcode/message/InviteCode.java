/*
 * Invite QR code payload with the inviter's name and id, an orgId, a company flag and an orgName.
 * Only codeType is set at construction, so the other fields stay null or false until their setters
 * run. It does not override getQRData, so BaseCode's version serializes it. As INVITE_QRCODE, it
 * receives the share-address prefix in applyQrCode.
 */
package com.melmetec.tchat.qrcode.message;

/**
 * 邀请二维码数据
 */
public class InviteCode extends BaseCode{
	//邀请者的名称
	private String uName;
	//邀请者的ID
	private String bizMateId;

	private String orgId;

	private boolean isCompany;

	private String orgName;

	public InviteCode(){
		setCodeType(INVITE_QRCODE);

	}

	/**
	 * 获取邀请者ID
     */
	public String getBizMateId() {
		return bizMateId;
	}

	/**
	 * 获取机构ID
     */
	public String getOrgId() {
		return orgId;
	}

	/**
	 * 获取邀请者名称
     */
	public String getuName() {
		return uName;
	}

	/**
	 * 获取是否为企业用户
     */
	public boolean isCompany() {
		return isCompany;
	}

	/**
	 * 设置邀请者ID：bizMateId
     */
	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}

	/**
	 * 是否为企业的标识
     */
	public void setCompany(boolean company) {
		isCompany = company;
	}

	/**
	 * 设置机构ID
     */
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	/**
	 * 设置邀请者的名称：uName
     */
	public void setuName(String uName) {
		this.uName = uName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	/**
	 * 获取机构名称
     */
	public String getOrgName() {
		return orgName;
	}
}
