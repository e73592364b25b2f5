package com.melmetec.tchat.user.message;

/**
 * One item of data collected on the device and uploaded with CollectDataRequest.
 */
public class CollectData {

	// 数据类型
	private int dataType;
	// 数据内容
	private String data;

	/**
	 * Until the setters run, dataType is 0 and data is null, and toString prints them that way.
	 */
	public String getData() {
		return data;
	}

	public int getDataType() {
		return dataType;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	@Override
	public String toString() {
		return "CollectData{" + "dataType=" + dataType + ", data='" + data + '\'' + '}';
	}
}
