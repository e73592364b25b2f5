/*
 * Replaces ViewPager's private mScroller with a ViewScroller through reflection, so the duration
 * of page changes can be controlled. setCurrentItem turns that duration off for jumps of more than
 * one page.
 */
package com.melmetec.tchat.view;

import androidx.viewpager.widget.ViewPager;

import com.melmetec.tchat.log.PLog;

import java.lang.reflect.Field;

public class MyViewPagerHelper {
	public static final String TAG = "MyViewPagerHelper";
	ViewPager viewPager;
	ViewScroller scroller;
	
	public MyViewPagerHelper(ViewPager viewPager) {
		this.viewPager= viewPager;
		init();
	}

	/**
	 * 初始化，通过反射把ViewPager的mScroller替换为ViewScroller
	 */
	private void init() {
		scroller =new ViewScroller(viewPager.getContext());
		
		try {
			// The field is looked up by name; if it is absent, the error is only logged and the
			// pager keeps its own scroller, so ViewScroller settings then have no effect.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(viewPager, scroller);
		} catch (NoSuchFieldException e) {
			PLog.e(TAG, e.toString());
		} catch (IllegalAccessException e) {
			PLog.e(TAG, e.toString());
		}
	}
	
	

	/**
	 * 获取 可控制滚动时长的  Scroller
	 */
	public ViewScroller getScroller() {
		return scroller;
	}

	
	public void setCurrentItem(int item) {
		setCurrentItem(item, true);
	}
	
	public void setCurrentItem(int item, boolean smoothScroll) {
		//相差一个以上的页面时不使用滚动时长
		if(Math.abs( viewPager.getCurrentItem() - item) > 1 ) {
			scroller.setNoDuration(true);
			viewPager.setCurrentItem(item, smoothScroll);
			scroller.setNoDuration(false);
		} else {
			scroller.setNoDuration(false);
			viewPager.setCurrentItem(item, smoothScroll);
			
		}
	}
}
