package com.melmetec.tchat.robotplugin.model;

/**
 * APP本地排序规则
 *
 */
public class RobotLocalSort {

	/**
	 * 角标标识
	 */
	private long appUAId;
	
	/**
	 * 排序号
	 */
	private int orderIndex;
	
	
	/**
	 * 分组排序号
	 */
	private int groupIndex;
	
	public RobotLocalSort() {

	}

	/**
	 * @return the appUAId
	 */
	public long getAppUAId() {
		return appUAId;
	}
	/**
	 * @param appUAId the appUAId to set
	 */
	public void setAppUAId(long appUAId) {
		this.appUAId = appUAId;
	}
	/**
	 * @return the orderIndex
	 */
	public int getOrderIndex() {
		return orderIndex;
	}
	/**
	 * @param orderIndex the orderIndex to set
	 */
	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}
	/**
	 * @return the groupIndex
	 */
	public int getGroupIndex() {
		return groupIndex;
	}
	/**
	 * @param groupIndex the groupIndex to set
	 */
	public void setGroupIndex(int groupIndex) {
		this.groupIndex = groupIndex;
	}

	/**
	 * actIndex replaces the item's own orderIndex. The group index is copied, so the stored order
	 * keeps the item in its group.
	 */
	public RobotLocalSort(RobotItem robotItem, int actIndex) {
		this.appUAId = robotItem.getAppUAId();
		this.groupIndex = robotItem.getGroupIndex();
		this.orderIndex = actIndex;
	}

	@Override
	public String toString() {
		return "RobotLocalSort{" +
				", groupIndex=" + groupIndex +
				", orderIndex=" + orderIndex +
				'}';
	}
}
