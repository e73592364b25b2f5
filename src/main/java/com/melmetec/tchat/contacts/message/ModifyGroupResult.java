/*
 * Holds the group version returned for a group change. The constructor passes code 268437253 to
 * WiMessage, and groupVersion is 0 until setGroupVersion is called.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/** 
* @ClassName: ModifyGroupResult 
*/
public class ModifyGroupResult extends WiMessage {
	
	private int groupVersion;

	public ModifyGroupResult() {
		super(268437253);
	}

	public int getGroupVersion() {
		return groupVersion;
	}

	public void setGroupVersion(int groupVersion) {
		this.groupVersion = groupVersion;
	}

	@Override
	public String toString() {
		return "ModifyGroupResult [groupVersion=" + groupVersion + "]";
	}

}
