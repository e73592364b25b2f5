/*
 * Adapts a MyBluetoothDriverBle to CommIf by passing each receive and send call to the driver held
 * in mc. Link-layer sends are framed with AudioPacketInstance first, and the WithoutLinkLayer
 * methods pass raw bytes. When mc is null, receives return 0 and sends return true.
 */
package com.veldevik.ble;

import android.content.Context;

import com.veldevik.CommIf;
import com.melmetec.yqt.startup.driver.comm.AudioPacketInstance;
import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;

public class cBlueToothBle implements CommIf {



	private MyBluetoothDriverBle mc;



	public cBlueToothBle() {

		super();
	}

	public cBlueToothBle(Context context,MyBluetoothDriverBle mc) {


		this.mc = mc;


	}

	public int getStickDeviceState() {
		return mc.getStickDeviceState();
	}

	public MyBluetoothDriverBle getmBTDriver() {
		return mc;
	}

	public void setmBTDriver(MyBluetoothDriverBle mBTDriver) {
		this.mc = mBTDriver;

	}

	@Override
	public boolean init() {
		return false;
	}


	@Override
	public int rxMessage(byte[] buf, int len) {
		if (mc != null) {
			try {
				// A StickDeviceCodeException is printed and ends in the 0 return below.
				return mc.read(buf, len);
			} catch (StickDeviceCodeException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	@Override
	public boolean txMessage(byte[] buf, int length) {
		if(mc != null) {
			// The first length bytes of buf are wrapped in a link-layer packet before sending.
			byte[] mBuf = AudioPacketInstance.packetFromContentBytes(buf, Math.min(length, buf.length));
			if(mBuf != null) {
				mc.write(mBuf);
			}
		}

		// true is returned whether the packet was built and written or not.
		return true;
	}

	@Override
	public int receiveMessageWithoutLinkLayer(byte[] buf, int len) {
		if (mc != null) {
			try {
				// Here an exception returns -1, unlike 0 when mc is null.
				return mc.readWithoutLinkLayer(buf, len);
			} catch (StickDeviceCodeException e) {
				e.printStackTrace();
				return -1;
			}
		}
		return 0;
	}

	@Override
	public boolean sendMessageWithoutLinkLayer(byte[] buf, int len) {
		if (mc != null) {
			if (buf != null){
				// Only a negative byte count gives false; a null buf skips the write and returns
				// true.
				int sended = mc.write(buf);
				if(sended<0){
					return false;
				}
			}
		}
		return true;
	}


}
