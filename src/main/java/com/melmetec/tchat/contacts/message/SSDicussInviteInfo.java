/*
 * Holds one pushed discussion-group event: which company and group it concerns, what kind of
 * action happened, who performed it, when, why, and the outcome. Two nested enums turn the integer
 * codes carried in a push into typed values and back: getType maps a code to a constant, and
 * getCode returns the constant's code. The outer class is a plain mutable holder filled through
 * its setters. toString prints both enums by their codes, so actionType and result must be set
 * before it is called.
 */
package com.melmetec.tchat.contacts.message;

/**
 * 
 * 功能：UA推送讨论组列表中每条数据的信息。
 */
public class SSDicussInviteInfo {
	/**
	 * 
	 * 功能：讨论组推送消息的类型定义。
	 */
	public enum PUSHACTIONTYPE {
		/**
		 * Codes run 0 to 7 in declaration order, so each code equals the constant's ordinal;
		 * getType must be extended with any new constant, or the new code falls to its default
		 * branch.
		 */
		DiscussActionType_InviteAndFeedback(0), 
		DiscussActionType_ReviceAndOperate(
				1), 
		DiscussActionType_DelOther(
				2), 
		DiscussActionType_Apply(3), 
		DiscussActionType_SomebodyInvite(
				4), 
		DiscussActionType_DelMine(5), 
		DiscussActionType_Dismiss(
				6), 
		DiscussActionType_JoinSuccess(7);
		private int code;

		private PUSHACTIONTYPE(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Maps a code to its constant through the switch; an unknown code such as 8 or -1 hits the
		 * default and returns InviteAndFeedback, so it cannot be told apart from code 0.
		 */
		public static PUSHACTIONTYPE getType(int code) {

			switch (code) {
			case 0:
				return DiscussActionType_InviteAndFeedback;
			case 1:
				return DiscussActionType_ReviceAndOperate;
			case 2:
				return DiscussActionType_DelOther;
			case 3:
				return DiscussActionType_Apply;
			case 4:
				return DiscussActionType_SomebodyInvite;
			case 5:
				return DiscussActionType_DelMine;
			case 6:
				return DiscussActionType_Dismiss;
			case 7 :
				return DiscussActionType_JoinSuccess;
			default:
				return DiscussActionType_InviteAndFeedback;
			}
		}
	}

	/**
	 * 
	 * 功能：讨论组申请结果推送的类型定义。
	 */
	public enum DiscussActionResultType {
		DiscussActionResultTypeWaiting(0), // 等待
		DiscussActionResultTypeAgree(1), // 同意
		DiscussActionResultTypeRefuse(2), // 拒绝
		DiscussActionResultTypeRemove(3), // 移除
		DiscussActionResultTypeDismiss(4), // 解散
		DiscussActionResultTypeAgreed(5),//已同意
		DiscussActionResultTypeRejected(6);//已拒绝
		private int code;

		private DiscussActionResultType(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
		

		/**
		 * Same mapping for result codes 0 to 6; any other value, e.g. 7, yields Waiting, exactly
		 * as code 0 does.
		 */
		public static DiscussActionResultType getType(int code) {

			switch (code) {
			case 0:
				return DiscussActionResultTypeWaiting;
			case 1:
				return DiscussActionResultTypeAgree;
			case 2:
				return DiscussActionResultTypeRefuse;
			case 3:
				return DiscussActionResultTypeRemove;
			case 4:
				return DiscussActionResultTypeDismiss;
			case 5:
				return DiscussActionResultTypeAgreed;
			case 6:
				return DiscussActionResultTypeRejected;
			default:
				return DiscussActionResultTypeWaiting;

			}

		}
	}

	private String cpyId; // 公司Id
	private String gId; // 讨论组Id
	private PUSHACTIONTYPE actionType; // 消息类型
	private long time; // 时间戳
	private String reason; // 退出/移除讨论组原因
	/**
	 * Outcome of the action, kept as an enum; toString prints its numeric code rather than its
	 * name.
	 */
	private DiscussActionResultType result; 
	private String gName; // 讨论组名称
	private String desc; // 讨论组描述
	private String optName; //操作者

	private String optUAId;//操作者ID
	
	

	public PUSHACTIONTYPE getActionType() {
		return actionType;
	}

	public String getCpyId() {
		return cpyId;
	}

	public String getDesc() {
		return desc;
	}

	public String getOptName() {
		return optName;
	}

	public String getOptUAId() {
		return optUAId;
	}

	public String getReason() {
		return reason;
	}

	public DiscussActionResultType getResult() {
		return result;
	}

	public long getTime() {
		return time;
	}

	public String getgId() {
		return gId;
	}

	public String getgName() {
		return gName;
	}

	public void setActionType(PUSHACTIONTYPE actionType) {
		this.actionType = actionType;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setOptName(String optName) {
		this.optName = optName;
	}

	public void setOptUAId(String optUAId) {
		this.optUAId = optUAId;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setResult(DiscussActionResultType result) {
		this.result = result;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setgId(String gId) {
		this.gId = gId;
	}

	public void setgName(String gName) {
		this.gName = gName;
	}

	@Override
	public String toString() {
		// Builds a one-line dump by string concatenation; null strings print as "null", but a null
		// actionType or result throws NullPointerException because getCode is called on it.
		return "SSDicussInviteInfo{" + "cpyId='" + cpyId + '\''+//公司Id
				",gId='" + gId + '\'' +//讨论组Id
				",actionType='" + actionType.getCode() + '\'' +//消息类型
				",time='" + time + '\'' +//时间戳
				",reason='" + reason + '\'' +//退出/移除讨论组原因
				",result='" + result.getCode() + '\'' +//用户在同一个讨论组第一次联系人群讨论组相关操作结果,eg:等待， 同意， 拒绝， 移除，解散
				",gName='" + gName + '\'' +//讨论组名称
				",desc='" + desc + '\'' +//讨论组描述
				",optName='" + optName + '\'' +//操作者姓名
				'}';
	}

}
