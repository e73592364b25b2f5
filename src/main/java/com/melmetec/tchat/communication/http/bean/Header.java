/*
 * Plain mutable holder for a per-request authorization header: device identifier, app id,
 * encrypted secret key, message sequence number and token. The fields are package-private, so code
 * in the same package can set them directly as well as through the setters.
 */
package com.melmetec.tchat.communication.http.bean;

import com.melmetec.tchat.communication.bean.Token;

/**
 * @Description: http 授权头
 */
public class Header {
	/**
	 * 媒体访问控制地址
	 */
	String imei;
	
	/**
	 * 应用ID
	 */
	String appId;
	
	/**
	 * 密钥(加密密钥)
	 */
	String secretKey;
	
	/**
	 * 消息流水号
	 */
	String seq;
	/**
	 * token信息
	 */
	Token token;
	
	public String getAppId() {
		return appId;
	}

	public String getImei() {
		return imei;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public String getSeq() {
		return seq;
	}

	public Token getToken() {
		return token;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setToken(Token token) {
		this.token = token;
	}

	@Override
	public String toString() {
		// Concatenates every field as it is, so an unset field prints as "null".
		return "Header [imei=" + imei + ", appId=" + appId + ", secretKey="
				+ secretKey + ", seq=" + seq + ", token=" + token + "]";
	}
	
}
