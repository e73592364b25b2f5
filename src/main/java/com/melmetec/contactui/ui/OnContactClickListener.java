/*
 * Callback interface with one hook for clicks on an organization node.
 */
package com.melmetec.contactui.ui;

public interface OnContactClickListener {

    void onOrgNodeClick();
}
