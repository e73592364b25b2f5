/*
 * Mutable entry for the left-drawer list that ILeftDrawerInfoData.convertData takes and returns.
 * It holds a long id, a name, an image string and an int item type.
 */
package com.melmetec.tchat.extendInterface.view;

/**简化机器人实例
 */
public class SimplifyRobotApplet {
	
	//小程序uuaid
	private long appUAId;

	//小程序名称
	private String appName;
	
	//小程序头像
	private String appRes;
	
	//条目类型
	private int itemType;
	
	public String getAppName() {
		return appName;
	}

	public String getAppRes() {
		return appRes;
	}
	
	/**
	 * appUAId is a primitive long, so it reads 0 until it is set, never null.
	 */
	public long getAppUAId(){
		return appUAId;
	}

	public int getItemType() {
		return itemType;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppRes(String appRes) {
		this.appRes = appRes;
	}
	
	public void setAppUAId(long appUAId){
		this.appUAId = appUAId;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}
}
