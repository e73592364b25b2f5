/*
 * Carries two string parameters and an optional object for a message;
 * CommunicationMsgCacheMap.getByPath matches a file path against param1.
 */
package com.melmetec.tchat.communication.constants;

/**
 * Message Parameters
 */
public class MessageParam {

	private String param1;
	private String param2;
	/**
	 * The constructor does not set this, so it is null until setObj, and toString leaves it out.
	 */
	private Object obj;
	
	public MessageParam(String param1, String param2){
		this.param1 = param1;
		this.param2 = param2;
	}
	
	public Object getObj() {
		return obj;
	}
	public String getParam1() {
		return param1;
	}
	public String getParam2() {
		return param2;
	}
	public void setObj(Object obj) {
		this.obj = obj;
	}
	public void setParam1(String param1) {
		this.param1 = param1;
	}
	public void setParam2(String param2) {
		this.param2 = param2;
	}
	
	@Override
	public String toString() {
		return "MessageParam [param1=" + param1 + ", param2=" + param2 + "]";
	}
	
	
}
