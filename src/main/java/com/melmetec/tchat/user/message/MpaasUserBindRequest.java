/*
 * Builds the request that binds a push account id to the device known by a delivery token, with
 * the OS type taken from MpaasDeviceReportRequest.OS_ANDROID. toString shows only the OS type,
 * leaving the token and user id out of logs.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 小移推推帐号与指定设备绑定请求
 * 
 */
public class MpaasUserBindRequest extends WiMessage {
	
	// 小移推推设备凭证，小移推推唯一标识，不能为空,由小移推推接口获取
	private String deliveryToken;
	
	// 终端所采用的操作系统类型 1：Android，2：iOS，3：win7，0:Other
	private int osType;
	
	// 小移推推帐号，不能为空，小移推推将依据该参数通过subscribe接口通过互联网下发推送
	private String userId;

	public MpaasUserBindRequest(String deliveryToken, String userId) {
		// A different fixed message code from the device report request.
		super(0x00001207);
		this.deliveryToken = deliveryToken;
		this.osType = MpaasDeviceReportRequest.OS_ANDROID;
		this.userId = userId;
	}

	public String getDeliveryToken() {
		return deliveryToken;
	}

	public int getOsType() {
		return osType;
	}

	public String getUserId() {
		return userId;
	}

	public void setDeliveryToken(String deliveryToken) {
		this.deliveryToken = deliveryToken;
	}

	public void setOsType(int osType) {
		this.osType = osType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	@Override
	public String toString() {
		return "MpaasUserBindRequest{" +
				", osType=" + osType +
				'}';
	}
}
