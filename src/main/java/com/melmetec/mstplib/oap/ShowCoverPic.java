/*
 * Cover display flag coded 0 for not shown and 1 for shown; valueOf(int) returns null for other
 * codes, and ArticleOutline stores that null as-is.
 */
package com.melmetec.mstplib.oap;

/**
 * 文章是否在正文中显示封面
 * 
 *         SHOW_COVER_PIC 显示
 */
public enum ShowCoverPic {
	NO_SHOW_COVER_PIC(0), SHOW_COVER_PIC(1);

	private int value;

	private ShowCoverPic(int v) {
		this.value = v;
	}

	public static ShowCoverPic valueOf(int v) {
		switch (v) {
		case 0:
			return NO_SHOW_COVER_PIC;
		case 1:
			return SHOW_COVER_PIC;
		default:
			return null;
		}
	}

	public int value() {
		return this.value;
	}
}
