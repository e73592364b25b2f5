/*
 * Request holder carrying the id of the input box to check.
 */
package com.melmetec.keyboard.bean;

/**
 * 检测键盘内容是否正确请求结构体
 */
public class CheckKeyboardContentRequest {
	/** 输入框id */
	String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
