/*
 * Holds the outer body of a rich message read from JSON: a content mode, a display mode, a version
 * string and one root item.
 */
package com.melmetec.tchat.im.multimsg;

/**
 * 匹配我方JSON文件,最外层body
 * 
 * body中的item
 */
public class ContextBody {
	
	int contentMode;//内容类型
	int displayMode;//展示类型
	/**
	 * This field is typed as the base class, so the parser's ContextItem adapter picks the
	 * concrete subclass from the JSON "type" value.
	 */
	ContextItem item;
	String version;
	public int getContentMode() {
		return contentMode;
	}
	public int getDisplayMode() {
		return displayMode;
	}
	public ContextItem getItem() {
		return item;
	}
	public String getVersion() {
		return version;
	}
	public void setContentMode(int contentMode) {
		this.contentMode = contentMode;
	}
	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}
	public void setItem(ContextItem item) {
		this.item = item;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
}
