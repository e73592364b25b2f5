/*
 * Builds a paged query message of type 0x216 whose filter is a VariableEquals made from the
 * interviter, groupID and type arguments. Paging starts at page 1 with 50 entries per page, and
 * the setters can change either value before the message is used.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class QueryCompanyInivteRequest extends WiMessage {
	VariableEquals processVariableEquals;
	int pageIndex;
	int pageSize;
	String type;

	public QueryCompanyInivteRequest(String interviter, String groupID,String type) {
		super(0x216);
		// The constructor's type argument goes only into VariableEquals, so the type field here
		// stays null until setType is called.
		this.processVariableEquals = new VariableEquals(interviter, groupID,type);
		this.pageIndex = 1;
		this.pageSize = 50;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public VariableEquals getProcessVariableEquals() {
		return processVariableEquals;
	}

	public String getType() {
		return type;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setProcessVariableEquals(VariableEquals processVariableEquals) {
		this.processVariableEquals = processVariableEquals;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "";
	}

}
