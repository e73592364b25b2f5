/*
 * Single-method callback; openCallBack takes no arguments and returns nothing.
 */
package com.melmetec.tchats;

public interface ActivityCallBack {
    public void openCallBack();
}
