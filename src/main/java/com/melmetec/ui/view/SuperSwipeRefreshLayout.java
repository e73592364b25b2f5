/*
 * Pull-to-refresh container: once the content child can no longer scroll up, a downward drag moves
 * the content down and reveals a header placed just above it. Touch handling turns finger travel
 * into an offset held in mOffset and applied in onLayout. Drags and animations both go through
 * setOffset, which requests a layout and reports the distance. Releasing past the refresh height
 * enters the refreshing state, animates to that height and calls onRefresh; otherwise the offset
 * animates back to 0. While refreshing, touches are ignored until setRefreshing(false) collapses
 * the header.
 */
package com.melmetec.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉刷新布局：内容（第一个子视图）滚动到顶部后继续下拉，头部随手指露出；
 * 拉过头部高度松手进入刷新并回调onRefresh，由调用方在完成后setRefreshing(false)收起。
 * 下拉过程中回调下拉距离，收起到顶时回调距离0。
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /**
     * 手指移动距离与头部露出距离的比例
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * The fallback refresh height, used while the header container measures 0 high, for example
     * when no header has been set.
     */
    private static final int DEFAULT_HEADER_HEIGHT_DP = 50;
    private static final long ANIMATE_DURATION = 200;

    private final FrameLayout mHeaderContainer;
    private final int mTouchSlop;
    private final int mDefaultHeaderHeight;
    private View mTarget;

    private OnPullRefreshListener mListener;
    private OnChildScrollUpCallback mChildScrollUpCallback;

    private boolean mRefreshing;
    private boolean mBeingDragged;
    private boolean mPullEnable;
    private float mInitialDownY;
    private float mInitialMotionY;
    private int mOffset;
    /**
     * Kept so that a new animation can cancel one still running, and so that detaching can stop
     * it.
     */
    private ValueAnimator mAnimator;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultHeaderHeight = (int) (DEFAULT_HEADER_HEIGHT_DP * getResources().getDisplayMetrics().density);
        mHeaderContainer = new FrameLayout(context);
        // Added first, so the header container is child 0 and children inflated from XML come
        // after it. getTarget relies on skipping it.
        addView(mHeaderContainer);
    }

    /**
     * 设置下拉时露出的头部
     */
    public void setHeaderView(View header) {
        // A null header is ignored and the current one stays. Any new header replaces the earlier
        // one.
        if (header == null) {
            return;
        }
        mHeaderContainer.removeAllViews();
        mHeaderContainer.addView(header, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mListener = listener;
    }

    public void setOnChildScrollUpCallback(OnChildScrollUpCallback callback) {
        mChildScrollUpCallback = callback;
    }

    /**
     * true：展开头部进入刷新状态（不回调onRefresh）；false：结束刷新并收起头部
     */
    public void setRefreshing(boolean refreshing) {
        // Repeating the current state does nothing, so no animation restarts. Unlike a user
        // release, this path never calls onRefresh.
        if (mRefreshing == refreshing) {
            return;
        }
        mRefreshing = refreshing;
        animateOffsetTo(refreshing ? getRefreshHeight() : 0);
    }

    /**
     * Caches the first child that is not the header container. onViewRemoved clears the cache when
     * that child leaves.
     */
    private View getTarget() {
        if (mTarget == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeaderContainer) {
                    mTarget = child;
                    break;
                }
            }
        }
        return mTarget;
    }

    private int getRefreshHeight() {
        int height = mHeaderContainer.getMeasuredHeight();
        // Example: with a header 180px tall the pull must reach 180; with no header at density 3
        // it must reach 150.
        return height > 0 ? height : mDefaultHeaderHeight;
    }

    private boolean canChildScrollUp() {
        View target = getTarget();
        if (mChildScrollUpCallback != null) {
            // A supplied callback fully replaces the default check, for content whose scroll state
            // canScrollVertically cannot report.
            return mChildScrollUpCallback.canChildScrollUp(this, target);
        }
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mTarget) {
            mTarget = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        View target = getTarget();
        if (target != null) {
            // The content fills the padded area exactly, while the header gets the same width and
            // whatever height it asks for.
            target.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
        mHeaderContainer.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View target = getTarget();
        if (target != null) {
            // The content slides down by mOffset, and the header's bottom edge rests on the
            // content's top, so at offset 0 the header lies entirely above the padded top.
            target.layout(left, top + mOffset, left + target.getMeasuredWidth(),
                    top + mOffset + target.getMeasuredHeight());
        }
        int headerHeight = mHeaderContainer.getMeasuredHeight();
        mHeaderContainer.layout(left, top + mOffset - headerHeight,
                left + mHeaderContainer.getMeasuredWidth(), top + mOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Nothing is intercepted while the layout is disabled or refreshing, or while the content
        // can still scroll up, so the content keeps its own scrolling.
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mBeingDragged = false;
                mInitialDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startDragging(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    private void startDragging(float y) {
        // Only downward travel beyond the touch slop starts a drag. The start point is moved down
        // by the slop, so the offset begins at 0 instead of jumping.
        if (!mBeingDragged && y - mInitialDownY > mTouchSlop) {
            mInitialMotionY = mInitialDownY + mTouchSlop;
            mBeingDragged = true;
            // Each new drag starts below the refresh threshold.
            mPullEnable = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mBeingDragged = false;
                mInitialDownY = ev.getY();
                // Accepting DOWN lets the layout keep the gesture when no child consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragging(ev.getY());
                if (mBeingDragged) {
                    // The offset is half the finger travel past the drag start, never negative.
                    // With slop 24, a down at 100 and the finger at 424, the result is (424 - 124)
                    // * 0.5 = 150.
                    int distance = (int) Math.max(0, (ev.getY() - mInitialMotionY) * DRAG_RATE);
                    setOffset(distance);
                    // onPullEnable fires only when the threshold is crossed, in either direction,
                    // not on every move.
                    boolean enable = distance >= getRefreshHeight();
                    if (enable != mPullEnable) {
                        mPullEnable = enable;
                        if (mListener != null) {
                            mListener.onPullEnable(enable);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    // A CANCEL, or an UP before the threshold is reached, retracts the header to
                    // 0.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mPullEnable) {
                        // Set before the listener runs, so touches are ignored from this point
                        // until setRefreshing(false).
                        mRefreshing = true;
                        animateOffsetTo(getRefreshHeight());
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        animateOffsetTo(0);
                    }
                }
                return false;
            default:
                return true;
        }
    }

    private void setOffset(int offset) {
        // Skipping unchanged values avoids redundant layouts and duplicate onPullDistance reports,
        // including during animations.
        if (offset == mOffset) {
            return;
        }
        mOffset = offset;
        requestLayout();
        if (mListener != null) {
            mListener.onPullDistance(offset);
        }
    }

    private void animateOffsetTo(int end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current offset, so an interrupted animation or drag continues smoothly
        // to the new end.
        mAnimator = ValueAnimator.ofInt(mOffset, end);
        mAnimator.setDuration(ANIMATE_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops further offset updates once the view is no longer attached.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    /**
     * 下拉刷新回调
     */
    public interface OnPullRefreshListener {
        /**
         * 松手进入刷新
         */
        void onRefresh();

        /**
         * 头部露出的距离，收起到顶时为0
         */
        void onPullDistance(int distance);

        /**
         * 下拉距离越过/退回刷新位置：true表示此时松手会刷新
         */
        void onPullEnable(boolean enable);
    }

    /**
     * 由调用方判断内容能否继续向上滚动（如网页），能滚动时不触发下拉
     */
    public interface OnChildScrollUpCallback {
        boolean canChildScrollUp(SuperSwipeRefreshLayout parent, View child);
    }
}
