package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Reply to UploadPublicKeyRequest (1093 + 268435456): the id the server gave the uploaded key.
 */
public class UploadPublicKeyResult extends WiMessage {
	private String keyId;

	public UploadPublicKeyResult() {
		// 1093 + 268435456 = 268436549. keyId is text here, unlike AddPubPrivatekeysResult's pkId,
		// which is a long.
		super(268436549);
	}

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	@Override
	public String toString() {
		return "UploadPublicKeyResult [keyId=" + keyId + "]";
	}
}
