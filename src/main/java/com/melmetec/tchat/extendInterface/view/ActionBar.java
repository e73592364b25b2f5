/*
 * Pairs an int button resource with a string of event data. Lists of these pass in and out of
 * IBarRightData.convertData.
 */
package com.melmetec.tchat.extendInterface.view;

/**ActionBar相关配置实体
 */
public class ActionBar {
	
	//按钮资源
	private int barRes;
	
	//相关事件数据
	private String data;

	/**
	 * This is the only constructor, so both values must be supplied up front; the setters can
	 * change them later.
	 */
	public ActionBar(int barRes, String data) {
		super();
		this.barRes = barRes;
		this.data = data;
	}

	public int getBarRes() {
		return barRes;
	}

	public String getData() {
		return data;
	}

	public void setBarRes(int barRes) {
		this.barRes = barRes;
	}

	public void setData(String data) {
		this.data = data;
	}
}
