package com.melmetec.tchat.im.multimsg;

public class MultiType {
	/**
	 * Values must match the "type" numbers in the JSON; ParseRichJson.getType maps each to a
	 * class.
	 */
	public static final int LINE = 0 ;//换行
	public static final int TXT = 1; //文字元素
	public static final int IMG = 2;//图片元素
	public static final int GROUP = 3;//嵌套
	public static final int WEB = 4 ;//网页
}
