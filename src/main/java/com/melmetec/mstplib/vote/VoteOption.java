package com.melmetec.mstplib.vote;

/**
 * Option as sent when creating a vote, without an option id; the server assigns it.
 */
public class VoteOption {
	/**
	 * Starts empty, not null, so an option built with no arguments still has content text.
	 */
	private String mContent = "";

	public VoteOption() {
	}

	public VoteOption(String content) {
		mContent = content;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		mContent = content;
	}
}
