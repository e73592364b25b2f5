/*
 * Message that asks for a policy to start, carrying the company id, policy id, execution time and
 * policy XML download URL as plain fields with getters and setters. Its constructor passes a fixed
 * constant to WiMessage that differs from the constants used by the other two message classes
 * here.
 */
package com.melmetec.tchat.policyengine.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 启动策略消息
 */
public class StartPolicy extends WiMessage {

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

	/**
	 * 策略XML文件下载地址
	 */
	private String	policyXmlDownloadUrl;


	public StartPolicy() {
		super(536872705);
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


	public String getPolicyXmlDownloadUrl() {
		return policyXmlDownloadUrl;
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


	public void setPolicyXmlDownloadUrl(String policyXmlDownloadUrl) {
		this.policyXmlDownloadUrl = policyXmlDownloadUrl;
	}


	/**
	 * Every field is printed inside single quotes, the numeric executeTime included, and null
	 * strings appear as "null".
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("StartPolicy{");
		builder.append("companyId='").append(companyId);
		builder.append("', policyId='").append(policyId);
		builder.append("', executeTime='").append(executeTime);
		builder.append("', policyXmlDownloadUrl='").append(policyXmlDownloadUrl).append("'").append('}');
		return builder.toString();
	}
}
