/*
 * Holds one @-mention placed in the chat input: the inserted text, its kind, and the target's uaid
 * and name. Each kind pairs a marker string with an action code, and INPUT_NO_AT (-1) stands for
 * no mention.
 */
package com.melmetec.chatui.menu.chatprimary;

public class AtMessageEntity {
	
	public static final int INPUT_NO_AT = -1;
	public static final String INPUT_COMMON_AT_STR = "@";
	public static final int  INPUT_COMMON_AT = 1;
	public static final String INPUT_PRIVATE_AT_STR= "*@";
	public static final int INPUT_PRIVATE_AT = 2;
	public static final String INPUT_TIP_AT_STR = "!@";
	public static final int INPUT_TIP_AT = 3;

	
	private int count ;
	private String content; 
	private int action;
	private String uaid;
	private String name;

	public AtMessageEntity(String content, int action, String uaid, String name) {
		// count starts as the content length, so null content throws here. setContent leaves count
		// as it was, so the two only stay in step if setCount is called as well.
		this.count = content.length();
		this.content = content;
		this.action = action;
		this.uaid = uaid;
		this.name = name;
	}

	public int getAction() {
		return action;
	}

	public String getContent() {
		return content;
	}

	public int getCount() {
		return count;
	}

	public String getName() {
		return name;
	}

	public String getUaid() {
		return uaid;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUaid(String uaid) {
		this.uaid = uaid;
	}

	@Override
	public String toString() {
		return content;
	}
	

}
