/*
 * Callback that DropDownMenu invokes when its popup is dismissed or when a tap reaches the popup's
 * root view.
 */
package com.melmetec.ui.view.dropdownmenu;

public interface OnDropMenuDismissListener {
	
	/** 菜单消失 */
	public void onDismiss();
	
}
