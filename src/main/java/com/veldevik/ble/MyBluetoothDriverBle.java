/*
 * Scans for a Bluetooth LE device by name, connects to it through UartConnect, and passes reads
 * and writes on to that connection. init must run first: it sets up the adapter, scanner, device
 * collections and broadcast receiver. scanLeDevice then blocks its caller until an exact name
 * match, the 20-second timeout, the adapter turning off or a reset flag; an empty name instead
 * collects numeric-named devices into a selection dialog. connent either waits for the user's pick
 * or takes the strongest-signal device, then calls isConnect with retries. Plain fields carry the
 * state shared by the calling thread, the scan callbacks, the receiver, the main-thread handler
 * and the dialog listeners.
 */
package com.veldevik.ble;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.melmetec.yqt.startup.driver.DeviceConnect;
import com.melmetec.yqt.startup.driver.util.ClsUtils;
import com.melmetec.yqt.startup.driver.util.Utils;
import com.melmetec.yqt.stickdevice.device.DssManager;
import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBluetoothDriverBle {
	private static final String LOG_TAG = "MyBluetoothDriverBle";
	/**
	 * Latest RSSI per device, keyed by device rather than name, so getBtAddress can pick the
	 * strongest signal.
	 */
	private Map<BluetoothDevice, Integer> mRssiMap;
	/**
	 * Scratch list that getBtAddress fills and sorts; it is emptied only when a new scan starts.
	 */
	private List<Integer> mRssiList;
	/**
	 * Names in discovery order; the dialog's ArrayAdapter is backed by this list, so index is a
	 * position in it.
	 */
	private List<String> mBtNameList = new ArrayList<String>();
	private BluetoothLeScanner mBluetoothLeScanner;
	private ArrayAdapter adapter;
	/**
	 * Maps a listed name to its device so connent can resolve the dialog choice.
	 */
	private Map<String, BluetoothDevice> mBtNameMap = new HashMap<String, BluetoothDevice>();
	private List<BluetoothDevice> mDeviceList;
	private ScanCallback leCallback;
	/**
	 * Set by the receiver on the write-start action; isConnect polls it to decide whether a
	 * connection succeeded.
	 */
	private boolean isWriteStart = false;
	/**
	 * Name to match exactly; an empty value switches scanning to list mode and selection through
	 * the dialog.
	 */
	private String mBtName = "";
	/**
	 * True while scanLeDevice is waiting; a match, stopLeScan or the timeout sets it false, which
	 * ends that wait.
	 */
	private boolean mIsStop = true;
	private Map<String, BluetoothDevice> mDeviceMap;
	/**
	 * Bond progress from the receiver: -1 reset, 0 bonding, 1 bonded, 2 none.
	 */
	private int isBonded = -1;
	private Context mContext;
	private boolean isConnect = false;
	private UartConnect mService;
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Set true by the worker thread once mService.connect returns; isConnect spins until then.
	 */
	private boolean flag = false;
	/**
	 * Set when the adapter turns off or stopping the scanner throws; ends the waits in
	 * scanLeDevice (-2) and connent.
	 */
	private boolean mIsCloseBt = false;
	private int mReadRet = -1;
	private AlertDialog alerDialog;
	private boolean isInit = false;
	/**
	 * Dialog selection as a position in mBtNameList, or -1 when nothing was picked.
	 */
	private int index = -1;
	/**
	 * Set by a dialog item, the close button or deInit; releases the selection wait in connent.
	 */
	private boolean mCloseDialog = false;
	/**
	 * Scan timeout in milliseconds (20 s).
	 */
	private static final long SCAN_PERIOD = 20000;
	private Handler mHandler;
	private Runnable mScanTimeout;
	private DssManager.ShowDialogCallBack mCallback;
	private int mCommType = -1;
	private static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
	private final int SHOW_DIALOG = 1;
	private final int DISMISS_DIALOG = 2;

	public MyBluetoothDriverBle(Context context, DssManager.ShowDialogCallBack mCallback) {
		this.mContext = context;
		this.mCallback = mCallback;
		// Bound to the main looper, so dialog creation and show run on the UI thread whatever
		// thread calls showDevicesDialog.
		mHandler = new Handler(context.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == SHOW_DIALOG) {
					Activity activity = (Activity) msg.obj;
					initDialog(activity);
					Utils.printLog(LOG_TAG,
							"alerDialog.isShowing() = "
									+ alerDialog.isShowing());
					// Shows only when at least one name is listed; repeated messages reuse the
					// dialog that initDialog already built.
					if (alerDialog != null && !alerDialog.isShowing()
							&& mBtNameList.size() > 0) {
						Utils.printLog(LOG_TAG, "showDialog...");
						alerDialog.show();
					}
				}
			}
		};
	}

	/**
	 * 广播接收监听
	 **/
	private final BroadcastReceiver UARTStatusChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			// Updates the connection, bond, adapter and write-start fields that the blocking loops
			// in this class read.
			final String action = intent.getAction();
			if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED")) {

				Utils.printLog(LOG_TAG, "连接成功--->");
			}

			if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED")) {
				Utils.printLog(LOG_TAG, "断开连接--->");
				// Clearing isConnect makes the next connect() call go through its
				// disconnect-and-retry path again.
				isConnect = false;
			}

			if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED")) {

			}

			if (action.equals("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE")) {
				Utils.printLog(LOG_TAG, "读到数据");
			}
			if (action.equals(ACTION_PAIRING_REQUEST)) {
				final BluetoothDevice btDevice = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				Utils.printLog(LOG_TAG,
						"PAIRING_REQUEST Device.Name:" + btDevice.getName());
				Utils.printLog(LOG_TAG,
						"PAIRING_REQUEST Device.address:"
								+ btDevice.getAddress());
				// An unbonded device is only logged; otherwise the confirmation runs on a new
				// thread after 1 s, so onReceive does not sleep.
				if (btDevice.getBondState() == BluetoothDevice.BOND_NONE) {
					try {
						Utils.printLog(LOG_TAG, "not bond set passkey");
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					Utils.printLog(LOG_TAG, "bond set passkey");
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								Thread.sleep(1000);
								ClsUtils.setPairingConfirmation(
										btDevice.getClass(), btDevice);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
				}
			}
			// From here the checks form one else-if chain; the checks above are separate ifs, each
			// tested in turn.
			if (action.equals("35")) {
				Utils.printLog(LOG_TAG, "收发连接失败");
			} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				switch (device.getBondState()) {
				case BluetoothDevice.BOND_BONDING:
					isBonded = 0;
					Utils.printLog(LOG_TAG, "正在配对......");
					break;
				case BluetoothDevice.BOND_BONDED:
					isBonded = 1;
					Utils.printLog(LOG_TAG, "完成配对");
					break;
				case BluetoothDevice.BOND_NONE:
					isBonded = 2;
					isConnect = false;
					Utils.printLog(LOG_TAG, "取消配对");
				// BOND_NONE falls through into default, which only breaks.
				default:
					break;
				}
			}

			else if (intent.getAction().equals(
					BluetoothAdapter.ACTION_STATE_CHANGED)) {
				// A missing extra gives -1, which matches no case.
				int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
				switch (state) {
				case BluetoothAdapter.STATE_OFF:
					// Only on that model does STATE_OFF set mIsCloseBt; every model sets it on
					// STATE_TURNING_OFF.
					if (Build.MODEL.equals("SM-N7506V")) {
						mIsCloseBt = true;
					}
					break;
				case BluetoothAdapter.STATE_ON:
					Utils.printLog(LOG_TAG, "STATE_ON");
					break;
				case BluetoothAdapter.STATE_TURNING_ON:
					Utils.printLog(LOG_TAG, "蓝牙打开");
					break;
				case BluetoothAdapter.STATE_TURNING_OFF:
					Utils.printLog(LOG_TAG, "蓝牙关闭");
					mIsCloseBt = true;
					break;
				default:
					break;
				}
			} else if (action.equals("action.write.start")) {
				isWriteStart = true;
			}

		}
	};

	/**
	 * The receiver only gets actions listed here, so a new action checked in onReceive must also
	 * be added to this filter.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE");
		intentFilter.addAction("35");
		intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		intentFilter.addAction(ACTION_PAIRING_REQUEST);
		intentFilter.addAction("action.write.start");
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		return intentFilter;
	}

	/**
	 * 连接扫描到的蓝牙适配器
	 * 
	 * @param device
	 */

	public boolean connect(BluetoothDevice device) {
		// On one model the bond is dropped first. When already connected this returns true at
		// once; otherwise it disconnects, removes the bond and tries isConnect up to twice.
		// Example: -20 then 0 stores and returns true.
		if (Build.MODEL.equals("SM-G9006W")) {
			try {
				ClsUtils.removeBond(device.getClass(), device);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!isConnect) {
			try {
				Utils.printLog(LOG_TAG, "removeBond...");
				mService.disconnect();
				ClsUtils.removeBond(device.getClass(), device);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Passing false makes isConnect wait for the write-start broadcast; its -20 timeout
			// counts as a failure here like any nonzero code.
			int connectRet = isConnect(device.getAddress(), false, mCommType);
			Utils.printLog(LOG_TAG, "connectRet = " + connectRet);
			if (connectRet != 0) {
				connectRet = isConnect(device.getAddress(), false, mCommType);
			}
			if (connectRet != 0) {
				isConnect = false;
			} else {
				isConnect = true;
			}
		}
		return isConnect;
	}

	public int connent() {
		int connectRet = -1;
		// With no target name, the user picks from the dialog. This loop polls every 5 ms until
		// the dialog closes (0), Bluetooth turns off (-2) or a reset is flagged (-3). Only a
		// closed dialog with an index set leads to a connect; pressing close leaves index at -1,
		// so the result is -1.
		if (TextUtils.isEmpty(mBtName)) {
			int selectedIndex = -1;
			while (true) {
				if (mCloseDialog) {
					selectedIndex = 0;
					break;
				}
				if (mIsCloseBt) {
					selectedIndex = -2;
					break;
				}
				if (DeviceConnect.isReset) {
					selectedIndex = -3;
					break;
				}
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			if (index != -1 && selectedIndex >= 0) {
				boolean isConnecty = connect(mBtNameMap.get(mBtNameList
						.get(index)));
				if (isConnecty) {
					connectRet = 0;
				} else {
					connectRet = -1;
				}
			}
			return connectRet;
		}
		// With a target name, the device with the highest recorded RSSI is used.
		BluetoothDevice btDevice = getBtAddress();
		if (btDevice == null) {
			Utils.printLog(LOG_TAG, "connect driver = null");
			return -1;
		}

		String address = btDevice.getAddress();

		Utils.printLog(LOG_TAG, "connect name------>" + btDevice.getName());
		Utils.printLog(LOG_TAG, "connect address------>" + address);
		Utils.printLog(LOG_TAG, "connect service------>" + mService);

		if (Build.MODEL.equals("SM-G9006W")) {
			try {
				ClsUtils.removeBond(btDevice.getClass(), btDevice);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Up to three attempts, with removeBond (disconnect, unbond, 500 ms pause) before each
		// retry.
		connectRet = isConnect(address, false, mCommType);
		if (connectRet != 0) {
			removeBond(btDevice);
			connectRet = isConnect(address, false, mCommType);
			if (connectRet != 0) {
				removeBond(btDevice);
				connectRet = isConnect(address, false, mCommType);
			}
			boolean isBond = false;

			// Only the last attempt's code counts: -1, -1, -20 returns -20. Any other failure
			// unbonds again and returns -19 if a device with this name is still among the
			// adapter's bonded devices, else -1.
			if (connectRet == -20) {
				return -20;
			}
			if (connectRet != 0) {
				removeBond(btDevice);
				isBond = isBond(btDevice.getName());
				return isBond ? -19 : -1;
			}
		}
		// Reached when any attempt returned 0.
		return 0;
	}

	private void removeBond(BluetoothDevice device) {
		// Exceptions are swallowed so a failed unbond does not stop the retry loop in connent; the
		// 500 ms sleep spaces out the next attempt.
		try {
			Utils.printLog(LOG_TAG, "removeBond...");
			mService.disconnect();
			ClsUtils.removeBond(device.getClass(), device);
			Thread.sleep(500);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 反初始化
	 * 
	 * @param mIsOff
	 */

	public void deInit(boolean mIsOff) {
		// Acts only after init. mCloseDialog is set first so a waiting connent returns.
		// Dialog.dismiss does nothing while the private mShowing field is false, so it is forced
		// true before dismissing.
		try {
			Utils.printLog(LOG_TAG, "deInit----->isInit = " + isInit);
			if (isInit) {
				mCloseDialog = true;
				if (alerDialog != null) {
					Utils.printLog(LOG_TAG, "alerDialog.isShowing() = "
							+ alerDialog.isShowing());
					try {
						Field field = alerDialog.getClass().getSuperclass()
								.getDeclaredField("mShowing");
						field.setAccessible(true);
						field.set(alerDialog, true);
					} catch (Exception e) {
						e.printStackTrace();
					}
					alerDialog.dismiss();
					alerDialog = null;
				}
				Utils.printLog(LOG_TAG, "deInit...");
				Utils.printLog(LOG_TAG, "stopLeScan 91");
				mContext.unregisterReceiver(UARTStatusChangeReceiver);
				// For comm type 10 the disconnect is skipped; deInit on the service still runs.
				if (mCommType != 10) {
					mService.disconnect();
				}
				mService.deInit();
				mService = null;
				isInit = false;
				// The adapter is disabled only when mIsOff is false.
				if (!mIsOff) {
					mBluetoothAdapter.disable();
				}
				// Every step shares the outer try, so an exception stops all later steps, this
				// stopLeScan included.
				stopLeScan();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 断开连接
	 */

	public void disconnect() {
		// Valid only between init and deInit; mService is null outside that window.
		mService.disconnect();
	}

	public int getStickDeviceState() {
		if (mService != null) {
			return mService.getStickDeviceState();
		}
		// -2 signals that init has not run or deInit has cleared the service.
		return -2;
	}

	/**
	 * 初始化
	 */

	public void init() {
		Utils.printLog(LOG_TAG, "init...");
		// Must run before scanLeDevice and connent, which use the service and clear the
		// collections created here.
		mService = UartConnect.getInstance(mContext);
		BluetoothManager mBluetoothManager = (BluetoothManager) mContext
				.getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = mBluetoothManager.getAdapter();
		// The scanner is fetched only on API 21+; older releases scan through adapter.startLeScan
		// instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
		}
		mDeviceList = new ArrayList<BluetoothDevice>();
		mDeviceMap = new HashMap<String, BluetoothDevice>();
		mRssiMap = new HashMap<BluetoothDevice, Integer>();
		mRssiList = new ArrayList<Integer>();

		// On API 33+ the receiver is registered as not exported, so it takes broadcasts from the
		// system and this app but not from other apps.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(UARTStatusChangeReceiver,
					makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(UARTStatusChangeReceiver,
					makeGattUpdateIntentFilter());
		}
		isInit = true;
	}

	/***
	 * 判断是否连接
	 * 
	 * @param address
	 * @param isConnection
	 * @param connectType
	 */

	public int isConnect(final String address, final boolean isConnection,
			final int connectType) {
		// Returns -1 before init. The flags below are reset so values from an earlier attempt
		// cannot satisfy this one.
		if (mService == null) {
			return -1;
		}
		mCommType = connectType;
		isConnect = false;
		isWriteStart = false;
		isBonded = -1;
		flag = false;
		// mService.connect runs on a new thread while this thread polls flag every 5 ms, so the
		// caller blocks until connect returns, with no timeout here.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Utils.printLog(LOG_TAG, "connect...begin");
				isConnect = mService.connect(address, isConnection, mCommType);
				flag = true;
				Utils.printLog(LOG_TAG, "connect...end");
			}
		}).start();
		while (!flag) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		Utils.printLog(LOG_TAG, "isConnect = " + isConnect);
		if (isConnect) {
			// With isConnection false, the attempt succeeds only if the write-start broadcast
			// arrives within 10000 ms; otherwise it returns -20. Example: connect returns true and
			// the broadcast comes 3 s later, so the loop breaks, the thread sleeps 1 s and the
			// call returns 0.
			if (!isConnection) {
				long endTime = System.currentTimeMillis() + 10000;

				boolean isWriteStartTimeOut = false;
				// 判断是否成功配对
				while (System.currentTimeMillis() < endTime) {
					if (isWriteStart) {
						isConnect = true;
						Utils.printLog(LOG_TAG, "write start");
						isWriteStartTimeOut = true;
						break;
					}

					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (!isWriteStartTimeOut) {
					isConnect = false;
					Utils.printLog(LOG_TAG, "bonded time out");
					return -20;
				}

			}
			try {
				// Holds the caller 1 s after a successful connect before returning 0.
				if (isConnect) {
					Thread.sleep(1000);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return isConnect ? 0 : -1;

		}

		return isConnect ? 0 : -1;
	}

	/***
	 * 接收数据
	 * 
	 * @param mOutBuffer
	 * @param mOutLength
	 * @throws StickDeviceCodeException
	 */

	public int read(byte[] mOutBuffer, int mOutLength)
			throws StickDeviceCodeException {
		// The result is also kept in mReadRet.
		flag = false;
		mReadRet = mService.read(mOutBuffer, mOutLength);
		return mReadRet;
	}

	public int readWithoutLinkLayer(byte[] mOutBuffer, int mOutLength)
			throws StickDeviceCodeException {
		return mService.readWithoutLinkLayer(mOutBuffer, mOutLength);
	}

	/**
	 * 开始扫描蓝牙适配器
	 * 
	 * @param mBtName
	 * @param mCommType
	 */

	public int scanLeDevice(String mBtName, final int mCommType) {
		// Results: -13 without BLE support, -2 if Bluetooth closes or stopping the scanner fails,
		// -7 on reset, 0 when any device was recorded, -4 otherwise.
		Utils.printLog(LOG_TAG, "搜索蓝牙4.0，mLeScanCallback = " + mLeScanCallback);
		if (!mContext.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {

			Utils.printLog(LOG_TAG, "不支持蓝牙");
			return -13;
		}

		this.mBtName = mBtName;
		this.mCommType = mCommType;
		Utils.printLog(LOG_TAG, "mBtName = " + this.mBtName);

		// Resets per-scan state; mIsStop true keeps the wait loop below running.
		mIsStop = true;
		mIsCloseBt = false;
		mCloseDialog = false;
		mDeviceList.clear();
		mDeviceMap.clear();
		mRssiMap.clear();
		mRssiList.clear();
		mBtNameList.clear();
		mBtNameMap.clear();
		index = -1;

		Utils.printLog(LOG_TAG, "startLeScan...");

		try {
			Thread.sleep(500);
		} catch (InterruptedException e2) {
			e2.printStackTrace();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// A new callback is built for each scan and stored in leCallback, which stopLeScan
			// stops, so stopping targets the latest scan.
			leCallback = new ScanCallback() {

				@Override
				public void onScanFailed(int errorCode) {
					super.onScanFailed(errorCode);
					Utils.printLog(LOG_TAG, "搜索失败");
				}

				@Override
				public void onScanResult(int callbackType, ScanResult result) {
					super.onScanResult(callbackType, result);

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

						BluetoothDevice device = result.getDevice();
						Utils.printLog(LOG_TAG,
								"device.getName = " + device.getName()
										+ "---mBtName = " + MyBluetoothDriverBle.this.mBtName
										+ "---rssi = " + result.getRssi());
						// On an exact match the scan stops and mIsStop goes false, ending the wait
						// with result 0; if stopScan throws, mIsCloseBt ends it with -2.
						if (device.getName() != null
								&& device.getName().equals(MyBluetoothDriverBle.this.mBtName)) {
							try {
								mBluetoothLeScanner.stopScan(leCallback);
							} catch (Exception e) {
								mIsCloseBt = true;
								return;
							}

							addDevice(device, result.getRssi());
							mIsStop = false;
							Utils.printLog(LOG_TAG, "search stop...mIsStop = "
									+ mIsStop);

						} else {
							// In list mode, names that Utils.isNumberString accepts are recorded
							// and the dialog refreshed. Scanning goes on until the timeout or a
							// dialog action calls stopLeScan.
							if (device.getName() != null
									&& Utils.isNumberString(device.getName(),
											10)
									&& TextUtils.isEmpty(MyBluetoothDriverBle.this.mBtName)) {
								Utils.printLog(LOG_TAG,
										"scanLeDevice showDialog...");
								addDevice(device, result.getRssi());
								if (!mCloseDialog) {
									if (mCallback != null) {
										mCallback.showDialog();
									}
									if (adapter != null) {
										adapter.notifyDataSetChanged();
									}
								}
							}
						}
					}
				}
			};
			mBluetoothLeScanner.startScan(leCallback);
			Utils.printLog(LOG_TAG, "startScan...");
		} else {
			boolean isStar = mBluetoothAdapter.startLeScan(mLeScanCallback);
			Utils.printLog(LOG_TAG, "startLeScan...");
			Utils.printLog(LOG_TAG, "isStar = " + isStar);
		}
		// Cancels any earlier timeout so it cannot stop this new scan early.
		if (mScanTimeout != null) {
			mHandler.removeCallbacks(mScanTimeout);
		}
		mScanTimeout = new Runnable() {

			@Override
			public void run() {
				// 停止扫描
				try {
					// After a match mIsStop is already false, so a late timeout does nothing.
					if (mIsStop) {
						Utils.printLog(LOG_TAG, "stopLeScan...");
						stopLeScan();
						mIsStop = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					mIsCloseBt = true;
				}
			}
		};
		mHandler.postDelayed(mScanTimeout, SCAN_PERIOD);

		// Polls every 5 ms. The timeout runs on the main looper, so calling this from the main
		// thread would keep that timeout from running while the loop waits.
		while (true) {
			if (mIsCloseBt) {
				break;
			}

			if (DeviceConnect.isReset) {
				break;
			}
			if (!mIsStop) {
				break;
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Bluetooth closing is checked before reset, so when both hold the result is -2.
		if (mIsCloseBt) {
			return -2;
		}
		Utils.printLog(LOG_TAG, "mDeviceList.size() = " + mDeviceList.size());
		if (DeviceConnect.isReset) {
			return -7;
		} else {
			if (mDeviceList.size() > 0) {
				return 0;
			} else {
				return -4;
			}
		}
	}

	/**
	 * 搜索4.0适配器回调
	 */

	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi,
				final byte[] scanRecord) {
			Utils.printLog(LOG_TAG, "正在搜索 111 device.getName()1 = "
					+ device.getName() + "---rssi = " + rssi + "btName = "
					+ mBtName);

			// Pre-API-21 callback with the same match and list-mode rules as the ScanCallback
			// above.
			if (device.getName() != null
					&& device.getName().equals(mBtName)) {
				Utils.printLog(LOG_TAG, "stopLeScan 319");
				mBluetoothAdapter.stopLeScan(mLeScanCallback);
				addDevice(device, rssi);
				mIsStop = false;
			} else {
				if (device.getName() != null
						&& Utils.isNumberString(device.getName(), 10)
						&& TextUtils.isEmpty(mBtName)) {
					addDevice(device, rssi);
					Utils.printLog(LOG_TAG,
							"----------------->mCloseDialog = " + mCloseDialog
									+ "---mBtNameList.size() = "
									+ mBtNameList.size());
					if (!mCloseDialog) {
						if (mCallback != null) {
							mCallback.showDialog();
						}
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
				}
			}

		}
	};

	public void showDevicesDialog(Activity mActivity) {
		// Posts to the main-thread handler, so any thread may call this.
		Message msg = new Message();
		msg.what = SHOW_DIALOG;
		msg.obj = mActivity;
		mHandler.sendMessage(msg);
	}

	/**
	 * 向适配器写数据
	 * 
	 * @param sendData
	 */

	public int write(byte[] sendData) {

		// The return code comes straight from UartConnect's writeRXCharacteristic.
		return mService.writeRXCharacteristic(sendData);
	}

	/**
	 * 停止扫描
	 */

	private void stopLeScan() {
		// mIsStop is cleared before stopping, so the wait loops end even if the stop call then
		// throws.
		mIsStop = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mBluetoothLeScanner.stopScan(leCallback);
		} else {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
	}

	private void addDevice(BluetoothDevice device, int rssi) {
		// Devices are de-duplicated by name, but RSSI is stored for every report, keyed by device.
		// A repeated report of a known device updates its RSSI and leaves the lists unchanged.
		boolean deviceFound = false;
		/**
		 * 根据设备名称进行去重
		 */
		for (BluetoothDevice listDev : mDeviceList) {
			// Callers only pass devices whose name is non-null, so every listed device has one.
			if (listDev.getName().equals(device.getName())) {
				deviceFound = true;
				break;
			}
		}
		mRssiMap.put(device, rssi);
		// 将设备名称加入到mBtNameList。用于提供给Dialog显示
		if (!deviceFound) {
			mDeviceList.add(device);
			mBtNameList.add(device.getName());
			mBtNameMap.put(device.getName(), device);
			mDeviceMap.put(device.getName(), device);

		}
	}

	/**
	 * 选择信号最好的设备
	 */

	private BluetoothDevice getBtAddress() {
		// Example: RSSI values -70, -55 and -80 sort to [-80, -70, -55], so the device at -55
		// wins; ties go to whichever key HashMap iteration reaches first. The Integer is unboxed
		// for the == test, so values compare numerically.
		BluetoothDevice result = null;
		if (mRssiMap.size() == 0) {
			return null;
		}
		for (Integer value : mRssiMap.values()) {
			mRssiList.add(value);
		}
		Collections.sort(mRssiList);
		int maxValue = mRssiList.get(mRssiList.size() - 1);
		for (BluetoothDevice key : mRssiMap.keySet()) {
			if (mRssiMap.get(key) == maxValue) {
				result = key;
				break;
			}
		}
		return result;
	}

	private boolean isBond(String findDeviceName) {
		// Matches by name against the adapter's current bonded devices; connent uses it to choose
		// -19 over -1.
		Object[] obj = mBluetoothAdapter.getBondedDevices().toArray();
		boolean isBond = false;
		for (int i = 0; i < obj.length; i++) {
			if (findDeviceName.equals(((BluetoothDevice) obj[i]).getName())) {
				isBond = true;
				break;
			}
		}

		return isBond;
	}

	private boolean isBond(BluetoothDevice device, Object[] obj) {
		boolean isBond = false;
		for (int i = 0; i < obj.length; i++) {
			if (((BluetoothDevice) obj[i]).getAddress().equals(
					device.getAddress())) {
				isBond = true;
				break;
			}
		}
		return isBond;
	}

	private void initDialog(final Activity activity) {
		// Built once and reused. The adapter wraps mBtNameList, so notifyDataSetChanged shows
		// names added later. The dialog is not cancelable, so it closes only through its items,
		// buttons or deInit.
		if (alerDialog == null) {
			adapter = new ArrayAdapter<String>(activity,
					android.R.layout.select_dialog_item, mBtNameList);
			alerDialog = new AlertDialog.Builder(activity)
					.setTitle("请选择密码器")
					.setSingleChoiceItems(adapter, 0,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										// Records the pick, forces mShowing true so dismiss takes
										// effect, and sets mCloseDialog to release connent.
										index = which;
										// 利用Java的反射特性将mShowing变量设为true，表示对话框已显示
										Field field = dialog.getClass()
												.getSuperclass()
												.getDeclaredField("mShowing");
										field.setAccessible(true);
										field.set(dialog, true);
									} catch (Exception e) {
										e.printStackTrace();
									}

									mCloseDialog = true;
									stopLeScan();
									alerDialog.dismiss();
								}
							})
					.setPositiveButton("停止搜索",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Stops scanning, then forces mShowing false so the dismiss
									// that follows a button click does nothing and the dialog
									// stays open for a pick.
									try {
										stopLeScan();
										Field field = dialog.getClass()
												.getSuperclass()
												.getDeclaredField("mShowing");
										field.setAccessible(true);
										// 将mShowing变量设为false，表示对话框已关闭
										field.set(dialog, false);
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							})
					.setNegativeButton("关闭", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							Utils.printLog(LOG_TAG, "cancel connect");
							// Sets mCloseDialog with index still -1, so connent returns -1; also
							// broadcasts action "37".
							mCloseDialog = true;
							stopLeScan();
							sendBroadcast("37");
							try {
								Field field = dialog.getClass()
										.getSuperclass()
										.getDeclaredField("mShowing");
								field.setAccessible(true);
								field.set(dialog, true);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).setCancelable(false).create();
			Utils.printLog(LOG_TAG, "create dialog...");
		}
	}

	private void sendBroadcast(String action) {
		// Does nothing when no context is held.
		if (mContext != null) {
			Intent intent = new Intent();
			intent.setAction(action);
			mContext.sendBroadcast(intent);
		}
	}

}
