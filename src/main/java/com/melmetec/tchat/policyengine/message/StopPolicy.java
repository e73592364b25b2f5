/*
 * Message that asks for a policy to stop; it holds the same company id, policy id and execution
 * time as StartPolicy, without a download URL, and passes WiMessage its own fixed constant.
 */
package com.melmetec.tchat.policyengine.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 禁用策略消息
 */
public class StopPolicy extends WiMessage {

	/**
	 * 企业ID
	 */
	private String	companyId;

	/**
	 * 策略ID
	 */
	private String	policyId;

	/**
	 * 执行时间(execute time)
	 */
	private long	executeTime;


	public StopPolicy() {
		super(536872706);
	}


	public String getCompanyId() {
		return companyId;
	}


	public long getExecuteTime() {
		return executeTime;
	}


	public String getPolicyId() {
		return policyId;
	}


	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}


	public void setExecuteTime(long executeTime) {
		this.executeTime = executeTime;
	}


	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}


	@Override
	public String toString() {
		// Same quoted layout as StartPolicy.toString, built with string concatenation.
		return "StopPolicy{" + "companyId='" + companyId + "', policyId='" + policyId + "', executeTime='" + executeTime + "'"
				+ '}';
	}
}
