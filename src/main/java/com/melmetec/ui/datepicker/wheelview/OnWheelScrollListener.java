package com.melmetec.ui.datepicker.wheelview;

/**
 * Notifies listeners when wheel scrolling starts and when it finishes; each start call is paired
 * with a finish call.
 */
public interface OnWheelScrollListener {
	
	/**
	 * Callback method to be invoked when the wheel view starts scrolling.
	 * @param wheel the wheel view whose state has changed
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when the wheel view finishes scrolling.
	 * @param wheel the wheel view whose state has changed
	 */
	void onScrollingFinished(WheelView wheel);
}
