/*
 * Single-callback interface that reports whether a list should scroll to its top.
 */
package com.melmetec.contactui.listener;

public interface ScrollListener {

    public void scrollToTop(boolean isScroll);

}
