/*
 * Builds one InviteConfirm per push id and collects them in tasks. Each one gets its own
 * InviteFlow carrying the same result, inviter org id and name, and the optional nickname.
 */
package com.melmetec.tchat.contacts.message;

import android.text.TextUtils;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 激活公司send message
 *
 */
public class ActivateCompanyRequest  extends WiMessage {
	
	
	/**
	 * Starts empty; an empty pushIdList leaves it empty.
	 */
	List<InviteConfirm> tasks = new ArrayList<InviteConfirm>();
	
	public ActivateCompanyRequest(List<String> pushIdList, String result , String inviterOrgId , String inviterOrgName, String nickName ) {
		super(1048);
		// A null pushIdList throws NullPointerException here.
		for (String pushId : pushIdList) {
			InviteConfirm ic = new InviteConfirm();
			ic.setTaskId(pushId);
			InviteFlow inviteFlow = new InviteFlow();
			inviteFlow.setInvitationStatus(result);
			inviteFlow.setInviterOrgId(inviterOrgId);
			inviteFlow.setInviterOrgName(inviterOrgName);
			// A null or empty nickname is skipped, so setNickName is never called on that flow.
			if( !TextUtils.isEmpty( nickName) ){
				inviteFlow.setNickName( nickName);
			}
			ic.setVariables(inviteFlow);
			tasks.add(ic);
		}
	}

	public List<InviteConfirm> getTasks() {
		return tasks;
	}

	public void setTasks(List<InviteConfirm> tasks) {
		this.tasks = tasks;
	}
	
	
}
