package com.melmetec.baseui.listener;

/**
 * The interface is used to get the changing info of VirtualNavKey
 */
public interface OnNavigationStateListener {

	/**
	 * implements this method to get the changing info of VirtualNavKey Display
	 * 
	 * @param isShow
	 *            display or not
	 * @param height
	 *            when it is show is true, it will return actual height of virtualNavKey
	 *
	 */
	void onNavigationState(boolean isShow, int height);
}
