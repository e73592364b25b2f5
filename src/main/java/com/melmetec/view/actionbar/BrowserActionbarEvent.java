/*
 * Extends the action bar callbacks with a menu button click, which BrowserActionBar fires.
 */
package com.melmetec.view.actionbar;

public interface BrowserActionbarEvent extends SSActionbarEvent {
    public void onBtnMenuClick();
}
