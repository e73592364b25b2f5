/*
 * Drives request and response exchanges with a stick device over whichever port Comm currently
 * holds, and opens, closes and switches that port. getManufatureCode records the serial number and
 * whether the Bluetooth adapter was on, then returns any cached supplier code or makes the Qpsk
 * modem the port. closeDevice later reads that stored flag back. sendAndReceive sends a request,
 * classifies each reply through YqtProtocol, and resends on timeout, NAK, error or a repeated data
 * package. When nothing comes back over Qpsk it switches to a BLE link through switchToBt and
 * switchToBle and runs the exchange again.
 */
package com.veldevik;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;

import com.veldevik.ble.MyBluetoothDriverBle;
import com.veldevik.ble.cBlueToothBle;
import com.melmetec.yqt.dss.test.tools.PreferenceHelpers;
import com.melmetec.yqt.startup.driver.DeviceConnect;
import com.melmetec.yqt.startup.driver.util.Utils;
import com.melmetec.yqt.stickdevice.device.DssManager;
import com.melmetec.yqt.stickdevice.device.YqtNative;
import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;
import com.melmetec.yqt.stickdevice.protocol.RequestPackage;
import com.melmetec.yqt.stickdevice.protocol.YqtProtocol;

import java.util.Arrays;
import java.util.List;

abstract public class VersionBaseProtocol {
	private static String LOG_TAG = VersionBaseProtocol.class.getSimpleName();

	protected int mCommType = -1; //通讯方式
	protected String mDevSn;
	protected YqtProtocol mProtocol;
	protected Comm mComm;
	public BluetoothAdapter mBluetoothAdapter; // BLE
	/**
	 * A request whose byte 1 is 0x97 gets one attempt instead of this count.
	 */
	protected int mResendNum=3; //重发次数
	protected int TEMP_BUF_SIZE = 4096;
	/**
	 * Last classified reply, kept across calls for the duplicate check. A timed-out attempt leaves
	 * it untouched, and an unreadable reply sets it to null.
	 */
	protected byte[] mLastResponseBuf = null;
	protected YqtNative mYqtNative = new YqtNative();
	/**
	 * Shared read buffer for every exchange on the instance. Each reply is copied into its own
	 * array before the next read overwrites it.
	 */
	protected byte[] mReceiveBuf = new byte[TEMP_BUF_SIZE];


	protected VersionBaseProtocol(YqtProtocol protocol, Comm comm, int commType){
		mProtocol = protocol;
		mComm = comm;
		mCommType = commType;
		// The default adapter is captured once, and getManufatureCode reads its enabled state on
		// every open.
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	/**
	 * Returns the first GATT-connected device whose name equals sn. It returns null when the list
	 * is empty or nothing matches, and switchToBle uses it to reuse a link that is already up.
	 */
	private BluetoothDevice getConnectDevice(String sn){
		Utils.printLog(LOG_TAG,"getConnectDevice...");
		BluetoothManager mBluetoothManager = (BluetoothManager) mComm.mContext.getSystemService(Context.BLUETOOTH_SERVICE);
		List<BluetoothDevice> list  = mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
		Utils.printLog(LOG_TAG,"BluetoothDevice list size = "+list.size());
		String deviceName;
		BluetoothDevice bleDevice = null;
		for (int i=0;i< list.size();i++){
			deviceName = list.get(i).getName();
			Utils.printLog(LOG_TAG,"deviceName = "+deviceName+"---SN = "+sn);
			// getName() can return null for some devices; such a device is skipped. sn itself may
			// be null without error here.
			if(deviceName != null && deviceName.equals(sn)){
				bleDevice = list.get(i);
				Utils.printLog(LOG_TAG,"bleDevice = "+bleDevice);
				return bleDevice;
			}
		}

		return bleDevice;
	}

	//    关闭设备
	public void  closeDevice(){
		Utils.printLog(LOG_TAG, "closeDevice... begin");
		// A BLE port with a known supplier code resets the native side only while mProtocol
		// reports a connection (0), then waits 100 ms. Any other port resets whenever
		// DeviceConnect says a device is connected, then waits 500 ms. With supplier code -1
		// neither branch runs.
		if(mComm.getCurPort() instanceof cBlueToothBle && mComm.getmSupplierCode() != -1){
			if(mProtocol.isConnect() == 0){
				mYqtNative.reset();
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}else if(DeviceConnect.mIsConnect && mComm.getmSupplierCode() != -1){
			mYqtNative.reset();
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}


		// State is then cleared in every case: supplier code back to -1 so the next
		// getManufatureCode starts over, audio released, and Qpsk made the current port.
		mComm.setmSupplierCode((byte) -1);
		mComm.releaseAudio();
		mComm.setCurPort(mComm.mModemQpsk);



		// This is the adapter state saved by getManufatureCode at open. If the adapter was off
		// then, an extra 500 ms pause runs before releaseBluetooth is told so.
		boolean isEnable = PreferenceHelpers.getInstance(mComm.mContext)
				.getBoolean("key_blueooth_is_enabled");

		if(!isEnable){
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		mComm.releaseBluetooth(isEnable);
		Utils.printLog(LOG_TAG, "closeDevice... end");
	}

	//    设备初始化
	public byte getManufatureCode(final DssManager.OpenBluetoothCallBack callback, int commType,String sn){
		{
			// Runs on every open, even when a cached supplier code is returned, so the saved
			// adapter state always matches the latest open.
			mDevSn=sn;
			boolean ble = mBluetoothAdapter.isEnabled();
			Utils.printLog(LOG_TAG, "getManufatureCode2 isEnabled = "+ble);
			PreferenceHelpers.getInstance(mComm.mContext)
					.setBoolean("key_blueooth_is_enabled",ble);
			byte suppier = mComm.getmSupplierCode();
			// -1 means no supplier is known, so the requested comm type is recorded and Qpsk
			// becomes the port.
			if(suppier != -1){
				return suppier;
			}else{
				mComm.setmCommType(commType);
				mComm.setCurPort(mComm.mModemQpsk);
				return -1;
			}
		}
	}

	//接收消息
	public int receiveMessage(byte[] datas, int waitTms) {
		return mComm.getCurPort().rxMessage(datas, waitTms);
	}

	//发送数据并接受返回
	public byte[] sendAndReceive(RequestPackage data,
								 byte receivePackageMark,
								 long waitsecond, int timeout){
		// waitsecond is in seconds for each attempt's first reply, so 5 gives 5000 ms. timeout is
		// in milliseconds for the data that follows an ACK. The result is the last reply's bytes
		// or null, without the package type.
		byte[] sendBytes = data.getByteDatas();
		// 读值的长度
		int readLen = 0;
		byte[] respDatas = null;
		Utils.printLog(LOG_TAG, "waitsecond = " + waitsecond);
		Utils.printLog(LOG_TAG, "send datalen = " + sendBytes.length + ", datas:");
		Utils.printLogHex(sendBytes, 0);
		// Byte 1 equal to 0x97 limits sending to one attempt, for this call only.
		int resendNum = mResendNum;
		if((data.getByteDatas()[1]&0xff) == 0x97){
			resendNum = 1;
		}
		// 重发标志按每次收到的响应重新设置
		boolean needRetry = false;
		int resPackageType = -1; //-1表示错误 0ACK 1NAK 2DATA_WITH_ACK 3DATA_WITHOUT_ACK
		for(int i=0; i < resendNum; ++i){
			try {
				// A non-zero stick state ends the loop before sending. If reading the state
				// throws, the attempt goes ahead.
				if(mProtocol.getStickDeviceState() != 0){
					Utils.printLog(LOG_TAG, "device Plug out!");
					break;
				}
			} catch (StickDeviceCodeException e) {
				e.printStackTrace();
			}
			// During a reset only a 0x97 request is still sent.
			if(DeviceConnect.isReset){
				if((data.getByteDatas()[1]&0xff) != 0x97){
					Utils.printLog(LOG_TAG, "device reset!");
					break;
				}
			}
			sendMessage(sendBytes, sendBytes.length);
			readLen = receiveMessage(mReceiveBuf, (int)(waitsecond * 1000));

			Utils.printLog(LOG_TAG, "readlen = " + readLen);
			Utils.printLogHex(mReceiveBuf, 0, readLen);

			// A timeout skips classification and keeps respDatas from any earlier attempt.
			if(readLen <= 0){
				Utils.printLog(LOG_TAG, "receive timeout, retry " + (i+1) + " time to send");
				continue;
			}
			respDatas = new byte[readLen];
			System.arraycopy(mReceiveBuf, 0, respDatas, 0, readLen);

			resPackageType = mProtocol.getRespPackageType(receivePackageMark, respDatas);
			Utils.printLog(LOG_TAG, "resp package type = " + resPackageType);
			needRetry = false;

			switch (resPackageType) {
				// After an ACK a "38" broadcast goes out and a second read waits up to timeout ms.
				// Its classification replaces resPackageType, so only a reply that is again type
				// 0, or no reply (respDatas null), reaches the early return below. The loop ends
				// here whatever arrives.
				case 0: { //收到ACK,不需要重发
					Utils.printLog(LOG_TAG, "receive ACK");
					Utils.printLog(LOG_TAG, "发送等待用户确认广播...");
					sendBroadcast("38");
					mReceiveBuf[0] = 0x01;
					readLen = receiveMessage(mReceiveBuf, timeout);
					if(readLen > 0){
						Utils.printLog(LOG_TAG, "data len = " + readLen);
						Utils.printLogHex(mReceiveBuf, 0, readLen);
						respDatas = new byte[readLen];
						System.arraycopy(mReceiveBuf, 0, respDatas, 0, readLen);

						resPackageType = mProtocol.getRespPackageType(receivePackageMark, respDatas);
						Utils.printLog(LOG_TAG, "resp package type1 = " + (resPackageType != 2));
						if(resPackageType == 2){
							if(Arrays.equals(mLastResponseBuf,respDatas)){
								Utils.printLog(LOG_TAG, "same package as last");
							}
							Utils.printLog(LOG_TAG, "isNeed = " + mProtocol.isNeedResponseAck(data));
							mProtocol.isNeedResponseAck(data);
						}
					}else{
						respDatas = null;
					}
					needRetry = false;
					break;
				}
				// The NAK bytes stay in respDatas, so using up every attempt on NAKs returns them.
				case 1: //NAK,需要重发
					needRetry = true;
					break;
				// A data package equal to the previous reply is not accepted and the request is
				// sent again. Every data package still goes through isNeedResponseAck, and a
				// classic Bluetooth port then pauses 300 ms.
				case 2:
					if(Arrays.equals(mLastResponseBuf,respDatas)){
						Utils.printLog(LOG_TAG, "same package as last");
						needRetry = true;
					}
					Utils.printLog(LOG_TAG, "PACKAGE_DATA_WITH_ACK");
					mProtocol.isNeedResponseAck(data);
					try{
						if(mComm.getCurPort() instanceof BlueTooth){
							Thread.sleep(300);
						}
					}catch (InterruptedException e){
						e.printStackTrace();
					}
					break;
				case 3:
					break;
				default:
					needRetry = true; //-1表示错误，需要重发
					respDatas = null;
			}
			// Updated after every classified reply, NAKs included, so the duplicate check compares
			// only with the most recent one.
			mLastResponseBuf = respDatas;
			// 接收成功时结束发送数据
			if(!needRetry){
				break;
			}
			Utils.printLog(LOG_TAG, "retry " + (i+1) + " time to send");
		}

		Utils.printLog(LOG_TAG, "respPackageType = " + resPackageType);
		// The checks run in order: an ACK result, a fixed comm type, no connection, a reply
		// already in hand, or a missing Comm or reset each return what was collected.
		if(resPackageType == 0)
			return respDatas;
		// 通过饭盒发送返回
		if(mCommType != -1)
			return respDatas;
		if(!DeviceConnect.mIsConnect || respDatas != null){
			return respDatas;
		}
		if(mComm == null || DeviceConnect.isReset){
			return respDatas;
		}
		// Only a silent Qpsk link falls back. A successful switch makes the BLE port current, and
		// the whole exchange is repeated over it by recursion.
		if(mComm.getCurPort() instanceof Qpsk){
			int retSwi = switchToBt();
			Utils.printLog(LOG_TAG, "ret = " + retSwi);
			if(retSwi == 0)
				respDatas =  sendAndReceive(data,receivePackageMark,waitsecond,timeout);
		}
		return respDatas;
	}

	//发送并接收数据
	public byte[] sendAndReceiveMessageWithHandshake(RequestPackage data, byte receivePackageMark,
													 long waitsecond) throws StickDeviceCodeException {
		// Fixes the post-ACK wait at 70000 ms, while waitsecond stays in seconds.
		return sendAndReceive(data,receivePackageMark,waitsecond,70000);
	}

	protected void sendBroadcast(String Broadcast){
		// Without a context nothing is sent. The action string is the whole message, with no
		// extras.
		if(mComm.mContext != null){
			Intent intent = new Intent();
			intent.setAction(Broadcast);
			mComm.mContext.sendBroadcast(intent);
		}
	}

	//发送消息
	protected boolean sendMessage(byte[] buf,int len){
		// With no current port nothing is sent and false is returned.
		if(mComm.getCurPort() == null)
			return false;

		// Before every Qpsk transmit, volume is raised, audio is routed to the headphones, and
		// music-stream focus is requested.
		if(mComm.getCurPort() instanceof Qpsk){
			mComm.mDeviceConnect.setMaxVolume();
			Utils.setAudioDeviceToHeadPhone();
			mComm.mLocalAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN);
		}
		return mComm.getCurPort().txMessage(buf,len);
	}

//	饭盒BLE
	protected int switchToBle(){
		Utils.printLog(LOG_TAG,"switchToBle begin");
		// The BLE driver is created, attached to the BLE port and initialised only on first use.
		if(mComm.mBTDriverBle == null ){
			mComm.mBTDriverBle = new MyBluetoothDriverBle(mComm.mContext, mComm.mCallBack);
			((cBlueToothBle)mComm.mPortBtBle).setmBTDriver(mComm.mBTDriverBle);

			mComm.mBTDriverBle.init();
		}
		BluetoothDevice bleDevice = getConnectDevice(mDevSn);
		// A device already connected under the serial number is tried first. If isConnect does not
		// return 0, the code falls through to a fresh scan.
		if(bleDevice != null){
			if(mComm.mBTDriverBle.isConnect(bleDevice.getAddress(),true,mCommType)== 0){
				mComm.setCurPort(mComm.mPortBtBle);
				Utils.printLog(LOG_TAG,"switchToBle end1");
				return 0;
			}
		}

		int ret = 0;
		Utils.printLog(LOG_TAG,"scanLeDevice----------->");
		ret = mComm.mBTDriverBle.scanLeDevice(mDevSn,mComm.getmCommType());
		// A negative scan result is returned as it is, without trying to connect.
		if(ret < 0){
			return ret;
		}

		ret = mComm.mBTDriverBle.connent();
		// Only a 0 from connent makes the BLE port current. Any other value is passed back
		// unchanged.
		if(ret == 0){
			mComm.setCurPort(mComm.mPortBtBle);
			Utils.printLog(LOG_TAG,"switchToBle end2");
			return 0;
		}
		Utils.printLog(LOG_TAG,"switchToBle ret = "+ret);
		return ret;
	}
	//	饭盒SPP
	protected int switchToBt(){
		Utils.printLog(LOG_TAG, "switchToBT...");
		// A non-zero openBT result stops here. Otherwise the result is whatever switchToBle
		// returns, where 0 means the BLE port is now current.
		int ret = mComm.openBT();
		Utils.printLog(LOG_TAG, "switchToBT...ret = " + ret);
		if(ret != 0)
			return ret;
		Utils.printLog(LOG_TAG, "android 版本号：" + Build.MODEL);
		ret = switchToBle();
		Utils.printLog(LOG_TAG, "switchToBle ret = " + ret);
		return ret ==0?0:ret;
	}

	//    设备初始化
	public byte getManufatureCode(final DssManager.OpenBluetoothCallBack callback,String sn){
		{
			// Same as the three-argument form, except that an unknown supplier sets the comm type
			// to -1.
			mDevSn=sn;
			boolean ble = mBluetoothAdapter.isEnabled();
			Utils.printLog(LOG_TAG, "getManufatureCode2 isEnabled = "+ble);
			PreferenceHelpers.getInstance(mComm.mContext)
					.setBoolean("key_blueooth_is_enabled",ble);
			byte suppier = mComm.getmSupplierCode();
			if(suppier != -1){
				return suppier;
			}else{
				mComm.setmCommType(-1);
				mComm.setCurPort(mComm.mModemQpsk);
				return -1;
			}
		}
	}
}
