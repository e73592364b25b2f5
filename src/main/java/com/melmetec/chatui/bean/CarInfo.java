package com.melmetec.chatui.bean;

/**
 * Plain holder for one car order of a travel message: start and end address and the order
 * time; every field starts null.
 */
public class CarInfo {


	/**
	 * startAddress : 起点
	 */

	private String startAddress;
	/**
	 * endAddress : 终点
	 */

	private String endAddress;
	/**
	 * createOrderTime : 时间
	 */

	private String createOrderTime;

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}

	public void setCreateOrderTime(String createOrderTime) {
		this.createOrderTime = createOrderTime;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public String getEndAddress() {
		return endAddress;
	}

	public String getCreateOrderTime() {
		return createOrderTime;
	}
}
