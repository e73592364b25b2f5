/*
 * Plain holder for device and client details, all kept as strings: platform, OS, machine model,
 * IMEI, current longitude and latitude, and version. Each has its own getter and setter.
 */
package com.melmetec.tchat.message.bean;

public class OSInfo {
	// 操作平台
	private String operatePlatform;

	// 操作系统
	private String oS;

	// 机器型号
	private String machineType;

	// 手机系统imei号
	private String imei;

	// 用户当前经度
	private String longitude;

	// 用户当前纬度
	private String latitude;

	// 版本号
	private String lVersion;

	public String getImei() {
		return imei;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getMachineType() {
		return machineType;
	}

	public String getOperatePlatform() {
		return operatePlatform;
	}

	/**
	 * The accessor names follow the field spelling letter for letter: getlVersion, getoS,
	 * setlVersion and setoS.
	 */
	public String getlVersion() {
		return lVersion;
	}

	public String getoS() {
		return oS;
	}

	/**
	 * The parameter name differs from the field, so the assignment needs no this.
	 */
	public void setImei(String iMEI) {
		imei = iMEI;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMachineType(String machineType) {
		this.machineType = machineType;
	}

	public void setOperatePlatform(String operatePlatform) {
		this.operatePlatform = operatePlatform;
	}

	public void setlVersion(String lVersion) {
		this.lVersion = lVersion;
	}

	public void setoS(String oS) {
		this.oS = oS;
	}

	@Override
	public String toString() {
		// IMEI and location are included in the text.
		return "OSInfo [operatePlatform=" + operatePlatform + ", oS=" + oS
				+ ", machineType=" + machineType + ", imei=" + imei
				+ ", longitude=" + longitude + ", latitude=" + latitude
				+ ", lVersion=" + lVersion + "]";
	}

}
