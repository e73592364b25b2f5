/*
 * Click callbacks for an action bar's back, title and action parts.
 */
package com.melmetec.view.actionbar;

public interface SSActionbarEvent {
	public void onBackClick();
	public void onTitleClick();
	public void onActionClick();
}
