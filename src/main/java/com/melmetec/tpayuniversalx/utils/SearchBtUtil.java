/*
 * Keeps one shared object that starts and stops Bluetooth LE scans through
 * BluetoothAdapter.startLeScan and stopLeScan, reporting found devices to the stored
 * LeScanCallback. getInstance creates it on first use and afterwards only swaps in the new
 * callback. scanLeDevice looks up the adapter on every call and returns silently on devices
 * without the BLE feature.
 */
package com.melmetec.tpayuniversalx.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** 
 * 搜索蓝牙的util类
 */
public class SearchBtUtil {
	
	private static SearchBtUtil mSearchBtUtil;
	
    private static final String LOG_TAG = SearchBtUtil.class.getSimpleName();
    public static final int MAX_RSSI = -80;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mBluetoothLeScanner;
    private BluetoothAdapter.LeScanCallback mLeScanCallback;

	
    public SearchBtUtil(BluetoothAdapter.LeScanCallback callback) {
		mLeScanCallback = callback;
	}
    
    
    /**
     * Later calls reuse the first instance, so scan results go to the callback passed most
     * recently.
     */
    public static SearchBtUtil getInstance(BluetoothAdapter.LeScanCallback callback){
    	if(mSearchBtUtil==null){
    		mSearchBtUtil = new SearchBtUtil(callback);
    	}else{
    		mSearchBtUtil.setmLeScanCallback(callback);
    	}
    	return mSearchBtUtil;
    }
    
    
    private void init(Context context){
		final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // A BluetoothLeScanner is obtained only from API 21 onward, so it stays null on older
        // releases.
        if(Build.VERSION.SDK_INT>=21){
            mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        }
    }
    
	public BluetoothAdapter.LeScanCallback getmLeScanCallback() {
		return mLeScanCallback;
	}


	public void setmLeScanCallback(BluetoothAdapter.LeScanCallback mLeScanCallback) {
		this.mLeScanCallback = mLeScanCallback;
	}


	public void scanLeDevice(Context context) {
        // Skip scanning if the device does not support Bluetooth LE.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return;
        }
        init(context);
        mBluetoothAdapter.startLeScan(mLeScanCallback);
    }
    
    public void stopLeScan() {
		// The adapter is set only inside scanLeDevice after the BLE check, so calling this before
		// any scan does nothing.
		if (mBluetoothAdapter != null) {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
	}
    
}
