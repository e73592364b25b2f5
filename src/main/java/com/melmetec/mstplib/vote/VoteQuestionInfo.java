/*
 * VoteQuestionInfo adds a question id to the title, type and options, with VoteOptionInfo entries
 * as the options. The id and title start as empty strings and the type as null.
 */
package com.melmetec.mstplib.vote;

import java.util.ArrayList;
import java.util.List;

public class VoteQuestionInfo {
	private List<VoteOptionInfo> mOptions = new ArrayList<VoteOptionInfo>();
	private String mQuestionId = "";
	private String mQuestionTittle = "";
	/**
	 * Stays null until setQuestionType is called, so callers of getQuestionType must handle null.
	 */
	private QuestionType mQuestionType = null;

	public void addOptions(List<VoteOptionInfo> options) {
		mOptions.addAll(options);
	}

	public List<VoteOptionInfo> getOptions() {
		return mOptions;
	}

	public String getQuestionId() {
		return mQuestionId;
	}

	public String getQuestionTittle() {
		return mQuestionTittle;
	}

	public QuestionType getQuestionType() {
		return mQuestionType;
	}

	/**
	 * Copies the elements, so later changes to the passed list do not show here; passing
	 * getOptions() itself leaves the list empty because it is cleared first.
	 */
	public void setOptions(List<VoteOptionInfo> options) {
		mOptions.clear();
		mOptions.addAll(options);
	}

	public void setQuestionId(String questionId) {
		mQuestionId = questionId;
	}

	public void setQuestionTittle(String questionTittle) {
		mQuestionTittle = questionTittle;
	}

	public void setQuestionType(QuestionType questionType) {
		mQuestionType = questionType;
	}
}
