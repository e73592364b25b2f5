/*
 * VoteInfo adds to the shared vote fields a vote id, a closed flag, a VoteAnswer and a list of
 * VoteQuestionInfo entries. The question list is one instance kept for the object's life;
 * setQuestions clears and refills it and getQuestions returns it live.
 */
package com.melmetec.mstplib.vote;

import java.util.ArrayList;
import java.util.List;

public class VoteInfo extends VoteBase {

	private boolean mClosed;
	/**
	 * Null until setVoteAnswer runs, so getVoteAnswer can return null.
	 */
	private VoteAnswer mVoteAnswer;
	private String mVoteId = "";
	private List<VoteQuestionInfo> mQuestions = new ArrayList<VoteQuestionInfo>();

	public void addQuestions(List<VoteQuestionInfo> questions) {
		mQuestions.addAll(questions);
	}

	public boolean getClosed() {
		return mClosed;
	}

	public List<VoteQuestionInfo> getQuestions() {
		return mQuestions;
	}

	public VoteAnswer getVoteAnswer() {
		return mVoteAnswer;
	}

	public String getVoteId() {
		return mVoteId;
	}

	public void setClosed(boolean closed) {
		mClosed = closed;
	}

	public void setQuestions(List<VoteQuestionInfo> questions) {
		mQuestions.clear();
		mQuestions.addAll(questions);
	}

	public void setVoteAnswer(VoteAnswer voteAnswer) {
		mVoteAnswer = voteAnswer;
	}

	public void setVoteId(String voteId) {
		mVoteId = voteId;
	}
}
