/*
 * Result holding newDeptId. Its three constructors differ in what they pass to the WiMessage
 * constructor.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 增加部门 响应参数类
 * 
 * 
 */
public class AddDepartmentResult extends WiMessage {

	private String newDeptId;

	public AddDepartmentResult(int messageType, String newDeptId) {
		super(messageType);
		this.newDeptId = newDeptId;
	}

	public AddDepartmentResult() {
		super(268435970);
	}

	/**
	 * The superclass call is implicit, so WiMessage's no-arg constructor runs here instead of
	 * receiving 268435970 as the no-arg form does.
	 */
	public AddDepartmentResult(String newDeptid) {
		this.newDeptId = newDeptid;
	}

	public String getNewDeptId() {
		return newDeptId;
	}

	public void setNewDeptId(String newDeptId) {
		this.newDeptId = newDeptId;
	}

}
