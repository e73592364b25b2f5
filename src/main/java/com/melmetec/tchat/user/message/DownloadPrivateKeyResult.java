/*
 * Holds the private and public key text of the reply. Both start null until the setters fill them,
 * and the getters return them unchanged.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Reply to DownloadPrivateKeyRequest (1032 + 268435456): the user's key pair, stored by TUser as
 * the company "0" key.
 */
public class DownloadPrivateKeyResult extends WiMessage {
	private String privateKey;
	private String publicKey;

	public DownloadPrivateKeyResult() {
		super(268436488);
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	/**
	 * A null private key prints as null and any other as the mask, so a log still tells a missing
	 * key from a present one; the public key is printed in full.
	 */
	@Override
	public String toString() {
		// 不输出私钥明文
		return "DownloadPrivateKeyResult [privateKey=" + (privateKey == null ? null : "***")
				+ ", publicKey=" + publicKey + "]";
	}
}
