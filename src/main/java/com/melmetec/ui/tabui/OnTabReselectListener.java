/*
 * Contract with one no-argument callback for reacting to tab reselection.
 */
package com.melmetec.ui.tabui;

public interface OnTabReselectListener {
	public void onTabReselect();
}
