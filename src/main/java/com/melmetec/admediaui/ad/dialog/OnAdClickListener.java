/*
 * Callback with no arguments that the popups pass to the manager's getWebView.
 */
package com.melmetec.admediaui.ad.dialog;

public interface OnAdClickListener {

    void onClick();

}
