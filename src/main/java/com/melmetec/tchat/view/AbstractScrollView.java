/*
 * Declares a single boolean getter, getScrollState, for implementing classes to supply.
 */
package com.melmetec.tchat.view;

public interface AbstractScrollView{
    public boolean getScrollState();
}
