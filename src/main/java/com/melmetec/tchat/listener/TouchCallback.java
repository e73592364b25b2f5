/*
 * Adapts RecyclerView's ItemTouchHelper to an OnItemTouchCallbackListener: it picks drag and swipe
 * directions from the layout manager and passes the adapter positions of dragged or swiped items
 * on to the listener. Swipe and long-press drag both start disabled because their flags default to
 * false, so a setter must enable them first.
 */
package com.melmetec.tchat.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TouchCallback extends ItemTouchHelper.Callback {
    /**
     * May be null; each forwarding method checks it before calling.
     */
    private OnItemTouchCallbackListener callbackListener;
    private boolean isEnableSwipe;
    private boolean isEnableDrag;

    public void setEnableSwipe(boolean enableSwipe) {
        isEnableSwipe = enableSwipe;
    }

    public void setEnableDrag(boolean enableDrag) {
        isEnableDrag = enableDrag;
    }

    public TouchCallback(OnItemTouchCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlags = 0, swipeFlags = 0;
        // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested first;
        // grids drag in all four directions and never swipe.
        if (layoutManager instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            // Drag runs along the scroll axis and swipe across it, so a vertical list drags up and
            // down and swipes left and right.
            if (orientation == RecyclerView.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else if (orientation == RecyclerView.VERTICAL) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }

            return makeMovementFlags(dragFlags, swipeFlags);
        }
        // Any other layout manager, or none, gets 0, so its items can be neither dragged nor
        // swiped.
        return 0;
    }

    /**
     * 返回true支持侧滑删除
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return isEnableSwipe;
    }

    /**
     * 返回true 支持长按拖动
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return isEnableDrag;
    }

    /**
     * 拖拽回调
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
        if (callbackListener != null) {
            // Both positions come from getAdapterPosition; the listener's boolean answer is not
            // used, and false is returned to ItemTouchHelper in every case.
            callbackListener.onMove(viewHolder.getAdapterPosition(), viewHolder1.getAdapterPosition());
        }
        return false;
    }

    /**
     * 侧滑回调
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if (callbackListener != null) {
            callbackListener.onSwiped(viewHolder.getAdapterPosition());
        }
    }

    /**
     * 拖拽取消
     */
    public boolean onCancle() {
        if (callbackListener != null) {
            callbackListener.onCancle();
        }
        return false;
    }

}
