/*
 * Pairs an mstp id with the answer text; the no-argument constructor starts both as empty strings,
 * not null.
 */
package com.melmetec.mstplib.vote;

public class VoteSuggestionResult {

	private String mMstpId;
	private String mAnswer;

	public VoteSuggestionResult() {
		this("", "");
	}

	public VoteSuggestionResult(String mstpId, String answer) {
		mMstpId = mstpId;
		mAnswer = answer;
	}

	public String getAnswer() {
		return mAnswer;
	}

	public String getMstpId() {
		return mMstpId;
	}

	public void setAnswer(String answer) {
		mAnswer = answer;
	}

	public void setMstpId(String mstpId) {
		mMstpId = mstpId;
	}

}
