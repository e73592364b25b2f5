/*
 * A ScrollView that holds back from touch handling while any registered AbstractScrollView reports
 * that it is scrolling. When its content is scrolled to the end, it also stops interception for
 * touches well below its top edge.
 */
package com.melmetec.tchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.List;

/**
 * 自定义ScrollView，内部有多个可滚动子View时，子View滚动中则不处理触摸事件
 *
 */
public class MyScrollView extends ScrollView {

	private List<AbstractScrollView>  mView;
	
	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context) {
		super(context);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		 // Requires a first child. Example: if the content is 1000 px tall, the scroll position is
		 // 400 and the height is 600, the bottom is reached, and a touch at y = 300 asks this view
		 // and its ancestors not to intercept.
		 if(getChildAt(0).getMeasuredHeight() <= getScrollY() + getHeight() &&   ev.getY() > 220) { 
			 requestDisallowInterceptTouchEvent(true);  
		 }  
		    return super.dispatchTouchEvent(ev); 
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		 if(mView != null) {
			 for(int i = 0; i < mView.size();i++){
	            	// A child that is mid-scroll keeps the gesture: returning false means this
	            	// view does not steal it.
	            	if(mView.get(i).getScrollState()){
	            		return false;
	            	}
	            }
		 }
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
			 if(mView != null) {
				 for(int i = 0; i < mView.size();i++){
		            	if(mView.get(i).getScrollState()){
		            		// Returning false leaves the event unconsumed while any child scrolls.
		            		return false;
		            	}
		            }
			 }
			return super.onTouchEvent(ev);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	/**
	 * The list is kept by reference; while it is null, no child checks happen.
	 */
	public void setView(List<AbstractScrollView>  data) {
		this.mView = data;
	}
}
