/*
 * Lazily created, process-wide singleton that passes integer-keyed context values to native code.
 * It drops null or empty strings before any native call is made.
 */
package com.melmetec.mstplib.jni;

public class JniContext {
	
	static JniContext mJniContext;
	
	private JniContext() {
	}
	
	public static synchronized JniContext getInstance() {
		if( mJniContext == null) {
			mJniContext = new JniContext();
		}
		return mJniContext;
	}

	public void setContext(int key, int value) {
		// Integers become decimal text, which is never empty, so they always reach native code.
		setContext(key, String.valueOf(value));
	}

	public void setContext(int key, String value) {
		if( value != null && !"".equals(value)) {
			nativeSetContext(key, value);
		}
	}
	
	private native static void nativeSetContext(int key, String value);

}
