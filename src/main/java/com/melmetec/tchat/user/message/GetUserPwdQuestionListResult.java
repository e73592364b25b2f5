/*
 * Response message carrying a list of PwProtectQuestion entries under a fixed command code; the
 * list stays null until setsRustList is called, so readers must check for null.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class GetUserPwdQuestionListResult extends WiMessage {

	private ArrayList<PwProtectQuestion> sRustList;

	public GetUserPwdQuestionListResult() {
		super(268436516);
	}

	public ArrayList<PwProtectQuestion> getsRustList() {
		return sRustList;
	}

	public void setsRustList(ArrayList<PwProtectQuestion> list) {
		this.sRustList = list;
	}

	@Override
	public String toString() {
		return "GetUserPwdQuestionListResult [sRustList=" + sRustList + "]";
	}

}
