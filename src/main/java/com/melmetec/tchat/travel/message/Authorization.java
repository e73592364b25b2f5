/*
 * Holds one authorization's number, the amount already paid, the amount still available and a
 * remark; authorizedNo is a String here, while Auth keeps its code as a long. It is a plain bean,
 * so fields start at 0 or null.
 */
package com.melmetec.tchat.travel.message;

public class Authorization {

	private String authorizedNo;//授权码
	private long authedAmount;//已支付额度
	private long availableAmount;//可用额度
	private String remark;

	public long getAuthedAmount() {
		return authedAmount;
	}

	public String getAuthorizedNo() {
		return authorizedNo;
	}

	public long getAvailableAmount() {
		return availableAmount;
	}

	public String getRemark() {
		return remark;
	}

	public void setAuthedAmount(long authedAmount) {
		this.authedAmount = authedAmount;
	}

	public void setAuthorizedNo(String authorizedNo) {
		this.authorizedNo = authorizedNo;
	}

	public void setAvailableAmount(long availableAmount) {
		this.availableAmount = availableAmount;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Prints all four fields, quoting authorizedNo and remark.
	 */
	@Override
	public String toString() {
		return "Auth{" +
				"authorizedNo='" + authorizedNo + '\'' +
				", authedAmount=" + authedAmount +
				", availableAmount=" + availableAmount +
				", remark='" + remark + '\'' +
				'}';
	}
}
