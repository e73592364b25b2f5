/*
 * A text item that keeps its styling as strings from JSON and converts them when read. Font size,
 * style, alignment and cell scale become numbers. Style and alignment are then mapped to Android
 * Typeface and Gravity constants for layout.
 */
package com.melmetec.tchat.im.multimsg;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;

/**
 * 对应我方的json用于匹配言
 * 
 * 文字数据实体
 */
public class ContextText extends ContextItem{
	private String text;
	private String textColor;
	private String linkUrl;
	/**
	 * 1-----粗体
	 * 2-----斜体
	 * 3-----粗斜体
	 */
	private String fontStyle;
	/**
	 * 字号
	 */
	private String fontSize;
	/**
	 * 对齐方式(0:左对齐；1:居中；2:右对齐)
	 */
	private String textAlignment;
	
	private String textCellScale;
	
	public ContextText(){
		type = MultiType.TXT;
	}
	
	
	/**
	 * An empty or null value gives 0. A non-numeric string makes Integer.parseInt throw
	 * NumberFormatException, and getFontStyle and getTextAlignment below behave the same way.
	 */
	public int getFontSize() {
		if(TextUtils.isEmpty(fontSize)){
			return 0;
		}else{
			return Integer.parseInt(fontSize);
		}
	}

	public int getFontStyle() {
		if(TextUtils.isEmpty(fontStyle)){
			return 0;
		}else{
			return Integer.parseInt(fontStyle);
		}
	}
	/**
	 * 返回Android布局的  android:gravity
	 * @return
	 */
	public int getGravity(){
		//0---左
		//1----中
		//2----右
		switch (getTextAlignment()) {
		case 0:
			return Gravity.LEFT;
		case 1:
			return Gravity.CENTER_HORIZONTAL;
		case 2:
			return Gravity.RIGHT;
		// Any other code, such as 5, falls back to left, the same result as an unset alignment,
		// which reads as 0.
		default:
			return Gravity.LEFT;
		}
	}
	public String getLinkUrl() {
		return linkUrl;
	}


	/**
	 * 返回Android布局的 android:textStyle
	 * @return
	 */
	public int getStyle(){
		// This goes through getFontStyle, so an unset style reads as 0 and ends in NORMAL. For
		// example, "3" gives BOLD_ITALIC.
		switch (getFontStyle()) {
		case 1:
			return Typeface.BOLD;
		case 2://斜体
			return Typeface.ITALIC;
		case 3:
			return Typeface.BOLD_ITALIC;
		default:
			return Typeface.NORMAL;
		}
	}
	public String getText() {
		return text;
	}


	/**
	 * For example, "1" returns 1, which getGravity turns into CENTER_HORIZONTAL.
	 */
	public int getTextAlignment() {
		if(TextUtils.isEmpty(textAlignment)){
			return 0;
		}else{
			return Integer.parseInt(textAlignment);
		}
	}
	
	/**
	 * An unset value returns 1, not 0. "0.5" yields 0.5f, and text that cannot be parsed throws
	 * NumberFormatException.
	 */
	public float getTextCellScale() {
		if(TextUtils.isEmpty(textCellScale)){
			return 1;
		}else{
			return Float.parseFloat(textCellScale);
		}
	}
	
	
	public String getTextColor() {
		return textColor;
	}


	public void setFontSize(String fontSize) {
		this.fontSize = fontSize;
	}


	public void setFontStyle(String fontStyle) {
		this.fontStyle = fontStyle;
	}


	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}


	public void setText(String text) {
		this.text = text;
	}


	public void setTextAlignment(String textAlignment) {
		this.textAlignment = textAlignment;
	}

	
	public void setTextCellScale(String textCellScale) {
		this.textCellScale = textCellScale;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}
}
