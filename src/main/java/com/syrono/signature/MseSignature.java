package com.syrono.signature;

public class MseSignature {
	static {
		// The static block loads the JNI library when the class is first used, before any native
		// method can be called.
		System.loadLibrary("mse_signature_ops_jni");
	}
	public String SERVICE = "MseSignature";
	
	//lib function read mse sign bin
	public native int NativeReadMseSignature(byte []data);
	//lib function write data to mse xcfg/config sign buffer
	///* data: sign data buffer
	// * len: data length, per data length max 240 bytes */
	public native int NativeWriteMseSignatureData(byte []data, int len);
	
	/* Read mse sign bin
	 * @return: result of the native read
	 */
	public final int sign_mse(byte[] mseData) {
		return NativeReadMseSignature(mseData); 
	}
	/* 
	 *    Write sign data, at most 240 bytes
	 *    @param:
	 *       byte[] data
	 */
	public final void update_mse(byte[] data) {
		if (data == null) {
			throw new IllegalArgumentException();
		}
		int len = data.length;
		// Data longer than 240 bytes is rejected before it reaches the native writer, which takes
		// at most 240 bytes per write.
		if (len < 0 || len > 240)  {
			throw new IllegalArgumentException();
		}
		
		// The native result is dropped, so a failed write does not show up to the caller.
		NativeWriteMseSignatureData(data, len); 
	}
}
