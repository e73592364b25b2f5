/*
 * A fragment tab host that can stop one chosen tag from becoming the selected tab. When that tag
 * is selected, it switches back to the tab that was last accepted.
 */
package com.melmetec.ui.tabui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentTabHost;

/**
 * 该类用于扩展FragmentTabHost，设置当前选中项保持不变
 */
public class MyFragmentTabHost extends FragmentTabHost {

	public MyFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 用于记录不能响应Tab选中事件的ID
	 */
	private String mNoTabChangedTag;

	/**
	 * 用于记录当前选中的Tab Key
	 */
	private String mCurrentTag;

	@Override
	public void onTabChanged(String tabId) {

		// tabId is dereferenced, so it must be non-null. mCurrentTag changes only on accepted
		// switches, so a blocked selection always returns to the last accepted tab.
		if (tabId.equals(mNoTabChangedTag))
			setCurrentTabByTag(mCurrentTag);
		else {
			super.onTabChanged(tabId);
			mCurrentTag = tabId;
		}
	}

	public void setNoTabChangedTag(String tag) {
		this.mNoTabChangedTag = tag;
	}
}
