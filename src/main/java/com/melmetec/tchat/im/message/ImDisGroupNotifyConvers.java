/*
 * Holds one notification entry: a time, a company id, a numeric type and text content. Each field
 * has its own setter and starts at 0 or null.
 */
package com.melmetec.tchat.im.message;

public class ImDisGroupNotifyConvers {
	private long time;

	private String companyId;

	/**
	 * The type is held as a long, so callers passing an int type code widen it and callers reading
	 * it back must narrow it.
	 */
	private long type;

	private String content;

	public String getCompanyId() {
		return companyId;
	}

	public String getContent() {
		return content;
	}

	public long getTime() {
		return time;
	}

	public long getType() {
		return type;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setType(long type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "ImDisGroupNotifyConvers [" + ", content=" + content + ", type=" + type + "]";
	}
}
