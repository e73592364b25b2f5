/*
 * Data holder for one contact invitation. It keeps a title, optId, uName, inviteId, uFriendName,
 * an int result, a long time and a mark. Apart from plain accessors, its only logic is a toString
 * that lists all eight fields.
 */
package com.melmetec.tchat.contacts.message;

public class SSContactInviteInfo {

	private String title;
	private String optId;
	private String uName;
	private String inviteId;
	private String uFriendName;
	/**
	 * Stored without a range check; it defaults to 0 before setResult is called.
	 */
	private int result;
	/**
	 * Raw long, with no unit conversion applied here.
	 */
	private long time;
	/**
	 * Null until setMark is called, and printed as null in that case.
	 */
	private String mark;

	public String getInviteId() {
		return inviteId;
	}

	public String getMark() {
		return mark;
	}

    
	public String getOptId() {
		return optId;
	}


	public int getResult() {
		return result;
	}

	public long getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}


	public String getuFriendName() {
		return uFriendName;
	}

	public String getuName() {
		return uName;
	}


	public void setInviteId(String inviteId) {
		this.inviteId = inviteId;
	}


	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setOptId(String optId) {
		this.optId = optId;
	}

    
	public void setResult(int result) {
		this.result = result;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}


	public void setuFriendName(String uFriendName) {
		this.uFriendName = uFriendName;
	}

	public void setuName(String uName) {
		this.uName = uName;
	}

	@Override
    public String toString() {
        // Every field appears, numbers included, wrapped in single quotes.
        return "SSContactInviteInfo{" +
                "title='" + title + '\'' +
                ",optId='" + optId + '\'' +
                ",uName='" + uName + '\'' +
                ",inviteId='" + inviteId + '\'' +
                ",uFriendName='" + uFriendName + '\'' +
                ",result='" + result + '\'' +
                ",time='" + time + '\'' +
                ",mark='" + mark + '\'' +
                '}';
    }
}
