/*
 * Lays out each child as a full-width page side by side and lets the user drag or fling between
 * them, snapping to a page when the finger lifts. Touch events pass through onInterceptTouchEvent
 * and onTouchEvent into a shared GestureDetector, whose onScroll moves the content directly and
 * whose onFling picks the next or previous page. scrollToPage drives a Scroller that computeScroll
 * advances frame by frame, and it updates currentPageIndex and notifies the page-change listeners
 * at once, before the animation ends. The fling flag, set in onFling and cleared on ACTION_UP or
 * ACTION_CANCEL, stops the snap to the nearest page from overriding a fling that has already
 * chosen a page.
 */
package com.melmetec.tchat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.melmetec.mainui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This is an simple scrollview based horizontal scrollview.
 */
public class PageScrollView extends ViewGroup implements PageScrollable,
		AbstractScrollView {

	/**
	 * Set by onFling and read on the following ACTION_UP or ACTION_CANCEL so that a fling is not
	 * followed by a second snap to the nearest page.
	 */
	private boolean fling;
	private GestureDetector gestureDetector;
	/**
	 * Padding handed to every page rather than to this view; see setPadding.
	 */
	private int mChildPaddingLeft;
	private int mChildPaddingTop;
	private int mChildPaddingRight;
	private int mChildPaddingBottom;
	private AdapterView.OnItemClickListener mOnItemClickListener = null;
	private OnTouchListener mOnPolicyTouchListener = null;
	private float mLastMotionX;
	private int mTouchSlop;
	private Scroller scroller;
	private boolean mCanScrollByFinger = true;

	private boolean canFlip = true;
	private int currentPageIndex = 0;
	private boolean mIsScrolling = false;
	/**
	 * Overlap in pixels between neighbouring pages: page i starts at (width - mOffset) * i.
	 */
	private int mOffset = DEFAULT_OFFSET;
	/**
	 * Set to the view width in onLayout; it is the furthest drag, in pixels, that still gets the
	 * edge bounce on the first or last page.
	 */
	private int mWholeOffset = 0;
	/**
	 * Multiplier for drag distance past the first or last page; 0.5 moves the content half as far
	 * as the finger.
	 */
	private float mEdgeResistanceFactor = DEFAULT_RESISTANCE_FACTOR;

	private List<PageScrollable.OnPageChangeListener> mOnPageChangeListeners = new ArrayList<PageScrollable.OnPageChangeListener>();

	private static final int DEFAULT_OFFSET = 0;
	private static final float DEFAULT_RESISTANCE_FACTOR = 0.5f;

	public PageScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeViews(context);
		initializeWithAttrs(context, attrs);
	}

	public PageScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeViews(context);
		initializeWithAttrs(context, attrs);
	}

	public PageScrollView(Context context) {
		super(context);
		// No attributes here, so offset, finger scrolling and resistance keep their defaults.
		initializeViews(context);
	}

	private void initializeViews(Context context) {
		scroller = new Scroller(context);
		// set the listener
		gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
			@Override
			public boolean onDown(MotionEvent arg0) {
				return false;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (canFlip) {
					// Only a fling faster than the system minimum changes page; a positive
					// velocityX is the finger moving right, which goes back one page.
					if (Math.abs(velocityX) > ViewConfiguration.get(context).getScaledMinimumFlingVelocity()) {
						if (velocityX > 0 && currentPageIndex > 0) {
							fling = true;
							scrollToPage(currentPageIndex - 1);
						} else if (velocityX < 0
								&& currentPageIndex < getChildCount() - 1) {
							fling = true;
							scrollToPage(currentPageIndex + 1);
						}
					}
					// Consumes the fling whenever flipping is enabled, even when already on the
					// first or last page and no page change happens.
					return true;
				}
				return false;
			}

			@Override
			public void onLongPress(MotionEvent arg0) {
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				if (e1 == null || e2 == null)
					return false;
				boolean isTurn = false;
				// A positive distanceX means the finger moved left, toward the next page; the drag
				// follows the finger one to one only when a page exists in that direction.
				if (distanceX > 0 && currentPageIndex < getChildCount() - 1
						|| distanceX < 0 && currentPageIndex > 0)
					isTurn = true;

				if (isTurn) {
					// turn pages,do not have bounce effect.
					scrollBy((int) distanceX, 0);
				} else if (currentPageIndex == 0
						&& Math.abs(e2.getX() - e1.getX()) < mWholeOffset) {
					// first page,slide right,bounce effect
					scrollBy((int) (distanceX * mEdgeResistanceFactor), 0);
				} else if (currentPageIndex == getChildCount() - 1
						&& Math.abs(e1.getX() - e2.getX()) < mWholeOffset) {
					// last page,slide left, bounce effect
					scrollBy((int) (distanceX * mEdgeResistanceFactor), 0);
				}
				return true;
			}

			@Override
			public void onShowPress(MotionEvent arg0) {
			}

			@Override
			public boolean onSingleTapUp(MotionEvent arg0) {
				if (mOnItemClickListener != null)
					mOnItemClickListener.onItemClick(null, getCurrentPage(),
							currentPageIndex, currentPageIndex);
				return false;
			}
		});
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	private void initializeWithAttrs(Context context, AttributeSet attrs) {
		TypedArray t = context.obtainStyledAttributes(attrs,
				R.styleable.PageScrollView);
		final int N = t.getIndexCount();
		for (int i = 0; i < N; i++) {
			int attr = t.getIndex(i);
			if (attr == R.styleable.PageScrollView_itemOffset) {
				mOffset = t.getDimensionPixelOffset(
						R.styleable.PageScrollView_itemOffset,
						DEFAULT_OFFSET);
			} else if (attr == R.styleable.PageScrollView_fingerScrollable) {
				mCanScrollByFinger = t.getBoolean(
						R.styleable.PageScrollView_fingerScrollable,
						true);
			} else if (attr == R.styleable.PageScrollView_edgeResistance) {
				// With base and pbase both 1 the raw fraction is returned, so a value of "50%"
				// yields 0.5.
				mEdgeResistanceFactor = t.getFraction(
						R.styleable.PageScrollView_edgeResistance, 1,
						1, DEFAULT_RESISTANCE_FACTOR);
			}
		}
		t.recycle();
	}

	/*
	 * Snaps to the page nearest to the current scroll position, clamped to
	 * the valid page range.
	 */
	private void scrollToNearestPage() {
		// Example: width 1080 and offset 60 give itemWidth 1020; scrollX 600 gives (600 + 510) /
		// 1020 = 1, while scrollX 400 gives 910 / 1020 = 0.
		int itemWidth = getWidth() - mOffset;
		int currentX = getScrollX();
		int pageIndex = (currentX + itemWidth / 2) / itemWidth;
		if (pageIndex >= getChildCount()) {
			pageIndex = getChildCount() - 1;
		} else if (pageIndex < 0) {
			pageIndex = 0;
		}
		scrollToPage(pageIndex);
	}

	/**
	 * 更新每个分页内容子view 的padding
	 */
	private void updateChildrenPadding() {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			getChildAt(i).setPadding(mChildPaddingLeft, mChildPaddingTop,
					mChildPaddingRight, mChildPaddingBottom);
		}
		if (childCount > 0) {
			// Padding changes alter child content size, so a new layout pass is requested; with no
			// children there is nothing to relayout.
			requestLayout();
		}
	}

	/**
	 * 是否响应手指触摸
	 * 
	 * @param enabled
	 *            true 响应手指滑动 false 不响应手指滑动
	 */

	public void setCanScrollByFinger(boolean enabled) {
		mCanScrollByFinger = enabled;
	}

	@Override
	public void addOnPageChangeListener(OnPageChangeListener listener) {
		if (!mOnPageChangeListeners.contains(listener)) {
			mOnPageChangeListeners.add(listener);
		}
	}

	@Override
	public void addView(View child, int index, LayoutParams params) {
		// New pages get the current child padding before they are attached.
		child.setPadding(mChildPaddingLeft, mChildPaddingTop,
				mChildPaddingRight, mChildPaddingBottom);
		super.addView(child, index, params);
		onPageCountChange();
	}

	/**
	 * 清除子view padding
	 */
	public void clearPadding() {
		mChildPaddingLeft = 0;
		mChildPaddingTop = 0;
		mChildPaddingRight = 0;
		mChildPaddingBottom = 0;
		updateChildrenPadding();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	public View getCurrentPage() {
		return getChildAt(currentPageIndex);
	}

	@Override
	public int getCurrentPageIndex() {
		return currentPageIndex;
	}

	public AdapterView.OnItemClickListener getOnItemClickListener() {
		return mOnItemClickListener;
	}

	public OnTouchListener getOnPolicyTouchListener() {
		return mOnPolicyTouchListener;
	}

	@Override
	public int getPageCount() {
		return getChildCount();
	}

	@Override
	public boolean getScrollState() {
		return mIsScrolling;
	}

	public boolean isCanFlip() {
		return canFlip;
	}

	public boolean isCanScrollByFinger() {
		return mCanScrollByFinger;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// With finger scrolling off, every event goes on to the children.
		if (!mCanScrollByFinger) {
			return false;
		}

		OnTouchListener tlis = mOnPolicyTouchListener;
		// When the policy listener consumes an event, it is left to the children and none of the
		// gesture state below is updated.
		if (tlis != null && tlis.onTouch(this, ev)) {
			return false;
		}

		// Once a drag is under way, further moves are taken from the children straight away.
		if (ev.getAction() == MotionEvent.ACTION_MOVE && mIsScrolling) {
			return true;
		}
		// let the gesture detector inspect all events.
		gestureDetector.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			mLastMotionX = ev.getX();
			// A touch that lands while a page animation is still running is intercepted at once,
			// so the user can catch the moving page.
			mIsScrolling = !scroller.isFinished();
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			if (!fling) {
				scrollToNearestPage();
			}
			fling = false;
			mIsScrolling = false;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			int deltaX = (int) Math.abs(mLastMotionX - ev.getX());
			// Moves smaller than the system touch slop stay with the children, so taps and small
			// jitters still reach them.
			if (deltaX > mTouchSlop) {
				mIsScrolling = true;
				mLastMotionX = ev.getX();
			}
			break;
		}
		}
		return mIsScrolling;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Each child is laid out one full view width wide, and page i is shifted left by mOffset *
		// i so neighbours overlap; for example width 1080 and offset 60 put page 1 at 1020 to
		// 2100.
		mWholeOffset = getWidth();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setVisibility(View.VISIBLE);
			child.layout((getWidth() - mOffset) * i + 0, 0, (getWidth() + (getWidth() - mOffset)
					* i), getHeight());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (getChildCount() == 0) {
			setMeasuredDimension(width, height);
		}
		int maxChildWidth = 0;
		int maxChildHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(widthMeasureSpec, heightMeasureSpec);
			maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
			maxChildHeight = Math
					.max(maxChildHeight, child.getMeasuredHeight());
		}
		// With AT_MOST the view wraps to its largest child; otherwise it takes the size given by
		// the parent.
		setMeasuredDimension(widthMode == MeasureSpec.AT_MOST ? maxChildWidth
				: width, heightMode == MeasureSpec.AT_MOST ? maxChildHeight
				: height);
	}

	public void onPageChange(int currentPageIndex, View currentPage) {
		for (PageScrollable.OnPageChangeListener onPageChangeListener : mOnPageChangeListeners) {
			onPageChangeListener.onPageChange(currentPageIndex, currentPage);
		}
	}

	public void onPageCountChange() {
		for (PageScrollable.OnPageChangeListener onPageChangeListener : mOnPageChangeListeners) {
			onPageChangeListener.onPageCountChange(getChildCount());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (!mCanScrollByFinger) {
			return false;
		}

		OnTouchListener tlis = mOnPolicyTouchListener;
		if (tlis != null && tlis.onTouch(this, ev)) {
			// An ACTION_DOWN is still processed even when the policy listener consumes it, so the
			// gesture state is always reset at the start of a touch.
			if (ev.getAction() != MotionEvent.ACTION_DOWN)
				return false;
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// With no pages, returning false on the down event means this view gets no more events
			// for that gesture.
			mIsScrolling = getChildCount() != 0;
			if (mIsScrolling) {
				if (!scroller.isFinished()) {
					// Stopping the running animation leaves the content where it is, so the drag
					// continues from that position.
					scroller.abortAnimation();
				}
				mLastMotionX = ev.getX();
				gestureDetector.onTouchEvent(ev);
				break;
			}
			return false;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			if (mIsScrolling)
				gestureDetector.onTouchEvent(ev);
			// Lifting without a fling snaps to the nearest page, and this also returns an edge
			// bounce back into range.
			if (!fling) {
				scrollToNearestPage();
			}
			fling = false;
			mIsScrolling = false;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (mIsScrolling)
				gestureDetector.onTouchEvent(ev);
			break;
		}
		}

		return true;
	}

	@Override
	public void removeAllViews() {
		super.removeAllViews();
		onPageCountChange();
	}

	@Override
	public void removeOnPageChangeListener(
			PageScrollable.OnPageChangeListener listener) {
		mOnPageChangeListeners.remove(listener);
	}

	@Override
	public void removeView(View view) {
		super.removeView(view);
		onPageCountChange();
	}

	@Override
	public void removeViewAt(int index) {
		super.removeViewAt(index);
		onPageCountChange();
	}

	public void reset() {
		// The scroll back to the first page starts before the pages are removed.
		scrollToPage(0);
		currentPageIndex = 0;
		removeAllViews();
	}

	/**
	 * Smoothly scroll to the given page.
	 */
	@Override
	public void scrollToPage(int whichPageToGoTo) {
		// Focus is cleared only when it sits inside the page being left, so focus on other pages
		// is not touched.
		if (getFocusedChild() != null && whichPageToGoTo != currentPageIndex
				&& getFocusedChild() == getChildAt(currentPageIndex)) {
			getFocusedChild().clearFocus();
		}

		int newX = (getWidth() - mOffset) * whichPageToGoTo;
		int delta = newX - getScrollX();
		// The duration is 2 ms per pixel; for example page 0 to page 1 with width 1080 and offset
		// 60 is 1020 px over 2040 ms.
		int duration = Math.abs(delta) * 2;
		scroller.startScroll(getScrollX(), 0, delta, 0, duration);
		invalidate();

		// The index and the listeners are updated at once, not when the animation finishes.
		currentPageIndex = whichPageToGoTo;
		View currentPage = getChildAt(currentPageIndex);

		onPageChange(currentPageIndex, currentPage);
	}

	public void setCanFlip(boolean canFlip) {
		this.canFlip = canFlip;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/**
	 * 自处理touch event，如果返回true，则接入說源不再關注触摸事件。不經過scroller自己的事件處理
	 * 
	 * @param listener
	 */
	public void setOnPolicyTouchListener(OnTouchListener listener) {
		mOnPolicyTouchListener = listener;
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// An all-zero call is ignored, so clearPadding is the only way to reset child padding to
		// zero.
		if (left == 0 && top == 0 && right == 0 && bottom == 0) {
			return;
		}
		boolean childPaddingChanged = false;
		if (mChildPaddingLeft != left) {
			childPaddingChanged = true;
			mChildPaddingLeft = left;
		}
		if (mChildPaddingTop != top) {
			childPaddingChanged = true;
			mChildPaddingTop = top;
		}
		if (mChildPaddingRight != right) {
			childPaddingChanged = true;
			mChildPaddingRight = right;
		}
		if (mChildPaddingBottom != bottom) {
			childPaddingChanged = true;
			mChildPaddingBottom = bottom;
		}
		if (childPaddingChanged) {
			updateChildrenPadding();
		}
	}
}
