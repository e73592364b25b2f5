/*
 * Carries the ids of the two keyboard input boxes whose contents are to be compared; it holds data
 * only.
 */
package com.melmetec.keyboard.bean;

/**
 * 比较两个键盘输入框内容是否相同请求结构体
 */
public class CompareKeyboardContentRequest {
	/** 第一个输入框id */
	String firstId;
	/** 第二个输入框id */
	String secondId;

	public String getFirstId() {
		return firstId;
	}

	public void setFirstId(String firstId) {
		this.firstId = firstId;
	}

	public String getSecondId() {
		return secondId;
	}

	public void setSecondId(String secondId) {
		this.secondId = secondId;
	}

}
