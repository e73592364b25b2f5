/*
 * Carries a list of MeetingSwitchInfo entries in a WiMessage built with a fixed code. The list
 * starts null and is filled only through setParamInfo.
 */
package com.melmetec.tchat.im.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class GetMeetingChatSwitchResult extends WiMessage {

	private ArrayList<MeetingSwitchInfo> paramInfo;

	public GetMeetingChatSwitchResult() {
		super(268436548);
	}

	public ArrayList<MeetingSwitchInfo> getParamInfo() {
		return paramInfo;
	}

	public void setParamInfo(ArrayList<MeetingSwitchInfo> paramInfo) {
		this.paramInfo = paramInfo;
	}

	@Override
	public String toString() {
		return "";
	}
}
