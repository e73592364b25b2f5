/*
 * Group QR code payload that holds the group's orgId and gId. The constructor fixes codeType to
 * GROUP_QRCODE, so applyQrCode keeps the configured prefix.
 */
package com.melmetec.tchat.qrcode.message;

import com.melmetec.tchat.util.JsonTools;

/**
 * 	群二维码数据
 */
public class GroupCode extends BaseCode{
	/**
	 *  群所属的orgId
	 */
	private String orgId;
	/**
	 * 群的groupId
	 */
	private String gId;

	public GroupCode(String orgId,String gId){
		this.orgId = orgId;
		this.gId = gId;
		setCodeType(GROUP_QRCODE);
	}
	
	public String getOrgId() {
		return orgId;
	}

	@Override
	public String getQRData() {
		return JsonTools.bean2Json(this);
	}
	
	public String getgId() {
		return gId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setgId(String gId) {
		this.gId = gId;
	}

	@Override
	public void setQRData(BaseCode info) {
		super.setQRData(info);
	}

	@Override
	public String toString() {
		// Appends only gId after the base fields, so orgId does not appear in this text.
		return super.toString() + "GroupCode [, gId=" + gId + "]";
	}
	
}
