package com.melmetec.tchat.listener;

/**
 * Receives swipe and drag events from TouchCallback, given as adapter positions.
 */
public interface OnItemTouchCallbackListener {
    /**
     * 当Item被侧滑删除时，如果设置为可侧滑删除的话
     *
     * @param position 侧滑的位置
     */
    void onSwiped(int position);

    /**
     * 当用户拖拽Item时，如果你设置为可以拖拽的话
     *
     * @param oldPosition 拖拽的位置
     * @param newPosition 要拖拽到的位置
     * @return true 表示你处理了拖拽, 否则为 false
     */
    boolean onMove(int oldPosition, int newPosition);

    /**
     * 当用户拖拽完，或者侧滑完，取消时调用
     */
    boolean onCancle();
}
