/*
 * Item decoration that reserves a gap after every item except the adapter's last one and paints a
 * divider drawable into that gap. getItemOffsets and onDraw both use isLast and the drawable's
 * intrinsic size, so the reserved gap and the painted strip match in thickness. The orientation
 * decides whether the gap goes below each item or to its right.
 */
package com.melmetec.ui.dialog.xpopup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分隔线：只画在相邻两项之间，最后一项后面不画
 */
public class SmartDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private Drawable mDivider;

    /**
     * @param orientation RecyclerView.HORIZONTAL(0) / RecyclerView.VERTICAL(1)
     */
    public SmartDivider(Context context, int orientation) {
        mOrientation = orientation;
        // Half a dp, truncated to whole pixels but never below 1: density 3 gives 1, and density 4
        // gives 2.
        int size = Math.max(1, (int) (0.5f * context.getResources().getDisplayMetrics().density));
        // A plain ColorDrawable reports no intrinsic size (-1), so this subclass supplies one for
        // the offset and bounds code to read.
        ColorDrawable line = new ColorDrawable(Color.rgb(0xEE, 0xEE, 0xEE)) {
            @Override
            public int getIntrinsicHeight() {
                return size;
            }

            @Override
            public int getIntrinsicWidth() {
                return size;
            }
        };
        mDivider = line;
    }

    /**
     * The replacement's intrinsic width or height sets both the gap and the strip thickness.
     */
    public void setDrawable(Drawable drawable) {
        mDivider = drawable;
    }

    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A missing adapter, or a view with no adapter position (such as one being removed), is
        // treated as last and gets no divider.
        return adapter == null || position == RecyclerView.NO_POSITION
                || position >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == RecyclerView.VERTICAL) {
                // The strip starts just below the child's bottom margin and spans the parent's
                // width inside its padding. The horizontal branch mirrors this to the right of the
                // child.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(),
                        left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(canvas);
        }
    }
}
