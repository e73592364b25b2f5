/*
 * A GridView that measures tall enough to lay out every row at once, so it can sit inside a
 * scrolling parent.
 */
package com.melmetec.tchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不受限，完整展开所有项
		int expandSpec = View.MeasureSpec.makeMeasureSpec( 
                Integer.MAX_VALUE>>2, View.MeasureSpec.AT_MOST); 
        // The height becomes AT_MOST with the largest size a MeasureSpec can carry, because its
        // top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
