/*
 * Adapts a Bluetooth driver to CommIf, sending and receiving either raw bytes or content wrapped
 * by AudioPacketInstance. With no driver set, reads return 0 and sends return true. Read
 * exceptions from the driver become -1.
 */
package com.veldevik;

import android.content.Context;

import com.melmetec.yqt.startup.driver.comm.AudioPacketInstance;
import com.melmetec.yqt.startup.driver.comm.MyBluetoothDriver;
import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;

public class BlueTooth implements CommIf{
	private MyBluetoothDriver mBtDriver;
	
	/**
	 * Leaves the driver null; setmBtDriver must supply it before init, which calls it directly.
	 */
	public BlueTooth() {
	}
	
	/**
	 * context is not kept.
	 */
	public BlueTooth(Context context, MyBluetoothDriver btDriver) {
		this.mBtDriver = btDriver;
	}
	
	public MyBluetoothDriver getmBtDriver() {
		return mBtDriver;
	}

	public void setmBtDriver(MyBluetoothDriver mBtDriver) {
		this.mBtDriver = mBtDriver;
	}

	@Override
	public boolean init() {
		mBtDriver.init();
		return true;
	}

	@Override
	public int receiveMessageWithoutLinkLayer(byte[] buffer, int length) {
		int nRet = 0;
		if (mBtDriver != null) {
			try {
				nRet = mBtDriver.readWithoutLinkLayer(buffer, length);
			} catch (StickDeviceCodeException e) {
				return -1;
			}
		}
		return nRet;
	}

	@Override
	public int rxMessage(byte[] buffer, int length) {
		int nRet = 0;
		if (mBtDriver != null) {
			try {
				nRet = mBtDriver.read(buffer, length);
			} catch (StickDeviceCodeException e) {
				return -1;
			}
		}
		return nRet;
	}

	/**
	 * Writes the whole buffer, ignoring length. It returns false only when the driver reports a
	 * negative count.
	 */
	@Override
	public boolean sendMessageWithoutLinkLayer(byte[] buffer, int length) {
		if (mBtDriver != null) {
			if (buffer != null) {
				if (mBtDriver.write(buffer, buffer.length) < 0) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Wraps the first length bytes of buffer into a packet before writing; true is returned
	 * even if the write fails.
	 */
	@Override
	public boolean txMessage(byte[] buffer, int length) {
	    if (mBtDriver != null) {
	        // Clamps length to the buffer, so length 300 with a 256-byte buffer packs 256 bytes.
	        byte[] packetData = AudioPacketInstance.packetFromContentBytes(buffer, Math.min(length, buffer.length)); //将buffer打包为packetData
	        // When packing yields null, nothing is written.
	        if (packetData != null) {
	            mBtDriver.write(packetData, packetData.length);
	        }
	    }
	    
	    return true;
	}

}
