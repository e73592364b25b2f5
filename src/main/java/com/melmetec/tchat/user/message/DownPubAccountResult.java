/*
 * Result message with code 268462083, which is the request code 26627 plus 268435456, holding the
 * list of public accounts; the list stays null until setPubAccount is called.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

public class DownPubAccountResult extends WiMessage{
	private List<Account> pubAccount;
	public DownPubAccountResult(){
		super(268462083);
	}
	public List<Account> getPubAccount() {
		return pubAccount;
	}
	public void setPubAccount(List<Account> pubAccount) {
		this.pubAccount = pubAccount;
	}
	@Override
	public String toString() {
		return "CCBDownPubAccountResult [pubAccount=" + pubAccount + "]";
	} 
}
