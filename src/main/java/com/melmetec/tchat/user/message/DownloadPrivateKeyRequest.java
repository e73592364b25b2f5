/*
 * Request message with code 1032 for a private key download, preset at construction to key type 2
 * and to a session key from SCPSystemUtil.getServerSessionKeyRandom(); both can be replaced
 * through their setters, and toString prints no field values.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.SCPSystemUtil;

/**
 * 下载私钥
 *
 */
public class DownloadPrivateKeyRequest extends WiMessage
{
	/** 密钥类型  */
	private int keyType;

	/**  会话密钥  */
	private String accessKey;
	public DownloadPrivateKeyRequest(){
		super(1032);
		keyType = 2;
		accessKey=SCPSystemUtil.getServerSessionKeyRandom();

	}


	
	public String getAccessKey() {
		return accessKey;
	}
	
	public int getKeyType() {
		return keyType;
	}


	public void setAccessKey(String accessKey) {
		this.accessKey = accessKey;
	}


	public void setKeyType(int keyType) {
		this.keyType = keyType;
	}


	@Override
	public String toString() {
		return "";
	} 
}
