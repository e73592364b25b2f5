/*
 * A line-break item with an optional line color string. Its constructor sets the type to the line
 * code, 0.
 */
package com.melmetec.tchat.im.multimsg;

/**
 * 对应我方的json用于匹配言
 * 
 * 换行
 */
public class ItemLineFeed extends ContextItem{
	
	private String lineColor;

	public String getLineColor() {
		return lineColor;
	}

	public void setLineColor(String lineColor) {
		this.lineColor = lineColor;
	}
	
	public ItemLineFeed(){
		super();
		type = MultiType.LINE;
	}
}
