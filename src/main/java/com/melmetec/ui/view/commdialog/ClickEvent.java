/*
 * Single-method callback that a checkbox dialog's buttons call with the current checkbox state.
 */
package com.melmetec.ui.view.commdialog;

/**
 * 带复选框的dialog用 回调
 */
public interface ClickEvent {
    public void selectClickEvent(boolean hasSelected);
}
