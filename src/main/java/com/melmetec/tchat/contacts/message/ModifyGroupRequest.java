/*
 * Builds a request with code 1797 to change a group: an id, a name, an optional long mId and an
 * optional list of member operations. The four constructors differ in what they take. The two
 * longer ones take the user id from the caller, while the two shorter ones read it from Base and
 * leave opList null. Each constructor fetches the login parameters from LoginParam at
 * construction.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

import java.util.ArrayList;

/** 
* @ClassName: ModifyGroupRequest 
* @Description: 修改群组信息
*/
public class ModifyGroupRequest extends WiMessage {
	
	private long mId;
	
	private String gId;
	
	private String gName;
	
	private String UAId;
	
	private LoginParam lgParam;
	
	private ArrayList<OpList> opList;

	public ModifyGroupRequest(String gId, long mId, String gName, String UAId,
			ArrayList<OpList> opList) {
		super(1797);
		this.mId = mId;
		this.gId = gId;
		this.gName = gName;
		this.UAId = UAId;
		this.opList = opList;
		this.lgParam = LoginParam.getLoginParam();
	}
	
	/**
	 * mId stays 0 here, as it does in the two-argument constructor.
	 */
	public ModifyGroupRequest(String gId, String gName, String UAId,
			ArrayList<OpList> opList) {
		super(1797);
		this.gId = gId;
		this.gName = gName;
		this.UAId = UAId;
		this.opList = opList;
		this.lgParam = LoginParam.getLoginParam();
	}
	
	/**
	 * No operation list is given, so getOpList returns null until setOpList is called.
	 */
	public ModifyGroupRequest(String gId, String gName) {
		super(1797);
		this.gId = gId;
		this.gName = gName;
		this.UAId = Base.getCurrentUserUaid();
		this.lgParam = LoginParam.getLoginParam();
	}
	
	public ModifyGroupRequest(String gId, long mId, String gName) {
		super(1797);
		this.gId = gId;
		this.mId = mId;
		this.gName = gName;
		this.UAId = Base.getCurrentUserUaid();
		this.lgParam = LoginParam.getLoginParam();
	}

	

	public LoginParam getLgParam() {
		return lgParam;
	}

	public ArrayList<OpList> getOpList() {
		return opList;
	}

	public String getUAId() {
		return UAId;
	}

	public String getgId() {
		return gId;
	}

	public String getgName() {
		return gName;
	}

	public long getmId() {
		return mId;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setOpList(ArrayList<OpList> opList) {
		this.opList = opList;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	public void setgId(String gId) {
		this.gId = gId;
	}

	public void setgName(String gName) {
		this.gName = gName;
	}

	public void setmId(long mId) {
		this.mId = mId;
	}

	@Override
	public String toString() {
		// UAId and lgParam are not printed.
		return "ModifyGroupRequest [, mId="
				+ mId + ", gId=" + gId + ", gName=" + gName + ", opList="
				+ opList + "]";
	}

	/** 
	* @ClassName: OpList 
	* @Description: 群成员操作列表
	*/ 
    public static class OpList {
		/**
		 * Pairs an operation type with a list of user ids. The field has package access, so
		 * classes in this package can read it without the getter; no values for it are defined in
		 * this class.
		 */
		int opType;
		
		private ArrayList<String> UAIdList;

		public int getOpType() {
			return opType;
		}

		public ArrayList<String> getUAIdList() {
			return UAIdList;
		}

		public void setOpType(int opType) {
			this.opType = opType;
		}

		public void setUAIdList(ArrayList<String> uAIdList) {
			UAIdList = uAIdList;
		}

		@Override
		public String toString() {
			return "OpList [opType=" + opType + ", UAIdList="
					+ UAIdList + "]";
		}
		
    }
	
	

}
