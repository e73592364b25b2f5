/*
 * Starts a Bluetooth LE scan and checks each named device it finds. scanLeDevice first checks that
 * the device supports BLE, then calls init to fetch the adapter and, on API 21 and later, the LE
 * scanner. It then starts a scan through leCallback on API 21+, or mLeScanCallback on older
 * releases. Both callbacks log the device name and pass non-null names to a digits-only check of
 * at most 10 characters. stopLeScan reads the fields that init sets, so it must run after
 * scanLeDevice.
 */
package com.veldevik.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.melmetec.yqt.startup.driver.util.Utils;

public class SearchBt {

	private static final int MAX_RSSI = -80;
	private static final String LOG_TAG = "SearchBt";

	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothLeScanner mBluetoothLeScanner;

	/**
	 * Used on API 21+; stopLeScan passes this same instance so the platform can match the running
	 * scan.
	 */
	ScanCallback leCallback = new ScanCallback() {

		@Override
		public void onScanFailed(int errorCode) {
			super.onScanFailed(errorCode);
			Log.e(LOG_TAG, "搜索失败");
		}

		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			super.onScanResult(callbackType, result);
			if (Build.VERSION.SDK_INT >= 21) {
				BluetoothDevice device = result.getDevice();
				Log.i(LOG_TAG, "device.getName = " + device.getName());
				if (device.getName() != null) {
					isNumberString(device.getName(), 10);
				}
			}
		}
	};

	/**
	 * A later scanLeDevice call replaces both fields.
	 */
	private void init(Context context) {
		BluetoothManager mBluetoothManager = (BluetoothManager)
				context.getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = mBluetoothManager.getAdapter();
		if (Build.VERSION.SDK_INT >= 21) {
			mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
		}
	}

	/**
	 * The version branch matches scanLeDevice, so each scan is stopped through the callback type
	 * that started it.
	 */
	private void stopLeScan() {
		if (Build.VERSION.SDK_INT >= 21) {
			mBluetoothLeScanner.stopScan(leCallback);
		} else {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
	}

	/**
	 * Accepts only names of 1 to max ASCII digits, e.g. "0123" with max 10 gives true, "12a" fails
	 * at 'a', and "" or an 11-digit name fails the length test.
	 */
	public boolean isNumberString(String name, int max) {
		if (name == null || name.length() <= 0 || name.length() > max)
			return false;
		for (int i = 0; i < name.length(); i++) {
			if (name.charAt(i) < '0' || name.charAt(i) > '9')
				return false;
		}
		return true;
	}

	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
			Log.i(LOG_TAG, "正在搜索 device.getName() = " + device.getName() + "---rssi = " + rssi);
			if (device.getName() != null) {
				Utils.isNumberString(device.getName(), 10);
			}

		}
	};

	public void scanLeDevice(Context context) {
		if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			Utils.printLog(LOG_TAG, "不支持蓝牙");
			return;
		}
		init(context);
		if (Build.VERSION.SDK_INT >= 21) {
			// getBluetoothLeScanner returns null while Bluetooth is off, so the scan is skipped.
			if (mBluetoothLeScanner == null) {
				Utils.printLog(LOG_TAG, "蓝牙未开启");
				return;
			}
			mBluetoothLeScanner.startScan(leCallback);
		} else {
			mBluetoothAdapter.startLeScan(mLeScanCallback);
		}

	}
}
