/*
 * Encrypts and decrypts byte arrays with AES or Triple DES through the JCE Cipher class, choosing
 * the cipher by the algorithm string. Each call builds a new Cipher, so calls share no state
 * beyond the constant IV. An algorithm name other than the two constants, or any exception from
 * the cipher, makes the method return null.
 */
package com.melmetec.yqt.stickdevice.protocol;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CommCrypt {

	public static final String ALGORITHM_3DES = "DESede";
	public static final String ALGORITHM_AES = "AES";
	public static final byte[] PASSWORD_BYTES ={0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00};

	/**
	 * Every AES call uses this same 16-byte IV, in both encrypt and decrypt, so data encrypted
	 * here decrypts here without passing an IV along.
	 */
	private static final  byte[]  IV = {0x30,0x31,0x32,0x33,0x34,0x35,0x36,0x37,0x38,0x39,0x41,0x42,0x43,0x44,0x45,0x46};
	
	public static byte[] decrypt(String algorithm,byte[] bytesToDecrypt, byte[] byteKey) {
		byte[] encryptedBytes = null;

		try {			
			
			Cipher cipher = null;

			if(ALGORITHM_AES.equals(algorithm)) {				
				
				IvParameterSpec ivSpec = new IvParameterSpec(IV);
				
				SecretKeySpec AESSK = new SecretKeySpec(byteKey,ALGORITHM_AES);
				
				// With NoPadding, the CBC input must be a multiple of 16 bytes and the key must be
				// 16, 24 or 32 bytes long; e.g. 20 bytes of input make doFinal throw, and the
				// method then returns null.
				cipher = Cipher.getInstance(ALGORITHM_AES+"/CBC/NOPadding");
				
				cipher.init(Cipher.DECRYPT_MODE, AESSK,ivSpec);
				
			} else if(ALGORITHM_3DES.equals(algorithm)) {
				
				SecretKeySpec _3DESSK = new SecretKeySpec(byteKey,ALGORITHM_3DES);
				
				// Cipher.getInstance with only the algorithm name uses the provider's default mode
				// and padding; no IV is given to init.
				cipher = Cipher.getInstance(ALGORITHM_3DES);
				
				cipher.init(Cipher.DECRYPT_MODE, _3DESSK);
			}else {
				return null;
			}

			encryptedBytes = cipher.doFinal(bytesToDecrypt);

		} catch (Exception exception) {
		
		}

		return encryptedBytes;
	}

	public static byte[] encrypt(String algorithm,String stringToEncrypt, byte[] byteKey) {

		byte[] encryptedBytes = null;

		try {
			// The text is UTF-8 encoded first, so for AES its byte length, not its char count,
			// must be a multiple of 16: "abc" gives 3 bytes and returns null, while 16 Chinese
			// characters at 3 bytes each give 48 bytes and work.
			byte[] _bytesToEncrypt = stringToEncrypt.getBytes("utf-8");

			Cipher cipher = null;

			if(ALGORITHM_AES.equals(algorithm)) {
				
				IvParameterSpec ivSpec = new IvParameterSpec(IV);
				
				SecretKeySpec AESSK = new SecretKeySpec(byteKey,ALGORITHM_AES);
				
				cipher = Cipher.getInstance(ALGORITHM_AES+"/CBC/NOPadding");
				
				cipher.init(Cipher.ENCRYPT_MODE, AESSK,ivSpec);
				
			} else if(ALGORITHM_3DES.equals(algorithm)) {

				SecretKeySpec _3DESSK = new SecretKeySpec(byteKey,ALGORITHM_3DES);
				
				cipher = Cipher.getInstance(ALGORITHM_3DES);
				
				cipher.init(Cipher.ENCRYPT_MODE, _3DESSK);
			}else {
				return null;
			}

			encryptedBytes = cipher.doFinal(_bytesToEncrypt);

		} catch (Exception exception) {
		
		}

		return encryptedBytes;
	}

	/**
	 * Same steps as the String overload, but on raw bytes with no encoding step.
	 */
	public static byte[] encrypt(String algorithm,byte[] dataToEncrypt, byte[] byteKey) {

		byte[] encryptedBytes = null;

		try {			

			Cipher cipher = null;

			if(ALGORITHM_AES.equals(algorithm)) {
				
				IvParameterSpec ivSpec = new IvParameterSpec(IV);
				
				SecretKeySpec AESSK = new SecretKeySpec(byteKey,ALGORITHM_AES);
				
				cipher = Cipher.getInstance(ALGORITHM_AES+"/CBC/NOPadding");
				
				cipher.init(Cipher.ENCRYPT_MODE, AESSK,ivSpec);
				
			} else if(ALGORITHM_3DES.equals(algorithm)) {

				SecretKeySpec _3DESSK = new SecretKeySpec(byteKey,ALGORITHM_3DES);
				
				cipher = Cipher.getInstance(ALGORITHM_3DES);
				
				cipher.init(Cipher.ENCRYPT_MODE, _3DESSK);
			}else {
				return null;
			}

			encryptedBytes = cipher.doFinal(dataToEncrypt);

		} catch (Exception exception) {
			
		}

		return encryptedBytes;
	}
}
