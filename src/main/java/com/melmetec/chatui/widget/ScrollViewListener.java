/*
 * Receives a TchatScrollView's new and previous scroll offsets after each change.
 */
package com.melmetec.chatui.widget;

public interface ScrollViewListener {
	void onScrollChanged(TchatScrollView scrollView, int x, int y, int oldx, int oldy);
}
