package com.melmetec.ui.view;

public interface OnWheelClickedListener {

    /**
     * itemIndex is the index of the item that was tapped in the wheel.
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
