package com.melmetec.tchat.view;

import android.view.View;

/**
 * 带分页的scroller
 * 
 */
public interface PageScrollable {
	/**
	 * 添加切换页面的监听器
	 * 
	 * @param listener
	 */
	void addOnPageChangeListener(OnPageChangeListener listener);

	/**
	 * 获取当前显示页
	 * 
	 * @return
	 */
	View getCurrentPage();

	/**
	 * 获取当前显示页index
	 * 
	 * @return
	 */
	int getCurrentPageIndex();

	/**
	 * 获取分页数
	 * 
	 * @return
	 */
	int getPageCount();

	/**
	 * 移除切换页面的监听器
	 * 
	 * @param listener
	 */
	void removeOnPageChangeListener(OnPageChangeListener listener);

	/**
	 * 切换到指定索引视图
	 * 
	 * @param index
	 */
	void scrollToPage(int index);

	/**
	 * 页面改变监听器
	 */
	static interface OnPageChangeListener {
		/**
		 * 当切换页面时调用该方法
		 * 
		 * @param index
		 * @param page
		 */
		void onPageChange(int index, View page);

		/**
		 * 当页面数量改变时调用该方法
		 * 
		 * @param count
		 */
		void onPageCountChange(int count);
	}
}
