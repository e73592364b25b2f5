/*
 * Bracelet adapter built on MelmetecManufacturer. initComm connects through initDssSdk. On success
 * it may resync the transaction bill-type config when the device's version differs from the stored
 * one, then marks the adapter initialised and records the connection type and SN. Both outcomes
 * are packed into a four-slot array and sent through the callback.
 */
package com.melmetec.dss.manufacturer;

import android.app.Activity;
import android.content.Context;

import com.melmetec.dss.device.DeviceConstants;
import com.melmetec.dss.message.DssSharePereferenceUtils;
import com.melmetec.dss.operation.DssOperation;
import com.melmetec.dss.sdkcode.YqtSDKError;
import com.melmetec.tchat.extendInterface.dss.DssCallBack;
import com.melmetec.tchat.extendInterface.dss.DssResponseData;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.yqt.stickdevice.beans.BillType;
import com.melmetec.yqt.stickdevice.beans.SettingParams;
import com.melmetec.yqt.stickdevice.device.DssManager;

import java.util.List;

/**
 * Bracelet variant of MelmetecManufacturer. It overrides initComm to connect over Bluetooth and
 * report the result, always through the callback.
 */
public class MelmetecBraceletManufacturer extends MelmetecManufacturer {

	/**
	 * 
	 * @param context
	 * @param dssOperation
	 */
	public MelmetecBraceletManufacturer(Context context,
			DssOperation dssOperation) {
		super(context, dssOperation);
	}

	@Override
	public boolean checkBbState() {
		// Reports not logged in whatever the connection state.
		return false;
	}
	
	/**
	 * 初始化蓝牙
	 */
	public void initComm(DssManager.OpenBluetoothCallBack showReopenDialogCallBack,
			int currentTimeoutTime, int previousConnectserviceType,
			int curSystemTransType, String bluetoothAddress, Activity activity,
			final DssCallBack dssCallBack) {
		// Slots: [0] success flag, [1] message, [2] raw status code, [3] true on every path.
		Object[] result = new Object[4];

		// Zero means connected; the same 10 is later stored in connectSuccessType on success.
		int bluetooth_dss_status = initDssSdk(showReopenDialogCallBack, currentTimeoutTime, 10, bluetoothAddress);
		// 0成功; -0x01是连接失败：
		if (bluetooth_dss_status == 0) {
			// 当前系统配置(系统参数设置号)
			int localTransVersion = -1;
			// 从蓝牙返回
			SettingParams settingParams = getSettingParams();
			// The config sync runs only for a positive transaction type and only when the device
			// returned settings.
			if (curSystemTransType > 0 && settingParams != null) {

				// Example: the device reports version 3 and the stored version for this type is 5;
				// they differ, so the bill types are rewritten.
				localTransVersion = Integer
						.valueOf(settingParams.getTransConfigVersion());
				// 当前选择的银行类型 发起交易传入 当前银行类型
				int currentBankTypeVersion = getBillTypVersion(curSystemTransType);

				// 存储设备信息到本地
				DssSharePereferenceUtils.saveDssSystemInfo(mDssMgr.getSystemInfo());

				// 如果本地保存的系统配置版本号不等于当前的返回的系统配置版本号，则需要重新获取当前银行类型
				if (currentBankTypeVersion != localTransVersion) {

					List<BillType> tempBillTypes = getListBillType(curSystemTransType);
					// A null or empty list skips the update even when the versions differ.
					if(tempBillTypes != null && tempBillTypes.size() > 0){
						
						updateSysTransConfig(getListBillType(curSystemTransType), false, currentBankTypeVersion);
					}
				}
			}
			// Must come before the next two assignments, because setDss_status resets
			// connectSuccessType to -1 and lastConnectBBsn to empty.
			setDss_status(DeviceConstants.DEVICE_INITED);

			// 记录连接成功时状态
			connectSuccessType = 10;
			lastConnectBBsn = getDssSn();
			result[0] = true;
			result[1] = YqtSDKError.DSS_NAME + CPResourceUtil.getStringContent("dss_manufacturer_init_success");// 蓝牙连接成功
		} else {
			result[0] = false;
			// Known codes get a localized message with the device name; any other code leaves
			// result[1] null.
			switch (bluetooth_dss_status) {
			case -1:
				result[1] = String.format(CPResourceUtil
						.getStringContent("dss_manufacturer_error_bt_connect_fail"),
						YqtSDKError.DSS_NAME);
				break;
			case -6:
				String string= CPResourceUtil.getStringContent("dss_manufacturer_error_no_permission");
				result[1] = String.format(string,YqtSDKError.DSS_NAME,YqtSDKError.DSS_NAME);
				break;
			case -2:
				result[1] = String.format(CPResourceUtil
						.getStringContent("dss_manufacturer_error_bt_refuse"),
						YqtSDKError.DSS_NAME);
				break;
			case -12:
				String cancelSearch= CPResourceUtil.getStringContent("dss_manufacturer_error_bt_cancle_search_service");
				result[1] = String.format(cancelSearch,YqtSDKError.DSS_NAME,YqtSDKError.DSS_NAME);
				break;
			case -4:
				String noSearch = CPResourceUtil
						.getStringContent("dss_xydmanufacturer_error_bt_no_search_service");
				result[1] = String.format(noSearch,YqtSDKError.DSS_NAME,YqtSDKError.DSS_NAME);
				break;
				
			case -3:
				result[1] = String.format(CPResourceUtil
						.getStringContent("dss_manufacturer_error_bt_connect_timeout"),
						YqtSDKError.DSS_NAME);
				break;
			default:
				break;
			}
		}
		// The raw code lets the caller tell failures apart, e.g. -3 for a timeout.
		result[2] = bluetooth_dss_status;
		result[3] = true;
		DssResponseData dssResponseData = new DssResponseData();
		dssResponseData.setResponseData(result);
		// Called directly on both the success and the failure path.
		dssCallBack.callBack(dssResponseData);
	}
}
