package com.melmetec.tchat.im.message.deprecatedmessage;

import com.melmetec.tchat.message.WiMessage;

/**
 * 上报APP问题数据.
 */
public class SendAppQuestionRequest extends WiMessage {

	/** The company id. */
	private String companyId;

	/** The app id. */
	private String appId;

	/** The user id. */
	private String userId;

	/** The question desc. */
	private String questionDesc;

	/**
	 * Instantiates a new send app question request.
	 * 
	 * @param userId
	 *            the user id
	 * @param companyId
	 *            the company id
	 * @param appId
	 *            the app id
	 * @param questionDesc
	 *            the question desc
	 */
	public SendAppQuestionRequest(String userId, String companyId,
			String appId, String questionDesc) {
		// Type code 548 is fixed in the only constructor; all four fields can be null.
		super(548);
		this.companyId = companyId;
		this.appId = appId;
		this.userId = userId;
		this.questionDesc = questionDesc;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @return the app id
	 */
	public String getAppId() {
		return appId;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @return the company id
	 */
	public String getCompanyId() {
		return companyId;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @return the question desc
	 */
	public String getQuestionDesc() {
		return questionDesc;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @return the user id
	 */
	public String getUserId() {
		return userId;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @param appId
	 *            the new app id
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @param companyId
	 *            the new company id
	 */
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @param questionDesc
	 *            the new question desc
	 */
	public void setQuestionDesc(String questionDesc) {
		this.questionDesc = questionDesc;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @param userId
	 *            the new user id
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
