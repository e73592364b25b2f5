/*
 * Callback contract that receives a wheel view and the index of a tapped item.
 */
package com.melmetec.ui.datepicker.wheelview;

public interface OnWheelClickedListener {

    void onItemClicked(WheelView wheel, int itemIndex);
}
