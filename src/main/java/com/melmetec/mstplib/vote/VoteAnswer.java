/*
 * VoteAnswer holds one answer: the question id, a free-text suggestion and the chosen option ids.
 * The no-argument constructor delegates with empty strings, so both text fields start non-null,
 * and the option-id list always exists.
 */
package com.melmetec.mstplib.vote;

import java.util.ArrayList;
import java.util.List;

public class VoteAnswer {

	private String mQuestionId;
	private String mSuggestion;
	private List<String> mOptionIds;

	public VoteAnswer() {
		this("", "");
	}

	public VoteAnswer(String questionId, String suggestion) {
		mQuestionId = questionId;
		mSuggestion = suggestion;

		mOptionIds = new ArrayList<String>();

	}

	public List<String> getOptionIds() {

		return mOptionIds;
	}

	public String getQuestionId() {
		return mQuestionId;
	}

	public String getSuggestion() {
		return mSuggestion;
	}

	/**
	 * Clears first and then copies, so a null argument makes addAll throw after the old ids are
	 * already gone; passing getOptionIds() itself leaves the list empty.
	 */
	public void setOptionIds(List<String> optionIds) {
		mOptionIds.clear();
		mOptionIds.addAll(optionIds);
	}

	public void setQuestionId(String questionId) {
		mQuestionId = questionId;
	}

	public void setSuggestion(String suggestion) {
		mSuggestion = suggestion;
	}
}
