/*
 * Turns keyboard input into a string that can be sent, and back again. crypt reduces the input
 * through cryptHash according to the configured hash type. It encrypts that result with a session
 * key string, encrypts the key itself asymmetrically, and packs both as HTTP-safe Base64 inside
 * KeyboardData JSON; deCrypt reverses these steps. One shared instance looks up its ITCryption
 * component lazily on first use. Most failures along the way yield an empty string.
 */
package com.melmetec.baseui.adapter;

import android.text.TextUtils;

import com.melmetec.baseui.bean.KeyboardData;
import com.melmetec.keyboard.cryption.IKeyboardCryption;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.WiBASE64Encoder;

public class KeyboardCryptionAdapter implements IKeyboardCryption {
	
	private static final int CRYPTION_SM4_SM2 = 36;

	/**
	 * Created eagerly, so getInstance needs no locking.
	 */
	private static KeyboardCryptionAdapter instance = new KeyboardCryptionAdapter();
	
	/**
	 * Filled by getCryption on the first successful lookup. While the component is unavailable it
	 * stays null and is looked up again on each call.
	 */
	private ITCryption itCryption;
	
	private KeyboardCryptionAdapter() {
		
	}
	
	public static KeyboardCryptionAdapter getInstance() {
        return instance;
    }
	
	@Override
	public String crypt(String orgiData) {
		if (TextUtils.isEmpty(orgiData)) {
			return "";
		}
		//明文
		if (SCPSystemUtil.getKeyboardCryptionType() == 1) {
			return orgiData;
		}
		
		ITCryption cryption = getCryption();
		if (cryption == null) {
			return "";
		}
		//加密输入数据
		String cryptData = cryptHash(cryption, orgiData);

    	if (TextUtils.isEmpty(cryptData)) {
    		return "";
    	}
    	//对称加密key
    	String aesKey = SCPSystemUtil.getServerSessionKeyRandom();
    	// The same session key string encrypts the data here and is then itself encrypted below,
    	// so the receiver can recover it.
    	byte[] sm4Data = cryption.symmetricEncryptData(aesKey, cryptData.getBytes(), 34);
    	if (sm4Data == null) {
    		return "";
    	}
    	byte[] sm2Data = cryption.asymmetricEncryptData(4L, null, aesKey.getBytes());
    	if (sm2Data == null) {
    		return "";
    	}
    	
		// The key field carries the encrypted session key and the data field carries the encrypted
		// payload. The type field records which hash mode shaped the payload.
		String key = WiBASE64Encoder.httpEncode(sm2Data);
		String data = WiBASE64Encoder.httpEncode(sm4Data);
		KeyboardData keyboardData = new KeyboardData();
		keyboardData.setKey(key);
		keyboardData.setData(data);
		keyboardData.setType(SCPSystemUtil.getKeyboardHashType());
		return JsonTools.bean2Json(keyboardData);
	}

    public String deCrypt(String encryptedContent) {
		if (TextUtils.isEmpty(encryptedContent))
			return "";

		ITCryption cryption = getCryption();
		if (cryption == null) {
			return "";
		}
		// The input must be the JSON that crypt produces; anything that does not parse gives an
		// empty result.
		KeyboardData keyboardData = JsonTools.json2BeanObject(encryptedContent, KeyboardData.class);
		if (keyboardData == null) {
			return "";
		}
	
		byte[] sm2Data = WiBASE64Encoder.httpDecode(keyboardData.getKey());
		if (sm2Data == null) {
		    return "";
		}
	
		byte[] aeskey = cryption.asymmetricDecryptData(4L, sm2Data);
		if (aeskey == null) {
		    return "";
		}
	
		byte[] sm4Data = WiBASE64Encoder.httpDecode(keyboardData.getData());
	
		// The recovered key bytes are turned back into the string form that crypt used, so both
		// directions derive the key the same way.
		byte[] cleartext = cryption.symmetricDecryptData(new String(aeskey), sm4Data, 34);
		if (cleartext == null) {
		    return "";
        }
        return new String(cleartext);
    }

	@Override
	public String hash(String orgiData) {
		if (TextUtils.isEmpty(orgiData)) {
			return "";
		}

		ITCryption cryption = getCryption();
		if (cryption == null) {
			return "";
		}
		// Unlike crypt, this applies the hash step even when the keyboard cryption type is 1.
		return cryptHash(cryption, orgiData);
	}

	/**
	 * Picks the digest by hash type. Type 1 passes the input through, types 2 and 3 hash with
	 * different parameters and Base64 the bytes, and any other value uses the component's default
	 * hashCode string directly. For types 2 and 3, a hash that yields no bytes makes this return
	 * null.
	 */
	private String cryptHash(ITCryption cryption, String orgiData) {
    	//加密输入数据
    	int hashType = SCPSystemUtil.getKeyboardHashType();
    	String key = null;
    	if (hashType == 1) {
    		key = orgiData;
    	} else if (hashType == 2) {
    		byte[] hashData = cryption.hashCode(orgiData, 384);
    		if (hashData != null) {
    			key = WiBASE64Encoder.encode(hashData);
    		}
    	} else if (hashType == 3) {
    		byte[] hashData = cryption.hashCode(orgiData, 896);
    		if (hashData != null) {
    			key = WiBASE64Encoder.encode(hashData);
    		}
    	} else {
    		key = cryption.hashCode(orgiData);
    	}
    	
		return key;
	}

	private ITCryption getCryption() {
		if (itCryption == null) {
			// The component is resolved by class name. A result that is not an ITCryption leaves
			// the field null.
			ITBusiness component = AbstractBase.getComponent("com.melmetec.tchat.cryption.TCryption");
			if (component instanceof ITCryption) {
				itCryption = (ITCryption) component;
			}
		}
		return itCryption;
	}

	
}
