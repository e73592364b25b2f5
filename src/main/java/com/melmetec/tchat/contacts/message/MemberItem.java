/*
 * Contact item that adds a UAId string; its toString prints no field values.
 */
package com.melmetec.tchat.contacts.message;

/**
 * 成员
 * */
public class MemberItem extends ContactItem {
	private String UAId;

	public String getUAId() {
		return UAId;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}
	
	 @Override
	    public String toString()
	    {
	        return "MemberItem [" + "]";
	    }
}
