package com.veldevik.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.melmetec.yqt.startup.driver.util.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class MyUsbDriver {

	private static final String LOG_TAG = "UsbDriver";

	/**
	 * The same action string is used for the permission PendingIntent and the receiver filter, so
	 * the grant result reaches mReceiver.
	 */
	private static final String ACTION_USB_PERMISSION = "com.android.usb.USB_PERMISSION";
	
	/**open usb device*/
	private UsbDeviceConnection mDeviceConnection;

	/**usb device*/
	private UsbDevice mUsbDevice;

	/**usb manager*/
	private UsbManager mUsbManager;

	/** usb receive data endpoint*/
	private UsbEndpoint mEpIn;

	/** usb send data endpoint*/
	private UsbEndpoint mEpOut;

	/**the device product id*/
	private static final int USB_PRODUCT_ID = 0x0201;

	/**the device vendor id*/
	private static final int USB_VENDOR_ID = 0x1D30;

	/**the max time of send data, if it's time out return */
	private static final int SEND_TIME_OUT = 2000;
	
	/**the max time of receive data, if it's time out return */
	private static final int READ_TIME_OUT = 60000;
	
	/**android has allowed the app to use usb*/
	private static final int ALLOW_USB_PERMISSION = 0;
	
	/**android has refused the app to use usb*/
	private static final int REFUSED_USB_PERMISSION = 1;
	
	private boolean mIsInsert = false;
	
	/**
	 * -1 means no answer yet; the receiver sets ALLOW_USB_PERMISSION or REFUSED_USB_PERMISSION
	 * once the system replies.
	 */
	private int mIsOpenPermission = -1;

	private Context mContext;

	/**listen the result of open permission and the usb connect or disconnect*/
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED))	{ //feedback insert the usb device
				Utils.printLog(LOG_TAG, "USB插入");

			}else if(action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED)){//feedback pull out the usb device
				Utils.printLog(LOG_TAG, "USB拔出");

			}else if (action.equals(ACTION_USB_PERMISSION)) { //feedback the app can use the usb device
				boolean isAuthorize = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
				if(isAuthorize){
					mIsOpenPermission = ALLOW_USB_PERMISSION;
				}else{
					mIsOpenPermission = REFUSED_USB_PERMISSION;
				}

			}

		}
	};

	public MyUsbDriver(Context context) {
		this.mContext = context;
		init();
	}

	private void getEndpoint(UsbDeviceConnection connection,
			UsbInterface usbInterface) {

		// Endpoint 1 is taken as OUT and endpoint 0 as IN; the device's endpoint order must match
		// this.
		if (usbInterface.getEndpoint(1) != null) {
			mEpOut = usbInterface.getEndpoint(1);
		}

		if (usbInterface.getEndpoint(0) != null) {
			mEpIn = usbInterface.getEndpoint(0);

		}

	}

	/**
	 * register broadcast 
	 */
	private void registerReceiver() {
		IntentFilter usbFilter = new IntentFilter();
		usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		usbFilter.addAction(ACTION_USB_PERMISSION);
		mContext.registerReceiver(mReceiver, usbFilter);

	}


	/**
	 * unregister broadcast
	 */
	public void deInit() {
		mContext.unregisterReceiver(mReceiver);
		
	}

	public void init() {

		mUsbManager = (UsbManager)   mContext.getSystemService(Context.USB_SERVICE);
		registerReceiver();

	}

	/**
	 * get the result of can use usb device with android system 
	 */
	public int isOpenPermission() {
		
		mUsbDevice = readDevice();
		if(mUsbDevice == null)
			return -21;  //The USB device was not inserted!
		
		// Returns 0 when permitted, -21 when the device is absent or removed while waiting, and
		// -22 when refused.
		PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);
		boolean bool = mUsbManager.hasPermission(mUsbDevice);
		if (!bool) {
			Utils.printLog(LOG_TAG, "has not permission");
			mIsOpenPermission = -1;
			mUsbManager.requestPermission(mUsbDevice, pi);
			// Blocks the calling thread, polling every 10 ms until the receiver records an answer
			// or the device disappears; the receiver runs on the context's main thread, so this
			// must not be called from it.
			for(;;){
				if(mIsOpenPermission == ALLOW_USB_PERMISSION || mIsOpenPermission == REFUSED_USB_PERMISSION){
					Utils.printLog(LOG_TAG, "mIsOpenPermission = " + mIsOpenPermission);
					break;
				}else{
					
					boolean isInsert = isUsbInsert();
					if(isInsert){
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}else{
						Utils.printLog(LOG_TAG, "USB 设备拔出");
						break;
					}
				}
			}
			
			if(!isUsbInsert())
				return -21;  //The USB device was not inserted!
			
			// Leaving the loop with the device still present means an answer arrived, so anything
			// other than a refusal counts as allowed.
			if(mIsOpenPermission == REFUSED_USB_PERMISSION){
				return -22;// USB permission denied
			}else{
				return 0;
			}
			
		} else {
			Utils.printLog(LOG_TAG, "has permission");
			return 0;
		}
	}
	
	
	/**
	 * determine whether usb is insert
	 */
	public boolean isUsbInsert() {
		UsbDevice device = readDevice();
		if(device == null)
			return false;
		else
			return true;
	}

	/**
	 * open the usb device
	 */
	public int openDevice() {
		//open the usb device
		UsbDeviceConnection tcon = mUsbManager.openDevice(mUsbDevice);
		if (tcon == null) {
			Utils.printLog(LOG_TAG, "UsbDeviceConnection == null");
			return -1;
		}
		//take the device interface
		boolean bool = tcon.claimInterface(mUsbDevice.getInterface(0), true);
		if (bool) {
			mDeviceConnection = tcon;
			//get the device endpoint
			getEndpoint(tcon, mUsbDevice.getInterface(0));

		} else {
			Utils.printLog(LOG_TAG, "connection.claimInterface = false");
			return -2;
		}

		return 0;
	}
	
	/**
	 * get device with the PID and VID 
	 * @return usb device
	 */
	public UsbDevice readDevice() {

		UsbDevice aUsbDevice = null;
		UsbDevice dev;
		HashMap<String, UsbDevice> deviceList = mUsbManager
				.getDeviceList();
		if (deviceList == null || deviceList.size() == 0)
			return aUsbDevice;
		Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
		while (deviceIterator.hasNext()) {
			dev = deviceIterator.next();
			// If several devices match both IDs, the last one iterated is returned.
			if (dev.getProductId() == USB_PRODUCT_ID
					&& dev.getVendorId() == USB_VENDOR_ID) {
				aUsbDevice = dev;

			}

		}
		return aUsbDevice;
	}

	public int write(byte[] buf) {
		Utils.printLog(LOG_TAG, "usb write 1");
		// Returns bytes sent or a negative value on failure or after the 2000 ms timeout;
		// openDevice must have succeeded first.
		int ret = mDeviceConnection.bulkTransfer(mEpOut, buf, buf.length, SEND_TIME_OUT); // ret = length

		Utils.printLog(LOG_TAG, "usb write 2");
		return ret;
	}


	public int read(byte[] buf, int len) {

		// Reads a frame in 64-byte packets; bytes 2 and 3 of the first packet hold the big-endian
		// content length, and the frame adds 6 header bytes.
		int packetLen = 64; //wire packet size is 64 bytes;
		byte[] recBuf = new byte[packetLen];

		Utils.printLog(LOG_TAG, "usb read 1");
		int ret = mDeviceConnection.bulkTransfer(mEpIn, recBuf,
				packetLen,READ_TIME_OUT);

		Utils.printLog(LOG_TAG, "usb read 2 ret = " + ret);
		if(ret > 0){

			Utils.printLog(LOG_TAG, "usb read data");
			Utils.printLogHex(recBuf, 0);

			int contentLen = (recBuf[2]&0xFF)<<8 | (recBuf[3]&0xFF);
			ret = contentLen;
			System.arraycopy(recBuf, 0, buf, 0, Math.min(packetLen, buf.length));

			// read the remaining packets of the frame
			for(int i = 0; i < (contentLen + 6 - 1)/packetLen; i++){
				Arrays.fill(recBuf, (byte)0);
				mDeviceConnection.bulkTransfer(mEpIn, recBuf,
						packetLen, READ_TIME_OUT);
				int offset = (i+1)* packetLen;
				if(offset < buf.length){
					System.arraycopy(recBuf, 0, buf, offset, Math.min(packetLen, buf.length - offset));
				}

			}

			// Packets past the end of buf are still drained from the device before the error
			// return.
			if(contentLen + 6 > buf.length){
				Utils.printLog(LOG_TAG, "usb read frame larger than buffer");
				return -1;
			}

		}else{
			return -1;
		}

		// Returns contentLen + 6 on success, e.g. 106; a failed first transfer and the oversize
		// check both return -1 directly.
		return ret + 6; //length + headlen

	}

}
