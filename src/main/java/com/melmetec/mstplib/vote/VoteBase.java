/*
 * VoteBase holds the fields shared by Vote and VoteInfo: creator, title, description, vote type
 * and a start and end time. Title and description start as empty strings, the vote type as
 * VOTE_SIGN, and creator stays null until setCreator runs.
 */
package com.melmetec.mstplib.vote;

public class VoteBase {
	private String mCreator;
	private String mDescription = "";
	/**
	 * Both times are longs that read back as -1 until their setters are called, so -1 is the value
	 * to test for an unset time.
	 */
	private long mEndTime = -1;
	private String mTitle = "";
	private VoteType mVoteType = VoteType.VOTE_SIGN;// 投票方式:实名:1,匿名：0
	private long mStartTime = -1;

	public String getCreator() {
		return mCreator;
	}

	public String getDescription() {
		return mDescription;
	}

	public long getEndTime() {
		return mEndTime;
	}

	public long getStartTime() {
		return mStartTime;
	}

	public String getTitle() {
		return mTitle;
	}

	public VoteType getVoteType() {
		return mVoteType;
	}

	public void setCreator(String creator) {
		mCreator = creator;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public void setEndTime(long endTime) {
		mEndTime = endTime;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setVoteType(VoteType voteType) {
		mVoteType = voteType;
	}

	public void setstartTime(long startTime) {
		mStartTime = startTime;
	}

}
