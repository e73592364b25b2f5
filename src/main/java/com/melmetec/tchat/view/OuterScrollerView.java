/*
 * A ScrollView whose interception can be forced on with setState; while the flag is off, it
 * applies the normal ScrollView rule.
 */
package com.melmetec.tchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 解决scrollView和listView滑动事件冲突的问题
 *
 */
public class OuterScrollerView extends ScrollView {

	private boolean isIntercept = false;

	public OuterScrollerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public OuterScrollerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OuterScrollerView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While set, every gesture reaching this check is taken from the children. ViewGroup skips
		// this check entirely after a child requests disallow.
		if (isIntercept) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setState(boolean flag) {
		this.isIntercept = flag;
	}
}
