/*
 * Draws the adapter's item views stacked around a center slot and tracks position as mCurrentItem
 * plus a pixel offset, mScrollOffset. Drags feed scrollBy, which shifts the offset and steps the
 * current item each time it passes half an item. On release, one Scroller runs a tap move, a fling
 * or a snap, and computeScroll feeds its deltas back into scrollBy. When a fling ends, justify
 * snaps the offset to 0. Listeners hear once at the first movement and once when the wheel
 * settles. In cyclic mode indexes wrap modulo the count; otherwise movement stops half an item
 * past either end.
 */
package com.melmetec.ui.datepicker.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.melmetec.ui.datepicker.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列适配器给出的各项，手指拖动或快速滑动后停在某一项上，中间一项为当前项。
 * 开始滚动和停止滚动时通知OnWheelScrollListener。
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 36;
    private static final int LINE_COLOR = Color.rgb(0xDD, 0xDD, 0xDD);
    /**
     * Duration in milliseconds for snap and tap animations.
     */
    private static final int JUSTIFY_DURATION = 200;

    private WheelViewAdapter mAdapter;
    private int mCurrentItem = 0;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean mCyclic = false;
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    private final Paint mLinePaint = new Paint();
    private final Scroller mScroller;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    /**
     * Non-null only from the first touch event until release. computeScroll checks this so it does
     * not snap while a finger is still down.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * 各项视图按屏幕上的位置复用
     */
    private final SparseArray<View> mItemViews = new SparseArray<>();

    /**
     * 0 means not yet measured; getItemHeight computes and caches the value, and setViewAdapter
     * resets it to 0.
     */
    private int mItemHeight = 0;
    /**
     * 内容相对当前项的偏移（像素），向下为正
     */
    private int mScrollOffset = 0;
    /**
     * Last touch y, used to turn move events into pixel deltas.
     */
    private float mLastTouchY;
    /**
     * Scroller y already applied, so computeScroll passes only the new difference to scrollBy.
     */
    private int mLastScrollerY;
    /**
     * True from the first movement until the wheel settles; it makes each listener callback fire
     * once per scroll.
     */
    private boolean mScrolling;
    /**
     * True while the scroller runs a snap or tap animation rather than a fling, so its end is
     * treated as settled.
     */
    private boolean mJustifying;

    /**
     * An out-of-range current item is pulled back: it wraps when cyclic and otherwise goes to the
     * last item. For example, item 30 with 28 items becomes 2 when cyclic or 27 otherwise. Cached
     * views are dropped so rows are rebound. The cached item height is kept.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            int count = getItemsCount();
            if (count > 0 && mCurrentItem >= count) {
                mCurrentItem = mCyclic ? mCurrentItem % count : count - 1;
            }
            mItemViews.clear();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mLinePaint.setColor(LINE_COLOR);
        // The line is at least 1px wide, and one dp on denser screens.
        mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    /**
     * Moves the data observer from the old adapter to the new one. Cached views and item height
     * are cleared so the next measure uses the new adapter's first item. mCurrentItem is kept as
     * is.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        mItemViews.clear();
        mItemHeight = 0;
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return mAdapter;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        // Clamped to at least 1.
        mVisibleItems = Math.max(1, count);
        requestLayout();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Jumps to the item with no animation and no listener calls. An out-of-range index is ignored
     * unless the wheel is cyclic, where it wraps; for example, -1 with 12 items gives 11.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        mScroller.forceFinished(true);
        mScrollOffset = 0;
        mCurrentItem = index;
        invalidate();
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    /**
     * Measures adapter item 0 unconstrained and caches its height, never below 36dp. With no
     * adapter or no items the minimum is used and cached; for example, 36dp at density 3 gives
     * 108px.
     */
    private int getItemHeight() {
        if (mItemHeight == 0) {
            View item = mAdapter == null || getItemsCount() == 0 ? null : mAdapter.getItem(0, null, null);
            if (item != null) {
                item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mItemHeight = item.getMeasuredHeight();
            }
            int minHeight = (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
            mItemHeight = Math.max(mItemHeight, minHeight);
        }
        return mItemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for mVisibleItems rows plus vertical padding, e.g. 5 rows of 108px with no padding
        // is 540. resolveSize lets the parent's spec cap this.
        int height = getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        int width = getWidth();
        // Top of the center slot; the current item is drawn here, shifted by mScrollOffset.
        float centerTop = (getHeight() - itemHeight) / 2f;
        if (count > 0) {
            // One extra slot beyond each half is drawn so partly scrolled-in rows appear. For
            // example, 5 visible items gives slots -3 to 3.
            int half = mVisibleItems / 2 + 1;
            for (int slot = -half; slot <= half; slot++) {
                int index = mCurrentItem + slot;
                if (mCyclic) {
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                // The view cached for this screen slot is passed for reuse, so the adapter rebinds
                // it to whichever index the slot now shows. A null view is skipped.
                View view = mAdapter.getItem(index, mItemViews.get(slot), null);
                if (view == null) {
                    continue;
                }
                mItemViews.put(slot, view);
                // Each item is measured and laid out at full width and item height at the origin;
                // the canvas translation below places it.
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
                view.layout(0, 0, width, itemHeight);
                canvas.save();
                // Row top is centerTop + slot * itemHeight + offset. For example, centerTop 216,
                // itemHeight 108, slot -1 and offset 20 give 128.
                canvas.translate(0, centerTop + slot * itemHeight + mScrollOffset);
                view.draw(canvas);
                canvas.restore();
            }
        }
        // The two divider lines frame the center slot and are drawn even when there are no items.
        canvas.drawLine(0, centerTop, width, centerTop, mLinePaint);
        canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, mLinePaint);
    }

    /**
     * 移动内容，越过半项时切换当前项
     */
    private void scrollBy(int dy) {
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        if (count == 0) {
            return;
        }
        mScrollOffset += dy;
        // A positive offset means content moved down, so earlier items approach the center. Each
        // step back subtracts one item height; for example, with itemHeight 100 an offset of 130
        // becomes the previous item with offset 30.
        while (mScrollOffset > itemHeight / 2) {
            if (!mCyclic && mCurrentItem == 0) {
                // At the first item of a non-cyclic wheel the offset is held at half an item, so
                // the drag stops there.
                mScrollOffset = Math.min(mScrollOffset, itemHeight / 2);
                break;
            }
            mCurrentItem = mCyclic ? (mCurrentItem - 1 + count) % count : mCurrentItem - 1;
            mScrollOffset -= itemHeight;
        }
        while (mScrollOffset < -itemHeight / 2) {
            // Mirror of the loop above: at the last item of a non-cyclic wheel the offset stops at
            // minus half an item.
            if (!mCyclic && mCurrentItem == count - 1) {
                mScrollOffset = Math.max(mScrollOffset, -itemHeight / 2);
                break;
            }
            mCurrentItem = mCyclic ? (mCurrentItem + 1) % count : mCurrentItem + 1;
            mScrollOffset += itemHeight;
        }
        invalidate();
    }

    private void startScrolling() {
        if (!mScrolling) {
            mScrolling = true;
            // Iterates over a copy so a listener may change the list during its callback.
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (mScrolling) {
            mScrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        // Redraws even when no scroll was active.
        invalidate();
    }

    /**
     * 停在最近的一项上
     */
    private void justify() {
        // Already aligned, so the scroll ends immediately.
        if (mScrollOffset == 0) {
            mJustifying = false;
            finishScrolling();
            return;
        }
        mJustifying = true;
        mLastScrollerY = 0;
        // Animates the offset back to 0 over JUSTIFY_DURATION; the deltas arrive through
        // computeScroll. For example, an offset of 30 scrolls by -30.
        mScroller.startScroll(0, 0, 0, -mScrollOffset, JUSTIFY_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Applies only the scroller's movement since the last frame; scrollBy may step the current
        // item along the way.
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            scrollBy(y - mLastScrollerY);
            mLastScrollerY = y;
            invalidate();
        }
        // When a snap or tap animation ends, the offset is set exactly to 0 and listeners are
        // told. When a fling ends, a snap follows, but only once no finger is down (the tracker is
        // null).
        if (mScroller.isFinished() && mScrolling) {
            if (mJustifying) {
                mJustifying = false;
                mScrollOffset = 0;
                finishScrolling();
            } else if (mVelocityTracker == null) {
                justify();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for a disabled or empty wheel lets the touch go to other views.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touch down stops any fling or snap and keeps the parent from intercepting, so a
                // scrolling container does not take over the drag.
                mScroller.forceFinished(true);
                mJustifying = false;
                mLastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is truncated to whole pixels, and mLastTouchY moves only when a pixel
                // is applied. Sub-pixel moves therefore accumulate instead of being lost.
                int dy = (int) (event.getY() - mLastTouchY);
                if (dy != 0) {
                    startScrolling();
                    scrollBy(dy);
                    mLastTouchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second, capped at the system maximum. Releasing the
                // tracker here lets computeScroll snap after a fling.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (event.getAction() == MotionEvent.ACTION_UP && !mScrolling) {
                    // 点击：上半部分的项移到中间，下半部分同理
                    int itemHeight = getItemHeight();
                    // Distance from the view center is rounded to the nearest whole item. For
                    // example, with itemHeight 100, a tap 160px below center gives (160+50)/100 =
                    // 2 items. A tap 40px above gives (-40-50)/100 = 0, so taps inside the center
                    // row do not scroll.
                    int distance = (int) (event.getY() - getHeight() / 2f);
                    int items = (distance + (distance > 0 ? itemHeight / 2 : -itemHeight / 2)) / itemHeight;
                    if (items != 0) {
                        startScrolling();
                        mJustifying = true;
                        mLastScrollerY = 0;
                        // Scrolling by -items*itemHeight moves content up for taps below the
                        // center, bringing the tapped item to the center. mJustifying makes
                        // computeScroll treat the end of this move as settled.
                        mScroller.startScroll(0, 0, 0, -items * itemHeight, JUSTIFY_DURATION);
                        invalidate();
                    }
                    performClick();
                } else if (Math.abs(velocity) > mMinFlingVelocity) {
                    mJustifying = false;
                    mLastScrollerY = 0;
                    mScroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                } else {
                    // A slow release, or a cancel below fling speed, snaps to the nearest item.
                    justify();
                }
                break;
            default:
                break;
        }
        // Every event is consumed while the wheel is enabled and has items, so the whole gesture
        // stays with the wheel.
        return true;
    }
}
