/*
 * Vote adds to the shared VoteBase fields a message type, a visible id and a list of VoteQuestion
 * entries. The list object is created once; setQuestions clears and refills it instead of
 * replacing it, and getQuestions returns that same live list.
 */
package com.melmetec.mstplib.vote;

import java.util.ArrayList;
import java.util.List;

public class Vote extends VoteBase {
	/**
	 * Reads back as -100 until setMessageType is called.
	 */
	private int mMessageType = -100;

	private List<VoteQuestion> mQuestions = new ArrayList<VoteQuestion>();

	private String mVisibleId;

	public void addQuestions(List<VoteQuestion> questions) {
		mQuestions.addAll(questions);
	}

	public int getMessageType() {
		return mMessageType;
	}

	public List<VoteQuestion> getQuestions() {
		return mQuestions;
	}

	public String getVisibleId() {
		return mVisibleId;
	}

	public void setMessageType(int messageType) {
		mMessageType = messageType;
	}

	public void setQuestions(List<VoteQuestion> questions) {
		mQuestions.clear();
		mQuestions.addAll(questions);
	}

	public void setVisibleId(String id) {
		mVisibleId = id;
	}

}
