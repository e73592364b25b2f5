/*
 * A section header for search results: a title, a count, an untyped item list and an expand flag.
 * The three-argument constructor starts collapsed. count is stored as given and is not tied to the
 * list's size.
 */
package com.melmetec.tchats.extension.message.bean;

import java.util.List;

public class SearchConversationTitle{
	private String title;
	private int count;
	private boolean isExpand;
	private List<Object> list;
	public int getCount() {
		return count;
	}
	public List<Object> getList() {
		return list;
	}
	public String getTitle() {
		return title;
	}
	public boolean isExpand() {
		return isExpand;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}
	public void setList(List list) {
		this.list = list;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public SearchConversationTitle(){
		
	}
	public SearchConversationTitle(String title, int count, List list) {
		this.title = title;
		this.count = count;
		this.list = list;
		this.isExpand = false;
	}
	
	

}
