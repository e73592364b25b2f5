/*
 * Builds the request that registers this device with the push service under a delivery token. The
 * constructor fills everything else itself: app version, IMEI, OS type and the current LoginParam.
 * It leaves channel, connection type and model as empty strings rather than null, and setters can
 * override any field afterwards. toString prints only the OS type, so the token and device ids
 * stay out of logs.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;
import com.melmetec.tchat.util.SCPSystemUtil;

/**
 * 小移推推设备上报（注册）请求
 * 
 */

public class MpaasDeviceReportRequest extends WiMessage {
	/**
	 * Shared OS code for Android; MpaasUserBindRequest reuses it, so both push requests report the
	 * same OS value.
	 */
	public final static int OS_ANDROID = 1;
	private LoginParam lgParam;

	// 小移推推设备凭证，小移推推唯一标识，不能为空,由小移推推接口获取
	private String deliveryToken;

	// 终端所采用的操作系统类型 1：Android，2：iOS，3：win7，0:Other
	private int osType;

	// APP版本号
	private String appVersion;
	// 国际移动设备标识IMEI
	private String imei;
	// 国际移动用户识别码IMSI
	private String imsi;
	// 推送渠道信息，不支持中文,用户需要传的是md5加密后的值
	private String channel;
	// 终端型号,不支持中文
	private String model;
	// 终端联网方式：0：wifi。1：2G。2：3G。3：4G。
	private String connectType;

	public MpaasDeviceReportRequest(String deliveryToken) {
		super(0x00001206);
		this.deliveryToken = deliveryToken;
		this.appVersion = SCPSystemUtil.getAppVersion();
		this.imei = SCPSystemUtil.getImei(Base.getContext());
		// imsi is given the same value as imei rather than being read separately.
		this.imsi = this.imei;
		this.osType = OS_ANDROID;
		this.lgParam = LoginParam.getLoginParam();
		// Empty strings, not null, so these three fields start with a value when the request is
		// built.
		this.channel = "";
		this.connectType = "";
		this.model = "";
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getChannel() {
		return channel;
	}

	public String getConnectType() {
		return connectType;
	}

	public String getDeliveryToken() {
		return deliveryToken;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public String getModel() {
		return model;
	}

	public int getOsType() {
		return osType;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setConnectType(String connectType) {
		this.connectType = connectType;
	}

	public void setDeliveryToken(String deliveryToken) {
		this.deliveryToken = deliveryToken;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOsType(int osType) {
		this.osType = osType;
	}

	@Override
	public String toString() {
		return "MpaasDeviceReportRequest{" +
				", osType=" + osType +
				'}';
	}
}
