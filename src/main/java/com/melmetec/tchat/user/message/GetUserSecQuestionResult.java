/*
 * Response message holding the SSSecQuestion list returned for a user, tagged with its own fixed
 * command code; the list is null until set and the setter stores the caller's list by reference.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

public class GetUserSecQuestionResult extends WiMessage {
	
	private List<SSSecQuestion> secQuestionList;
	
	public GetUserSecQuestionResult(){
		super(268436485);
	}

	public List<SSSecQuestion> getSecQuestionList() {
		return secQuestionList;
	}

	public void setSecQuestionList(List<SSSecQuestion> secQuestionList) {
		this.secQuestionList = secQuestionList;
	}

	@Override
	public String toString() {
		return "GetUserSecQuestionResult{" + "secQuestionList=" + secQuestionList + '}';
	}
}
