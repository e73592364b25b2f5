/*
 * Caps the list's measured height: before measuring, a listViewHeight of zero or more replaces the
 * parent's height spec with an AT_MOST limit of that many pixels.
 */
package com.melmetec.baseui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MaxListView extends ListView {

	private int listViewHeight;

	public MaxListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MaxListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaxListView(Context context) {
		super(context);
	}

	public int getListViewHeight() {
		return this.listViewHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int expandSpec = heightMeasureSpec;
		// A negative height such as -1 keeps the parent's spec; 300 lets the list grow to at most
		// 300 pixels.
		if (listViewHeight > -1) {
			expandSpec = MeasureSpec.makeMeasureSpec(listViewHeight, MeasureSpec.AT_MOST);
		}

		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void setListViewHeight(int listViewHeight) {
		this.listViewHeight = listViewHeight;
	}
}
