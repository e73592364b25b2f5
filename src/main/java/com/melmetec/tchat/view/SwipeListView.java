package com.melmetec.tchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A list whose rows slide left under the finger to uncover the action area laid out to the right
 * of the row's visible width (the row's last child, e.g. a delete button). A row slid past half of
 * that area stays open, else it closes; touching another row closes the open one, and deleteItem
 * closes a row.
 */
public class SwipeListView extends ListView {

    private final int touchSlop;

    private float downX;
    private float downY;
    private boolean swiping;
    private View touchedRow;
    private View openRow;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The action area is the last child, and only when the row has at least two children. Zero
     * means the row cannot swipe. It is also zero before layout.
     */
    private static int actionWidth(View row) {
        if (row instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) row;
            if (group.getChildCount() > 1) {
                return group.getChildAt(group.getChildCount() - 1).getWidth();
            }
        }
        return 0;
    }

    private View rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        // The list's children are only the visible rows, so the position is offset by the first
        // visible one.
        return getChildAt(position - getFirstVisiblePosition());
    }

    /**
     * Whether the finger has moved from the down point more than the touch slop, more across than
     * down, over a row that has an action area.
     */
    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && actionWidth(touchedRow) > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            touchedRow = rowAt(downX, downY);
            // Touching any other row, or empty space, closes the open row before the new gesture
            // starts.
            if (openRow != null && openRow != touchedRow) {
                deleteItem(openRow);
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && touchedRow != null) {
            if (isHorizontalSwipe(ev)) {
                swiping = true;
                // Takes the gesture from the row's children once it turns horizontal.
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swiping && touchedRow != null && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (isHorizontalSwipe(ev)) {
                swiping = true;
                // The list may already be handling this gesture as a scroll or press. The cancel
                // stops that, so it cannot also scroll or click.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (!swiping || touchedRow == null) {
            return super.onTouchEvent(ev);
        }
        int width = actionWidth(touchedRow);
        // An open row starts fully scrolled, so dragging right closes it from there.
        int start = touchedRow == openRow ? width : 0;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // Moving left increases the scroll. With a 200 px area on an open row, 120 px to
                // the right leaves 80.
                int scroll = (int) (start - (ev.getX() - downX));
                touchedRow.scrollTo(Math.max(0, Math.min(width, scroll)), 0);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Over half the area opens: with 200 px, 101 or more stays open.
                if (touchedRow.getScrollX() > width / 2) {
                    touchedRow.scrollTo(width, 0);
                    openRow = touchedRow;
                } else {
                    deleteItem(touchedRow);
                }
                swiping = false;
                return true;
            }
            default:
                return true;
        }
    }

    /** Slides the row back so that its action area is hidden. */
    public void deleteItem(View row) {
        if (row == null) {
            return;
        }
        row.scrollTo(0, 0);
        if (row == openRow) {
            openRow = null;
        }
    }
}
