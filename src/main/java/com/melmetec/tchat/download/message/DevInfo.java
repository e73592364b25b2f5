/*
 * Mutable holder for device type, model, OS version, resolution and CPU text. Each field is null
 * until its setter runs, since nothing here reads the device, and toString prints every field.
 */
package com.melmetec.tchat.download.message;

/**
 * 设备信息
 * 
 * 
 */
public class DevInfo {
	private String devType;// 设备类型
	private String devModel;// 设备型号
	private String osType;// 操作系统版本号
	private String resolution;// 分辨率
	private String cpu;// CPU

	public String getCpu() {
		return cpu;
	}

	public String getDevModel() {
		return devModel;
	}

	public String getDevType() {
		return devType;
	}

	public String getOsType() {
		return osType;
	}

	public String getResolution() {
		return resolution;
	}

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public void setDevModel(String devModel) {
		this.devModel = devModel;
	}

	public void setDevType(String devType) {
		this.devType = devType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	@Override
	public String toString() {
		return "DevInfo [devType=" + devType + ", devModel=" + devModel + ", osType=" + osType + ", resolution="
				+ resolution + ", cpu=" + cpu + "]";
	}

}
