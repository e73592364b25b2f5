/*
 * Computes HMAC-SHA1 tags with the JCE Mac class and generates random HMAC-SHA1 keys; any
 * exception passes to the caller.
 */
package com.melmetec.yqt.stickdevice.protocol;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class HMac {
	
	/**
	 * Returns the 20-byte HMAC-SHA1 of the buffer; an empty key makes SecretKeySpec throw
	 * IllegalArgumentException.
	 */
	public static byte []encodeHmacSha(byte[] pbtBuffToCount,byte[] pbtKey) throws Exception {
		
		
		SecretKey SK = new SecretKeySpec(pbtKey,"HmacSHA1");
		
		Mac mac = Mac.getInstance(SK.getAlgorithm());
		
		mac.init(SK);
		
		return mac.doFinal(pbtBuffToCount);
		
	}
	
	public static byte[] initHmacShaKey() throws Exception {
		
		KeyGenerator generator = KeyGenerator.getInstance("HmacSHA1");
		
		SecretKey key = generator.generateKey();
		
		return  key.getEncoded();
		
	}
}
