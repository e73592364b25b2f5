/*
 * Separate listener for title double clicks and applet menu and close requests.
 */
package com.melmetec.view.actionbar;

public interface SSAppletActionEvent {
	public void onTitleDoubleClick();
	public void onAppletMenu();
	public void onAppletClose();
}
