/*
 * Holds one node of a red-dot badge tree. A node is keyed by company, app and item ids, and any id
 * a constructor leaves out stays at RedPointConstant.ALL. It carries its own count plus an
 * override count. Nodes link upward through a direct parent reference and downward only through a
 * list of child key strings, so children must be looked up elsewhere by key.
 */
package com.melmetec.tchat.redpoint.message;

import com.melmetec.tchat.redpoint.constants.RedPointConstant;

import java.util.ArrayList;

public class RedPoint {

	//所属企业Id
	private String companyId = RedPointConstant.ALL;
	//所属应用
	private String xappId = RedPointConstant.ALL;
	//应用所属条目
	private String itemId = RedPointConstant.ALL;
	
	//当前节点标识数
	private long count;
	//当前节点强制设置小红点数字，当该值>0时，则忽略count，小红点按该值显示
	private long flagCount;
	
	//父级节点信息
	private RedPoint parentRedPoint;
	//子节点key列表
	private ArrayList<String> childKeys = new ArrayList<String>();
	
	public ArrayList<String> getChildKeys() {
		return childKeys;
	}
	
	public String getCompanyId() {
		return companyId;
	}
	public long getCount() {
		return count;
	}
	public long getFlagCount() {
		return flagCount;
	}
	public String getItemId() {
		return itemId;
	}
	public RedPoint getParentRedPoint() {
		return parentRedPoint;
	}
	public String getXappId() {
		return xappId;
	}
	/**
	 * Stores the given list as-is, so later changes made through either reference are seen by
	 * both.
	 */
	public void setChildKeys(final ArrayList<String> childKeys) {
		this.childKeys = childKeys;
	}
	public void setCompanyId(final String companyId) {
		this.companyId = companyId;
	}
	public void setCount(final long count) {
		this.count = count;
	}
	public void setFlagCount(final long flagCount) {
		this.flagCount = flagCount;
	}
	public void setItemId(final String itemId) {
		this.itemId = itemId;
	}
	public void setParentRedPoint(final RedPoint parentRedPoint) {
		this.parentRedPoint = parentRedPoint;
	}
	public void setXappId(final String xappId) {
		this.xappId = xappId;
	}
	
	/**
	 * Prints the parent through its own toString, so the output recurses up the whole chain of
	 * ancestors.
	 */
	@Override
	public String toString() {
		return "RedPoint{" +
				"companyId=" + companyId +
				", xappId=" + xappId +
				", itemId=" + itemId +
				", count=" + count +
				", flagCount=" + flagCount +
				", parentRedPoint=" + parentRedPoint +
				", childKeys=" + childKeys +
				'}';
	}
	
	public RedPoint(final String companyId, final String xappId, final String itemId) {
		super();
		this.companyId = companyId;
		this.xappId = xappId;
		this.itemId = itemId;
	}
	
	public RedPoint(final String companyId, final String xappId) {
		super();
		this.companyId = companyId;
		this.xappId = xappId;
	}
	
	public RedPoint(final String companyId) {
		super();
		this.companyId = companyId;
	}
	
	public RedPoint() {
		super();
	}

	
	
	
	
}
