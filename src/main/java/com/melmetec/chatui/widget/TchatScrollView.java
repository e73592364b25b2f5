/*
 * ScrollView that reports each scroll-offset change to one optional ScrollViewListener. It also
 * stores an enable-scroll flag that callers can set and read.
 */
package com.melmetec.chatui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ScrollView;

public class TchatScrollView extends ScrollView{
	private ScrollViewListener scrollViewListener = null;
	boolean enableScroll=true;
	
	/**
	 * 是否允许滚动
	 * @param flag
	 */
	public void setEnableScroll(boolean flag){
		this.enableScroll = flag;
	}
	
	public boolean isEnableScroll(){
		return this.enableScroll;
	}
	
	
	public TchatScrollView(Context context) {
		super(context);
	}
	public TchatScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public TchatScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * The listener runs after the framework has updated the scroll state and receives this view
	 * plus the new and old offsets. With no listener set, nothing extra happens.
	 */
	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);

		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
		
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Replaces any earlier listener. Passing null removes it.
	 */
	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}
}
