/*
 * Base for the session content bodies. It holds one int content type that subclasses set to a
 * constant from the nested SSChatMessageContentType table, either through the int constructor or
 * by calling setContentType after the no-arg constructor.
 */
package com.melmetec.tchat.im.message.contextmessage.contextui;

public abstract class AbstractContextMessageBody {

	/**
	 * Protected so subclasses can read it directly; it stays 0, which matches no constant below,
	 * until something sets it.
	 */
	protected int contentType;

	/**
	 * session界面 内容区 显示的内容类型,定义类型常量
	 */
	public static class SSChatMessageContentType {
		public static final int TEXT = 1;
		public static final int IMAGE = 2;
		public static final int AUDIO = 3;
		public static final int FILE = 4;
		public static final int VIDEO = 5;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	@Override
	public String toString() {
		return "AbstractContextMessageBody [contentType=" + contentType + "]";
	}
	
	public AbstractContextMessageBody(int contentType) {
		super();
		this.contentType = contentType;
	}

	/**
	 * Leaves contentType at 0, so subclasses using this constructor must call setContentType
	 * themselves.
	 */
	public AbstractContextMessageBody() {
		super();
	}
	

	
}
