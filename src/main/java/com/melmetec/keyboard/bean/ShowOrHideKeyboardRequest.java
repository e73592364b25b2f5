/*
 * Carries one show-or-hide command for a keyboard input box, naming the box by id; type is the
 * only field with a non-zero default.
 */
package com.melmetec.keyboard.bean;

/**
 * 显示或隐藏键盘请求结构体
 */
public class ShowOrHideKeyboardRequest {
	/** 输入框id */
	String id;
	/** 最大输入长度（键盘按此长度截断输入，需大于0） */
	int length;
	/** 键盘类型，默认2（字母键盘） */
	int type = 2;
	/** true显示，false隐藏 */
	boolean show;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

}
