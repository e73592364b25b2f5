/*
 * Holds organization function data: a list of organization ids plus a list of Fun entries. Each
 * Fun pairs one function type with a list of function ids, and both classes print their contents
 * through toString.
 */
package com.melmetec.tchat.contacts.message;

import java.util.ArrayList;

/**
  * @doc 云门户--组织功能业务数据封装 */
public class FunInfo {

	/**
	 * Fun is a non-static inner class, so creating one in Java needs an enclosing FunInfo
	 * instance, for example outer.new Fun().
	 */
	public class Fun{
		/** 功能类型*/
		private int funType;
		/** 功能ID列表*/
		private ArrayList<Long> funIdList;
		public ArrayList<Long> getFunIdList() {
			return funIdList;
		}
		public int getFunType() {
			return funType;
		}
		public void setFunIdList(ArrayList<Long> funIdList) {
			this.funIdList = funIdList;
		}
		public void setFunType(int funType) {
			this.funType = funType;
		}
		@Override
		public String toString() {
			return "Fun{" +
					"funType=" + funType +
					", funIdList=" + funIdList +
					'}';
		}
	}

	/** 组织ID列表*/
	private ArrayList<Long> orgIdList;
	/** 功能信息列表*/
	private ArrayList<Fun> funList;

	public ArrayList<Fun> getFunList() {
		return funList;
	}

	public ArrayList<Long> getOrgIdList() {
		return orgIdList;
	}

	public void setFunList(ArrayList<Fun> funList) {
		this.funList = funList;
	}

	public void setOrgIdList(ArrayList<Long> orgIdList) {
		this.orgIdList = orgIdList;
	}

	@Override
	public String toString() {
		return "FunInfo{" +
				"orgIdList=" + orgIdList +
				", funList=" + funList +
				'}';
	}
}
