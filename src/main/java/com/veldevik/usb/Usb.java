package com.veldevik.usb;

import java.util.Arrays;

import com.veldevik.CommIf;

/**
 * Thin CommIf adapter over MyUsbDriver; it has no link-layer-free path.
 */
public class Usb implements CommIf {

	private MyUsbDriver mUsbDriver;
	
	
	@Override
	public boolean init() {
		return false;
	}

	public Usb(MyUsbDriver mUsbDriver){
		this.mUsbDriver = mUsbDriver;
	}
	
	@Override
	public int rxMessage(byte[] buf, int length) {
		return this.mUsbDriver.read(buf, length);
	}

	@Override
	public boolean txMessage(byte[] buf, int length) {
		// Only a positive byte count is success; only the first length bytes of buf are written.
		byte[] out = length < buf.length ? Arrays.copyOf(buf, length) : buf;
		return this.mUsbDriver.write(out)>0;
	}

	@Override
	public int receiveMessageWithoutLinkLayer(byte[] buf, int len) {
		return 0;
	}

	@Override
	public boolean sendMessageWithoutLinkLayer(byte[] buf, int len) {
		// Always false: sending without the link layer is not supported over USB.
		return false;
	}

}
