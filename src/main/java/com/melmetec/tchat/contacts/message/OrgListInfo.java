package com.melmetec.tchat.contacts.message;

import java.util.ArrayList;

/** 
* @ClassName: OrgListInfo 
* @Description: 客户组织架构操作列表信息
*/ 
public class OrgListInfo {

	/**
	 * 组织架构操作列表
	 */
	private ArrayList<OrgOption> opList;
	
	/**
	 * 组织架构版本号
	 */
	private int orgVersion;

	/**
	 * 还回 opList
	 * @return opList opList
	 */
	public ArrayList<OrgOption> getOpList() {
		return opList;
	}

	/**
	 * 还回 orgVersion
	 * @return orgVersion orgVersion
	 */
	public int getOrgVersion() {
		return orgVersion;
	}

	/**
	 * 设置 opList
	 * @param opList opList
	 */
	public void setOpList(ArrayList<OrgOption> opList) {
		this.opList = opList;
	}

	/**
	 * 设置 orgVersion
	 * @param orgVersion orgVersion
	 */
	public void setOrgVersion(int orgVersion) {
		this.orgVersion = orgVersion;
	}

	@Override
	public String toString() {
		// Note opList is printed after orgVersion, unlike the field order.
		return "OrgListInfo [orgVersion=" + orgVersion
				+ ", opList=" + opList + "]";
	}
	
	/** 
	* @ClassName: OrgOption 
	* @Description: 组织架构操作列表
	*/
	public static final class OrgOption {
		
		/*
		 * 操作类型(OrgOp):
			0x01 删除
			0x02 添加
		 */
		private int opType;
		
		/**
		 * Each operation applies its one opType to every entry of orgList.
		 */
		private ArrayList<OrgInfor> orgList;

		/**
		 * 还回 opType
		 * @return opType opType
		 */
		public int getOpType() {
			return opType;
		}

		/**
		 * 还回 orgList
		 * @return orgList orgList
		 */
		public ArrayList<OrgInfor> getOrgList() {
			return orgList;
		}

		/**
		 * 设置 opType
		 * @param opType opType
		 */
		public void setOpType(int opType) {
			this.opType = opType;
		}

		/**
		 * 设置 orgList
		 * @param orgList orgList
		 */
		public void setOrgList(ArrayList<OrgInfor> orgList) {
			this.orgList = orgList;
		}

		@Override
		public String toString() {
			// The label says OrgOp although the class is OrgOption.
			return "OrgOp [opType=" + opType
					+ ", orgList=" + orgList + "]";
		}

		/**
		 * Values for opType, matching the 0x01 and 0x02 in the comment above.
		 */
		public static final class OrgOp {
			public static final int OPT_DEL = 1;
			public static final int OPT_ADD = 2;
		}
	}
}
