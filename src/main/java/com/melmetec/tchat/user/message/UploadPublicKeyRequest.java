/*
 * Registers a public key for a company and this device. The constructor fixes the key type at 2,
 * tags the key with the device IMEI and sets an expiry time. The certificate string passed in is
 * stored unchanged as publicKey.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.SCPSystemUtil;

public class UploadPublicKeyRequest  extends  WiMessage{
	private String companyId;
	private int keyType;
	private String publicKey;
	private String deviceIdentifier;
	/**
	 * Absolute epoch milliseconds, not a duration: a request built at time t ms carries t +
	 * 946080000000.
	 */
	private long expirationTime;
	public UploadPublicKeyRequest(String companyId,String certificate) {
		super(1093);
		this.companyId = companyId;
		// Fixed here for every request; only setKeyType changes it afterwards.
		this.keyType = 2;//密钥类型
		this.publicKey = certificate;
		this.deviceIdentifier = SCPSystemUtil.getImei(Base.getContext());//设备标识
		// The added 946080000000 ms is thirty years (30 * 365 * 86400 s), and the result is an
		// absolute epoch time in ms.
		this.expirationTime = System.currentTimeMillis()+ 946080000000L;//有效期，精确到毫秒
	}
	public String getCompanyId() {
		return companyId;
	}
	public String getDeviceIdentifier() {
		return deviceIdentifier;
	}
	public long getExpirationTime() {
		return expirationTime;
	}
	public int getKeyType() {
		return keyType;
	}
	public String getPublicKey() {
		return publicKey;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public void setDeviceIdentifier(String deviceIdentifier) {
		this.deviceIdentifier = deviceIdentifier;
	}
	public void setExpirationTime(long expirationTime) {
		this.expirationTime = expirationTime;
	}
	public void setKeyType(int keyType) {
		this.keyType = keyType;
	}
	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}
	@Override
	public String toString() {
		// Returns an empty string, so printing this request shows none of its fields, including
		// the key and the device identifier.
		return "";
	}
}
