/*
 * A nested item whose list holds child items of any kind, so a group can hold further groups.
 */
package com.melmetec.tchat.im.multimsg;

import java.util.ArrayList;

/**
 * 对应我方的json用于匹配言
 * 
 * 嵌套消息
 * 
 */
public class ContextGroup extends ContextItem{
	ArrayList<ContextItem> list;

	public ContextGroup(){
		super();
		// A group whose JSON has no "list" key still has an empty list here rather than null.
		list = new ArrayList<ContextItem>();
		type = MultiType.GROUP;
	}
	public ArrayList<ContextItem> getList() {
		return list;
	}

	public void setList(ArrayList<ContextItem> list) {
		this.list = list;
	}
}
