/*
 * VoteResult holds the results for one question id: a tally per option and the free-text
 * suggestions. Both lists are created in the constructor and kept for the object's life; add
 * methods append, set methods clear then copy, and getters return the live lists.
 */
package com.melmetec.mstplib.vote;

import java.util.ArrayList;
import java.util.List;

public class VoteResult {
	private String mQuestionId;
	/**
	 * Holds one VoteOptionResult per option even though its accessors use the singular name
	 * OptionResult.
	 */
	private List<VoteOptionResult> mOptionResult;
	private List<VoteSuggestionResult> mSuggestionResults;

	/**
	 * Delegates with an empty id so that both result lists are still created.
	 */
	public VoteResult() {
		this("");
	}

	public VoteResult(String questionId) {
		mQuestionId = questionId;
		mOptionResult = new ArrayList<VoteOptionResult>();
		mSuggestionResults = new ArrayList<VoteSuggestionResult>();
	}

	public void addOptionResult(List<VoteOptionResult> optionResult) {
		mOptionResult.addAll(optionResult);
	}

	public void addSuggestionResults(List<VoteSuggestionResult> suggestions) {
		mSuggestionResults.addAll(suggestions);
	}

	public List<VoteOptionResult> getOptionResult() {
		return mOptionResult;
	}

	public String getQuestionId() {
		return mQuestionId;
	}

	public List<VoteSuggestionResult> getSuggestionResults() {
		return mSuggestionResults;
	}

	public void setOptionResult(List<VoteOptionResult> optionResult) {
		mOptionResult.clear();
		mOptionResult.addAll(optionResult);
	}

	public void setQuestionId(String questionId) {
		mQuestionId = questionId;
	}

	public void setSuggestionResults(List<VoteSuggestionResult> suggestionResults) {
		mSuggestionResults.clear();
		mSuggestionResults.addAll(suggestionResults);
	}
}
