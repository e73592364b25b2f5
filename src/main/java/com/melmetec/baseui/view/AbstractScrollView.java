/*
 * Lets a view report its scroll state as one boolean.
 */
package com.melmetec.baseui.view;

public interface AbstractScrollView {
    boolean getScrollState();
}
