/*
 * Request holder carrying the id of the input box to read.
 */
package com.melmetec.keyboard.bean;

/**
 * 获取键盘内容请求结构体
 */
public class GetKeyboardContentRequest {
	/** 输入框id */
	String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
