/*
 * VoteOptionResult is the tally for one option: its id, an agree count and the list of member ids.
 * The count is set on its own and is not derived from the list, so addMember leaves getAgreeCount
 * unchanged.
 */
package com.melmetec.mstplib.vote;

import java.util.ArrayList;
import java.util.List;

public class VoteOptionResult {

	private String mOptionId;
	private int mAgreeCount;
	private List<String> mMembers;

	public VoteOptionResult() {
		this("");
	}

	public VoteOptionResult(String optionId) {
		mOptionId = optionId;

		mMembers = new ArrayList<String>();
	}

	public void addMember(String member) {
		mMembers.add(member);

	}

	public void addMembers(List<String> members) {
		mMembers.addAll(members);
	}

	public int getAgreeCount() {
		return mAgreeCount;
	}

	public List<String> getMembers() {
		return mMembers;
	}

	public String getOptionId() {
		return mOptionId;
	}

	public void setAgreeCount(int agreeCount) {
		mAgreeCount = agreeCount;
	}

	/**
	 * Clears then copies, so passing the list from getMembers empties it before addAll reads it.
	 */
	public void setMembers(List<String> members) {
		mMembers.clear();
		mMembers.addAll(members);

	}

	public void setOptionId(String optionId) {

		mOptionId = optionId;
	}
}
