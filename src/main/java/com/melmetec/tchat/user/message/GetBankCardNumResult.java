/*
 * Result message with code 268435827 (request code 371 plus 268435456) holding the returned
 * accounts as a list of BankInfo, which stays null until setAccountList is called.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

/**
 * Teller获取结算账户Id得到张数结果
 *
 */
public class GetBankCardNumResult extends WiMessage
{
	/** 用来存储多个账户，多个账户的信息*/
	private ArrayList<BankInfo> accountList;
    public GetBankCardNumResult()
    {
        super(268435827);
    }
    
	public ArrayList<BankInfo> getAccountList() {
		return accountList;
	}
	
	public void setAccountList(ArrayList<BankInfo> accountList) {
		this.accountList = accountList;
	}
	@Override
	public String toString() {
		return "GetBankCardNumResult [" +
				"accountList=" + accountList +
				"]";
	}
}
