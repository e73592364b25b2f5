/*
 * Plain mutable holder that pairs an int context type with a text payload; the setters store each
 * value unchanged, and toString prints both.
 */
package com.melmetec.tchat.im.message.contextmessage.contextdata;

/**
 * 
 * 源数据结构暂定为json串的方式传输，在客户端会封装到这样的结构里，主要包括上下文的类型和json格式的具体内容。<br>
 */
public class SSChatMessageContext {

	/**
	 * Defaults to 0 until setContextType is called; no check limits it to any set of values.
	 */
	private int contextType;
	/**
	 * Stays null until set, and toString then prints the text null.
	 */
	private String contextInfor;

	public String getContextInfor() {
		return contextInfor;
	}

	public int getContextType() {
		return contextType;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @param contextInfor
	 *            the new context infor
	 */
	public void setContextInfor(String contextInfor) {
		this.contextInfor = contextInfor;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @param contextType
	 *            the new context type
	 */
	public void setContextType(int contextType) {
		this.contextType = contextType;
	}

	@Override
	public String toString() {
		return "SSChatMessageContext [contextType=" + contextType
				+ ", contextInfor=" + contextInfor + "]";
	}

}
