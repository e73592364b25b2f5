/*
 * Base contract shared by ICCBManager and IManager: open a device by comm type, close it, read its
 * serial, report isHeadPhoneInsert and release resources.
 */
package com.melmetec.yqt.stickdevice.device;

import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;

public interface IBaseManager {
	/**
	 * 根据commType打开设备
	 * commType说明
	 * 		0： deviceNo必带
	 * 		1或-1： 使用Audio
	 * 
	 * 返回值：0代表操作成功，其他代表错误码
	 */
	int openDevice(String afterSalesNumber, int commType) throws StickDeviceCodeException;

	void closeDevice()throws StickDeviceCodeException;
	
	String getDevSn()throws StickDeviceCodeException;
	
	boolean isHeadPhoneInsert();
	
	void onDestroy();

}
