/*
 * ViewDragHelper drives the movement. Touches reach it through onInterceptTouchEvent and
 * onTouchEvent, and its callback keeps the content between 0 and range, records mainLeft, and
 * calls dispatchDrag to scale the content and report the share. range is set from the width on
 * each size change. mainLeft is the shared position that onLayout reapplies, so layout passes do
 * not snap the content back. A release, open() or close() goes through settle, which animates with
 * smoothSlideViewTo and computeScroll. The opened flag makes onOpen and onClose fire only when the
 * resting state actually changes.
 */
package com.melmetec.tchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * The main screen's slide-out menu: the first child is the menu lying underneath, the second the
 * main content, which the user drags (or open() slides) to the right by up to 80% of the width to
 * uncover the menu. While it moves the content shrinks towards the scale set by setScaleWidth
 * (1 keeps its size) and the listener hears the open share; it is told onOpen and onClose when
 * the content comes to rest. A disabled layout ignores drags.
 */
public class DragLayout extends FrameLayout {

    /**
     * Share of the layout's width the content can travel.
     */
    private static final float RANGE = 0.8f;

    /** Listens to the menu's movement. */
    public interface DragListener {
        void onOpen();

        void onClose();

        void onDrag(float percent);
    }

    private final ViewDragHelper dragHelper;

    private DragListener dragListener;
    private View menuView;
    private View mainView;
    private int range;
    private int mainLeft;
    private float scaleWidth = 1f;
    private boolean disableStatus;
    /**
     * The last state reported to the listener, so the same event is not sent twice.
     */
    private boolean opened;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only the two known children are captured, and nothing at all while disabled.
                return !disableStatus && (child == mainView || child == menuView);
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                // A nonzero range lets the helper treat the children as horizontally draggable. It
                // stays 0 until the layout has a size.
                return range;
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                if (child == menuView) {
                    // Dragging the menu moves the content instead; the menu is put back in place.
                    return left;
                }
                // With a width of 1000, range is 800: a requested left of 900 becomes 800 and -50
                // becomes 0.
                return Math.max(0, Math.min(range, left));
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                if (changedView == menuView) {
                    // The menu is put back over the full layout, and its dx is applied to the
                    // content instead, clamped in the same way.
                    menuView.layout(0, 0, getWidth(), getHeight());
                    mainLeft = Math.max(0, Math.min(range, mainLeft + dx));
                    mainView.layout(mainLeft, 0, mainLeft + getWidth(), getHeight());
                } else {
                    mainLeft = left;
                }
                // The scale and the listener's share are updated on every step of the move.
                dispatchDrag();
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                // A rightward fling opens and a leftward one closes. Without velocity the halfway
                // point decides: with range 800, a left of 450 opens and 400 closes.
                boolean open = xvel > 0 || (xvel == 0 && mainLeft > range / 2);
                settle(open);
            }

            @Override
            public void onViewDragStateChanged(int state) {
                // When the helper comes to rest at either end, the change is reported once. The
                // range > 0 check keeps a layout with no size from counting position 0 as open.
                if (state == ViewDragHelper.STATE_IDLE) {
                    if (mainLeft == 0 && opened) {
                        opened = false;
                        if (dragListener != null) {
                            dragListener.onClose();
                        }
                    } else if (mainLeft == range && range > 0 && !opened) {
                        opened = true;
                        if (dragListener != null) {
                            dragListener.onOpen();
                        }
                    }
                }
            }
        });
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /** The content's scale when the menu is fully open (1 keeps it at full size). */
    public void setScaleWidth(float scaleWidth) {
        this.scaleWidth = scaleWidth;
        // The new scale is applied to the current position at once.
        dispatchDrag();
    }

    public boolean isDisableStatus() {
        return disableStatus;
    }

    public void setDisableStatus(boolean disableStatus) {
        this.disableStatus = disableStatus;
    }

    public void open() {
        settle(true);
    }

    public void close() {
        settle(false);
    }

    private void settle(boolean open) {
        if (mainView == null) {
            return;
        }
        // smoothSlideViewTo returns true when movement is needed; computeScroll then drives the
        // frames and onViewDragStateChanged reports the end. When it returns false the content is
        // already at the target, so the state is set and reported here.
        if (dragHelper.smoothSlideViewTo(mainView, open ? range : 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            mainLeft = open ? range : 0;
            dispatchDrag();
            if (open != opened) {
                opened = open;
                if (dragListener != null) {
                    if (open) {
                        dragListener.onOpen();
                    } else {
                        dragListener.onClose();
                    }
                }
            }
        }
    }

    private void dispatchDrag() {
        if (mainView == null) {
            return;
        }
        // With range 800 and mainLeft 400 the share is 0.5. With scaleWidth 0.8 the scale is then
        // 1 - 0.2 * 0.5 = 0.9.
        float percent = range == 0 ? 0 : (float) mainLeft / range;
        float scale = 1 - (1 - scaleWidth) * percent;
        mainView.setScaleX(scale);
        mainView.setScaleY(scale);
        if (dragListener != null) {
            dragListener.onDrag(percent);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With fewer than two children both views stay null: settle and dispatchDrag do nothing,
        // and no child can be captured.
        if (getChildCount() >= 2) {
            menuView = getChildAt(0);
            mainView = getChildAt(1);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The cast truncates: a width of 1081 gives a range of 864.
        range = (int) (w * RANGE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mainView != null) {
            // FrameLayout places children at 0. Reapplying mainLeft keeps the menu open across
            // relayouts.
            mainView.layout(mainLeft, 0, mainLeft + mainView.getMeasuredWidth(), mainView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, touches are left to the children.
        if (disableStatus) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disableStatus) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view and the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each call moves the settling view one step, and another frame is requested while the
        // animation lasts.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
