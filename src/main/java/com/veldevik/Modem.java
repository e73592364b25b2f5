/*
 * Contract for a sample-level modem: queue data to send, fill or consume audio sample buffers, and
 * read decoded data back.
 */
package com.veldevik;

public interface Modem
{

	void initDecoder();

	boolean decoding(short[] data, int len);

	void initEncoder();

	boolean encoding(short[] data);
	
	boolean writeTxData(short msg);
	
	short readRxData();
	
	int writeTxData(byte[] data, int len);
	
	int readRxData(byte[] data, int len);
}
