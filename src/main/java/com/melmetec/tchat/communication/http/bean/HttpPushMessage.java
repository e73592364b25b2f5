/*
 * Holder for a pushed message, made of a category string, a sub-category string and a
 * HttpModelValue payload.
 */
package com.melmetec.tchat.communication.http.bean;

import com.melmetec.tchat.communication.http.HttpModelValue;

public class HttpPushMessage {
	private String classify = "";//消息分类
	private String method = "";//具体分类中的分类（下级分类）
	private HttpModelValue bdata = null;
	public HttpModelValue getBdata() {
		return bdata;
	}
	public String getClassify() {
		return classify;
	}
	/**
	 * Joins the two categories with "_", e.g. classify "chat" and method "send" give "chat_send".
	 * The defaults give "_", and a null set through a setter prints as "null".
	 */
	public String getCmd() {
		return getClassify() + "_" + getMethod();
	}
	public String getMethod() {
		return method;
	}
	public void setBdata(HttpModelValue bdata) {
		this.bdata = bdata;
	}
	public void setClassify(String classify) {
		this.classify = classify;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	@Override
	public String toString() {
		return "HttpPushMessage [classify=" + classify + ", method=" + method
				+ ", bdata=" + bdata + "]";
	}
	
}
