/*
 * Carries a position's id and name as two strings, filled either by the two-argument constructor
 * or by the no-argument constructor followed by the setters.
 */
package com.melmetec.tchat.contacts.message;

public class PostInfo {
	private String positionId;
	private String positionName;

	/**
	 * Leaves both fields null until the setters run.
	 */
	public PostInfo() {
	}

	public String getPositionId() {
		return positionId;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public PostInfo(String positionId, String positionName) {
		super();
		this.positionId = positionId;
		this.positionName = positionName;
	}

	@Override
	public String toString() {
		return "";
	}

}
