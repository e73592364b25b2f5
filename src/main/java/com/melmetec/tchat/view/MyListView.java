package com.melmetec.tchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 自定义ListView，嵌套在OuterScrollerView中时，按触摸动作设置外层是否拦截触摸事件
 *
 */
public class MyListView extends ListView {

	private View parent;
	
	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context) {
		super(context);
	}
	
	/**
	 * 设置父类ScrollView
	 * @param parent
	 */
	public void setParentScrollerView(View parent ) {
		this.parent = parent;
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		boolean flag = false;
		// The outer view is kept from intercepting while a finger is down or moving, and is
		// released on up, cancel and other actions.
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			flag = true;
		}
		if(parent != null && parent instanceof OuterScrollerView ) {
			((OuterScrollerView) parent).requestDisallowInterceptTouchEvent(flag);
		}
		// The event is still passed to super so the list itself handles touches
		// while its parent is an OuterScrollerView.
		return super.dispatchTouchEvent(ev);
	}
}
