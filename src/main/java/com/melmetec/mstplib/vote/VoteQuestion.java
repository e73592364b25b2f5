/*
 * VoteQuestion is a question for a new vote: a title, a question type and its VoteOption list. The
 * type starts null until setQuestionType runs, and setOptions clears and refills the single option
 * list.
 */
package com.melmetec.mstplib.vote;

import java.util.ArrayList;
import java.util.List;

public class VoteQuestion {

	private String mQuestionTittle = "";
	private QuestionType mQuestionType = null;
	private List<VoteOption> mOptions = new ArrayList<VoteOption>();

	public void addOptions(List<VoteOption> options) {
		mOptions.addAll(options);

	}

	public List<VoteOption> getOptions() {
		return mOptions;
	}

	public String getQuestionTittle() {
		return mQuestionTittle;
	}

	public QuestionType getQuestionType() {
		return mQuestionType;
	}

	public void setOptions(List<VoteOption> options) {
		mOptions.clear();
		mOptions.addAll(options);
	}

	public void setQuestionTittle(String questionTittle) {
		mQuestionTittle = questionTittle;
	}

	public void setQuestionType(QuestionType questionType) {
		mQuestionType = questionType;
	}
}
