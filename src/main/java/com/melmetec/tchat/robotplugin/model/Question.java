/*
 * Plain data holder that pairs a question (ID, description, URL) with its label (ID, description,
 * URL) and an int visible field. Its getters and setters do no checks.
 */
package com.melmetec.tchat.robotplugin.model;

public class Question {

	private String questionUrl;
	
	private long labelId;
	
	private String questionDesc;
	
	private String labelUrl;
	
	private String labelDesc;
	
	private long questionId;
	
	/**
	 * visible is an int, not a boolean; the class gives no meaning to its values and accepts any
	 * number.
	 */
	private int visible;

	public String getLabelDesc() {
		return labelDesc;
	}

	public long getLabelId() {
		return labelId;
	}

	public String getLabelUrl() {
		return labelUrl;
	}

	public String getQuestionDesc() {
		return questionDesc;
	}

	public long getQuestionId() {
		return questionId;
	}

	public String getQuestionUrl() {
		return questionUrl;
	}

	public int getVisible() {
		return visible;
	}

	public void setLabelDesc(String labelDesc) {
		this.labelDesc = labelDesc;
	}

	public void setLabelId(long labelId) {
		this.labelId = labelId;
	}

	public void setLabelUrl(String labelUrl) {
		this.labelUrl = labelUrl;
	}

	public void setQuestionDesc(String questionDesc) {
		this.questionDesc = questionDesc;
	}

	public void setQuestionId(long questionId) {
		this.questionId = questionId;
	}

	public void setQuestionUrl(String questionUrl) {
		this.questionUrl = questionUrl;
	}

	public void setVisible(int visible) {
		this.visible = visible;
	}
}
