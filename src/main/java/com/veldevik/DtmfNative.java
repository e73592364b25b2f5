/*
 * Declares the native DTMF encoder and decoder entry points that Dtmf's txMessage and rxMessage
 * call.
 */
package com.veldevik;

public class DtmfNative
{
	public native int initEncoder(byte[] key, int repeat);
	public native short[] encoding(int sample_count);
	public native int initDecoder();
	public native int decoding(short[] buffer,int sample_count);
	public native byte[] getMsg(int max_key);

	public DtmfNative()
	{
		
	}
}
