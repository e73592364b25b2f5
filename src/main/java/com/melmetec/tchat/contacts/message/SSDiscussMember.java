package com.melmetec.tchat.contacts.message;

import java.util.Objects;

public class SSDiscussMember {
	/** 公司ID */
	private String cpyId;
	/** 讨论组ID */
	private String gId;
	/** String	用户名 */
	private String gUName;
	/** 是否老板， 1：是 0：否 */
	private int isGMgr;
	/** 是否加入组，1：是，0：否 */
	private int isSilc;
	/** 邀请结果0：等待 1：同意 2：拒绝 3：移除 4：解散 */
	private int inviteResult;
	private String UAId;
	
	
	
	public String getUAId() {
		return UAId;
	}
	public void setUAId(String uAId) {
		UAId = uAId;
	}	
	/**
	 * The argument is cast without a type check, so comparing against another class throws
	 * ClassCastException. UAId and gUName may be null on either side. hashCode is derived from the
	 * same fields, so equal members land in the same hash bucket.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
        if (o == null) return false;
        SSDiscussMember discussMember = SSDiscussMember.class.cast(o);
        if (Objects.equals(this.getUAId(), discussMember.getUAId()) && Objects.equals(this.getgUName(), discussMember.getgUName()))
            return true;
        return false;
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(getUAId(), getgUName());
	}
	
	public String getCpyId() {
		return cpyId;
	}
	public int getInviteResult() {
		return inviteResult;
	}
	public int getIsGMgr() {
		return isGMgr;
	}
	public int getIsSilc() {
		return isSilc;
	}
	public String getgId() {
		return gId;
	}
	public String getgUName() {
		return gUName;
	}
	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}
	public void setInviteResult(int inviteResult) {
		this.inviteResult = inviteResult;
	}
	public void setIsGMgr(int isGMgr) {
		this.isGMgr = isGMgr;
	}
	public void setIsSilc(int isSilc) {
		this.isSilc = isSilc;
	}
	public void setgId(String gId) {
		this.gId = gId;
	}
	public void setgUName(String gUName) {
		this.gUName = gUName;
	}
	
	
	@Override
	public String toString() {
		return "SSDiscussMember{" + 
				"cpyId='" + cpyId + '\'' + //公司ID
				",gId='" + gId + '\'' +//讨论组ID
				",gUName='" + gUName + '\'' +//用户名
				",isGMgr='" + isGMgr + '\'' + //是否老板
				",isSilc='" + isSilc + '\'' + //是否加入组
				",inviteResult='" + inviteResult + '\'' + //邀请结果0：等待 1：同意 2：拒绝 3：移除 4：解散
				'}';
	}
	
}
