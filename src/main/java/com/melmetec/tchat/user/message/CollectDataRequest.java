/*
 * Upload request bundling a device id, a device type and a list of CollectData items. Login
 * parameters are attached at construction time from LoginParam.getLoginParam().
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

import java.util.List;

/**
 * @Description: 上传数据接口
 */

public class CollectDataRequest extends WiMessage{

	private String deviceId;//设备id号
	private int deviceType;//设备类型
	private List<CollectData> collectData;//待处理数据列表
	private LoginParam lgParam;//登陆公共参数
	
	public CollectDataRequest(String deviceId,int deviceType,List<CollectData> collectData) {
		super(7946);
		this.deviceId = deviceId;
		this.deviceType = deviceType;
		// Keeps the caller's list reference, so any change the caller makes to that list after
		// construction shows up in this request.
		this.collectData = collectData;
		// Fetched when the request is built; setLgParam can replace it.
		this.lgParam = LoginParam.getLoginParam();
	}

	public List<CollectData> getCollectData() {
		
		return collectData;
	}

	public String getDeviceId() {
		
		return deviceId;
	}

	public int getDeviceType() {
		
		return deviceType;
	}

	public LoginParam getLgParam() {
		
		return lgParam;
	}

	public void setCollectData(List<CollectData> collectData) {
		
		this.collectData = collectData;
	}

	public void setDeviceId(String deviceId) {
		
		this.deviceId = deviceId;
	}

	public void setDeviceType(int deviceType) {
		
		this.deviceType = deviceType;
	}

	public void setLgParam(LoginParam lgParam) {
		
		this.lgParam = lgParam;
	}

	@Override
	public String toString() {
		// Prints the list through its own toString and then appends the WiMessage text; lgParam is
		// not printed.
		return "CollectDataRequest{" +
				"deviceId='" + deviceId + '\'' +
				", deviceType=" + deviceType +
				", collectData=" + collectData +
				"} " + super.toString();
	}
}
