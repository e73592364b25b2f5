/*
 * Extends ListView with a pull-down header and an optional "load more" footer. Drag moves change
 * the header's top padding, which is negative while hidden, and drive a small state machine that
 * updates the arrow and tip text. On release, a Scroller animates the padding to a resting value
 * through computeScroll, and may call the refresh listener. Load-more callbacks come from a footer
 * click, or from a release while the last row shows with auto fetch on; both stay blocked until
 * onRefreshComplete. Item listeners and item lookups are shifted by one so callers never see the
 * built-in header at list position 0.
 */
package com.melmetec.baseui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.melmetec.baseui.R;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.tchat.log.PLog;

/**
 * Pull down to refresh the listview, and click at the bottom of listview to load more
 */
public class SearchListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener {

    /**
     * touch event callback
     */
    public interface TouchCallbackEvent {
        /**
         * Raised when action up event is called
         */
        public void actionUp();
    }

    /**
     * 刷新接口
     */
    public interface OnRefreshListener {
        /**
         * 刷新
         */
        public void onRefresh();
    }

    /**
     * 回调函数
     */
    public interface OnLastItemVisibleListener {
        /**
         * 显示最后一行的时候执行该方法
         */
        public void onLastItemVisible();
    }

    private static final String TAG = "listview";

    /**
     * Header states read by changeHeaderViewByState; DONE is the idle state that every release
     * returns to, except while a refresh listener is running in REFRESHING.
     */
    private final static int RELEASE_TO_REFRESH = 1;
    private final static int PULL_TO_REFRESH = 2;
    private final static int REFRESHING = 3;
    private final static int DONE = 0;
    /**
     * Scroller duration, in milliseconds, for every header snap animation.
     */
    private final static int SCROLL_DURATION = 400;
    /**
     * Finger movement is divided by this before it is applied to the header padding, so a 50 px
     * drag moves the header 20 px.
     */
    private final static float OFFSET_RADIO = 2.5f;
    /**
     * Fraction of the caller's header height that must be visible for a PULL_TO_REFRESH release to
     * snap that content open.
     */
    private final double KEY_0_75 = 0.75;
    /**
     * zoomView divides Y coordinates by 20 and compares their difference with +5 and -5.
     */
    private final int DIVISOR_20_KEY = 20;
    private final int DIVISOR_5_KEY = 5;
    private final int DIVISOR_MINUS_5_KEY = -5;
    private int state = DONE;
    /**
     * Full height of the built-in header plus any caller content; a top padding of -headHeight
     * hides it completely.
     */
    private int headHeight;                                                                    // 头部的高度
    /**
     * Raw screen Y of the previous move, used as the base for each drag delta; reset to -1 after
     * release.
     */
    private float lastY;                                                                       // 上一次触屏位置的Y坐标
    /**
     * Raw screen Y where the gesture started; compared with lastY on release to tell the overall
     * drag direction.
     */
    private float firstY;                                                                       // 触屏位置的Y坐标
    private RotateAnimation animation;                                                         // 动画
    private RotateAnimation reverseAnimation;                                                  // 动画
    /**
     * True while a load-more request is pending; it blocks further requests until
     * onRefreshComplete clears it.
     */
    private boolean isMore = false;                                                               // 是否加载过了
    public boolean enablePullRefresh = true;                                                      // 是否开启下拉刷新功能
    private boolean isAutoFetchMore = false;                                                      // 是否自动获取下一页
    /**
     * Animates the header top padding after a release; computeScroll copies its current Y into the
     * padding.
     */
    private Scroller scroller;
    private View viewHeader;                                                                     // 头部
    private View viewFooter;                                                                     // 尾部


    private TextView tipsTextview;
    private android.widget.ImageView arrowImageView;      // 箭头
    /**
     * Image found by id in the caller's header view and resized with the finger; stays null if
     * that view has no such child.
     */
    private android.widget.ImageView loadMsg;             //缩放的过程中的提示
    private ProgressBar progressBarFooter;                                                        //尾部的圆圈
    private TextView txtFooter;                                                           //尾部中间文

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemSelectedListener onItemSelectedListener;

    private OnRefreshListener onRefreshListener;                                               // 刷新数据的函数

    private OnLastItemVisibleListener onLastItemVisibleListener;                               // 加载更多数据的函数

    /**
     * Base size of loadMsg, set again on each ACTION_DOWN and restored by reductionZoom.
     */
    private int viewDefaultWidth;
    private int viewDefaultHeight;
    /**
     * Item count last reported by onScroll; proUpCancel compares it with the last visible position
     * to detect the end of the list.
     */
    private int totalItemCount;
    /**
     * Container inside the built-in header that receives views passed to addHeaderView.
     */
    private RelativeLayout layoutContent;          //内容布局
    private RelativeLayout headContentLayout;
    private TouchCallbackEvent touchCallback;

    /**
     * Read from the XML attribute; when true, the header's content layout is hidden as soon as the
     * header is inflated.
     */
    private boolean isHiddenView = false;          //判断是否隐藏
    //头部内容的高度
    private int headerContentHeight;
    private boolean disablePullLongDistance = false;//是否禁用下拉长距离
    private int searchBarHeight = 0;               //Search模拟SearchBar的高度
    /**
     * When true, a release can refresh or leave the header partly open; when false, every release
     * scrolls the whole header out of view.
     */
    private boolean hasSearch = true;
    /**
     * No AttributeSet here, so setStyle is skipped and isHiddenView keeps its default of false.
     */
    public SearchListView(Context context) {
        super(context);
        init();
    }

    public SearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setStyle must run before init, because init inflates the header and reads isHiddenView
        // at that moment.
        setStyle(context, attrs);
        init();
    }

    public SearchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStyle(context, attrs);
        init();
    }

    /**
     * Init the listivew style
     *
     * @param context
     * @param attrs
     */
    private void setStyle(Context context, AttributeSet attrs) {
        // Reads the searchListLayout styleable; only the isHidden flag is taken, and it defaults
        // to false.
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.searchListLayout);
        //获取HeadVisibily
        isHiddenView = attr.getBoolean(R.styleable.searchListLayout_isHidden, false);
        // Returns the TypedArray to the system; the flag has already been copied into a field.
        attr.recycle();
    }

    /**
     * Add header view
     *
     * @param view
     */
    @Override
    public void addHeaderView(View view) {
        // Caller header views go inside the built-in header rather than becoming separate list
        // headers, so the position shift by one stays correct.
        if (view == null) {
            return;
        }
        // layoutContent is set when init first inflates the header, so adding a view relies on
        // init having run outside edit mode.
        layoutContent.addView(view);

        measureView(view);
        headerContentHeight = view.getMeasuredHeight();
        // Heights add up across calls, e.g. a 60 px built-in header plus a 120 px view gives
        // headHeight 180, which is then used to hide the whole header again.
        headHeight = headHeight + headerContentHeight;

        // Only the latest added view is searched, so an earlier loadMsg reference is replaced, or
        // set to null if this view lacks one.
        loadMsg = (android.widget.ImageView) view.findViewById(R.id.loadMsg);


        //添加完Header重新调整Header的尺寸
        getHeaderView().setPadding(0, -1 * headHeight, 0, 0);
    }

    /**
     * Remove header view
     */
    public void removeHeader() {
        // Drops every caller view at once; the header is then measured again so headHeight matches
        // only what remains.
        layoutContent.removeAllViews();

        //影藏完Header重新调整Header的尺寸
        measureView(getHeaderView());
        headHeight = getHeaderView().getMeasuredHeight();
    }


    /**
     * Return the boolean value of disable pull down long distance
     *
     * @return
     */
    public boolean getDisablePullLongDistance() {
        return disablePullLongDistance;
    }

    /**
     * Set the value of disabling pull down long displance
     *
     * @param disablePullLongDistance
     * @param searchBarHeight
     */
    public void setDisablePullLongDistance(boolean disablePullLongDistance, int searchBarHeight) {
        this.disablePullLongDistance = disablePullLongDistance;
        this.searchBarHeight = searchBarHeight;
    }

    private void init() {
        // Layout preview skips all setup, so scroller, header and animations stay null there; the
        // other methods also return early in edit mode.
        if (this.isInEditMode()) {
            return;
        }
        // 添加头部
        DecelerateInterpolator d = new DecelerateInterpolator();
        // The decelerate interpolator makes header snaps slow down as they approach their target
        // padding.
        scroller = new Scroller(getContext(), d);

        // Measures the freshly inflated header and pushes it above the top edge with negative
        // padding before it is attached.
        measureView(getHeaderView());
        headHeight = getHeaderView().getMeasuredHeight();
        getHeaderView().setPadding(0, -1 * headHeight, 0, 0);
        getHeaderView().invalidate();

        // Added through super with isSelectable false, so the header sits at list position 0,
        // which the listener and getItem overrides account for.
        super.addHeaderView(getHeaderView(), null, false);
        // The list listens to its own scrolling so onScroll can record totalItemCount.
        super.setOnScrollListener(this);

        // The arrow turns from 0 to -180 degrees around its centre in 250 ms and keeps the end
        // angle because of fillAfter; reverseAnimation turns it back in 200 ms.
        animation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(250);
        animation.setFillAfter(true);

        reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(200);
        reverseAnimation.setFillAfter(true);

        // super is used because the public setters are overridden to store the caller's listeners,
        // while the list keeps this class as the real listener.
        super.setOnItemClickListener(this);
        super.setOnItemLongClickListener(this);
        super.setOnItemSelectedListener(this);
    }

    /**
     * Gesture direction for the current touch; reset to rest on each down, up and cancel.
     */
    private final static int TOUCH_STATE_REST = 0;
    private final static int TOUCH_STATE_HORIZONTAL_SCROLLING = 1;
    private final static int TOUCH_STATE_VERTICAL_SCROLLING = -1;

    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * System touch slop in pixels, set in getHeaderView; a movement must exceed it before a
     * direction is chosen.
     */
    private int mTouchSlop;
    private int mTouchState = TOUCH_STATE_REST;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Once a gesture is classified as vertical, every later move is intercepted so the list
        // gets it even when a child got the down.
        boolean bInterceptEvent = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchState = TOUCH_STATE_REST;
                mLastMotionX = ev.getX();
                // Raw Y is recorded and also seeds firstY and lastY, so drag deltas have a base
                // even when the down event never reaches onTouchEvent.
                mLastMotionY = ev.getRawY();
                firstY = mLastMotionY;
                lastY = mLastMotionY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_VERTICAL_SCROLLING) {
                    bInterceptEvent = true;
                } else if (mTouchState != TOUCH_STATE_HORIZONTAL_SCROLLING) {
                    final float x = ev.getX();
                    int xDiff = (int) Math.abs(x - mLastMotionX);
                    boolean xMoved = xDiff > mTouchSlop;

                    final float y = ev.getRawY();
                    int yDiff = (int) Math.abs(y - mLastMotionY);
                    boolean yMoved = yDiff > mTouchSlop;

                    // A direction is chosen only once an axis exceeds the slop. With slop 8,
                    // moving 12 px across and 5 px down gives horizontal; 3 across and 20 down
                    // gives vertical.
                    if (xMoved) {
                        if (xDiff >= yDiff) {
                            mTouchState = TOUCH_STATE_HORIZONTAL_SCROLLING;
                        }
                        // The reference point for an axis moves only when that axis passed the
                        // slop, so slow drifts keep being measured from the earlier point.
                        mLastMotionX = x;
                    }

                    if (yMoved) {
                        if (yDiff > xDiff) {
                            mTouchState = TOUCH_STATE_VERTICAL_SCROLLING;
                        }
                        mLastMotionY = y;
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                mTouchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;
                break;
            default:
                break;
        }
        // When not forced, ListView's own intercept logic decides, which keeps its fling and
        // scroll handling.
        if (!bInterceptEvent) {
            return super.onInterceptTouchEvent(ev);
        }

        return bInterceptEvent;
    }

    /**
     * 测量头部
     *
     * @param child
     */
    @SuppressWarnings("deprecation")
    private void measureView(View child) {
        if (this.isInEditMode()) {
            return;
        }
        // Views inflated with a null root have no layout params, so a match-width, wrap-height
        // default is used for measuring.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Width is measured against an unconstrained parent spec, because the header may not be
        // attached yet.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly; wrap or match heights are measured
        // unconstrained so the view reports its natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    // 获取header view
    private View getHeaderView() {
        // The header is inflated once and reused; in edit mode null is returned.
        if (this.isInEditMode() || viewHeader != null) {
            return viewHeader;
        }

        if (viewHeader == null) {
            // Inflated with a null root, so the root's XML layout params are not kept; measureView
            // supplies defaults.
            viewHeader = LayoutInflater.from(getContext()).inflate(R.layout.model_pull_listview_head, null);

            arrowImageView = (android.widget.ImageView) viewHeader.findViewById(R.id.head_arrowImageView);
            arrowImageView.setMinimumWidth(70);
            arrowImageView.setMinimumHeight(50);
            tipsTextview = (TextView) viewHeader.findViewById(R.id.head_tipsTextView);
            layoutContent = (RelativeLayout) viewHeader.findViewById(R.id.layoutContent);
            headContentLayout = (RelativeLayout) viewHeader.findViewById(R.id.head_contentLayout);
            // isHiddenView has to be set before this first inflation, which is why the
            // constructors call setStyle before init.
            if(isHiddenView){
                headContentLayout.setVisibility(GONE);
            }
            // Touch slop is fetched here, and init calls this first, so onInterceptTouchEvent has
            // it before any touch arrives.
            mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        return viewHeader;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any pending long press is cancelled on every event, so a drag or release does not also
        // trigger a long click.
        cancelLongPress();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The zoom image's base size is reset on each down from DensityUtil for 20, so
                // each drag starts from the same size.
                viewDefaultWidth = DensityUtil.dip2px(getContext(), 20);
                viewDefaultHeight = DensityUtil.dip2px(getContext(), 20);
                // A running snap animation is stopped so the finger takes over the header padding
                // from its current value.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                firstY = event.getRawY();
                lastY = firstY;
                break;
            case MotionEvent.ACTION_MOVE:
                // With pull refresh disabled, MOVE events go only to the list's own scrolling.
                if (!enablePullRefresh) {
                    return super.onTouchEvent(event);
                }
                // The zoom image is resized first, then the header padding is moved, then ListView
                // scrolls the rows with the same event.
                zoomView(event);
                proMoveEvent(event);
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the image goes back to its base size, the header snaps or a load-more
                // starts, and then the touch callback is told.
                reductionZoom();
                proUpCancel(event);
                if (touchCallback != null) {
                    touchCallback.actionUp();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /*
     * 取消缩放广告
     */
    private void reductionZoom() {
        // Any failure, for example layout params being null, is caught and only logged, so a
        // release never throws from here.
        try {
            if (loadMsg == null) {
                return;
            }
            ViewGroup.LayoutParams params = loadMsg.getLayoutParams();
            params.width = viewDefaultWidth;
            params.height = viewDefaultHeight;
            loadMsg.setLayoutParams(params);
        } catch (Exception ex) {
            PLog.d("reductionZoom Exception");
        }
    }


    /*
     * 缩放广告 事件
     */
    private void zoomView(MotionEvent event) {
        try {
            if (loadMsg == null) {
                return;
            }
            float grapX = 0.0f;
            float grapY = 0.0f;
            // Pointer 0's Y within the view and the start Y are both divided by 20, e.g. 400 and
            // 300 become 20 and 15, a difference of 5.
            grapY = event.getY(event.findPointerIndex(event.getPointerId(0))) / DIVISOR_20_KEY;
            grapX = firstY / DIVISOR_20_KEY;
            if (hasSearch == false && grapY - grapX < DIVISOR_MINUS_5_KEY) return;
            // With hasSearch false the image grows only when that difference exceeds 5; with
            // hasSearch true it grows on every move.
            if (grapY - grapX > DIVISOR_5_KEY || hasSearch == true) {
                ViewGroup.LayoutParams params = loadMsg.getLayoutParams();
                // Growth equals the scaled Y, so at Y 400 each side becomes the base size plus 20.
                params.width = viewDefaultWidth + (int) grapY;
                params.height = viewDefaultHeight + (int) grapY;
                loadMsg.setLayoutParams(params);
            }
        } catch (Exception ex) {
            PLog.d("zoomView Exception");
        }
    }

    /**
     * 下拉事件
     *
     * @param event Event of touch
     */
    private void proMoveEvent(MotionEvent event) {
        float grapY = 0.0f;

        // Delta since the previous move, positive when the finger goes down; lastY is advanced at
        // once so the next delta is incremental.
        grapY = event.getRawY() - lastY;
        lastY = event.getRawY();

        // 第一条item是否可见
        if (getFirstVisiblePosition() == 0) {
            // 头部未完全隐藏或正在向下拉动
            if (Math.abs(getHeaderView().getPaddingTop()) < headHeight || grapY > 0) {
                // 移动head
                int i = (int) ((grapY / OFFSET_RADIO) + getHeaderView().getPaddingTop());
                getHeaderView().setPadding(0, i, 0, 0);
                // A positive padding means the whole header plus extra space is showing, so
                // releasing here would refresh. State and visuals change only on a real transition
                // and never while REFRESHING.
                if (getHeaderView().getPaddingTop() > 0) {
                    if (state != RELEASE_TO_REFRESH && state != REFRESHING) {
                        state = RELEASE_TO_REFRESH;
                        changeHeaderViewByState();
                    }
                } else {
                    if (state != PULL_TO_REFRESH && state != REFRESHING) {
                        state = PULL_TO_REFRESH;
                        changeHeaderViewByState();
                    }
                }
            }
        } else if (getFirstVisiblePosition() != 0) {
            // Once the header row is scrolled away, its padding is reset so it is fully hidden
            // when it comes back.
            getHeaderView().setPadding(0, -1 * headHeight, 0, 0);
        } else if (getFirstVisiblePosition() == 0) {
            int i = (int) (getHeaderView().getPaddingTop() + (grapY / OFFSET_RADIO));
            getHeaderView().setPadding(0, i, 0, 0);
        }
    }

    /**
     * 结束下拉事件
     *
     * @param event Event of touch
     */
    private void proUpCancel(MotionEvent event) {
        int top = 0;
        int dis = 0;
        // The header is handled only when its row is visible; otherwise the end-of-list check or
        // the re-hide below applies.
        if (getFirstVisiblePosition() == 0) {
            if (enablePullRefresh) {
                top = getHeaderView().getPaddingTop();
                switch (state) {
                    case RELEASE_TO_REFRESH:
                        if (hasSearch == false) {
                            dis = -1 * (headHeight + getHeaderView().getPaddingTop());
                            // Snaps to the fully hidden padding, e.g. top 20 with headHeight 180
                            // gives dis -200, ending at -180.
                            scroller.startScroll(0, getHeaderView().getPaddingTop(), 0, dis, SCROLL_DURATION);
                        } else {
                            state = REFRESHING;
                            changeHeaderViewByState();
                            // Scrolls to padding 0 so the whole header stays open while the
                            // listener refreshes; onRefreshComplete hides it later.
                            dis = -1 * (getHeaderView().getPaddingTop());
                            scroller.startScroll(0, getHeaderView().getPaddingTop(), 0, dis, SCROLL_DURATION);
                            // 刷新事件
                            if (onRefreshListener != null) {
                                onRefreshListener.onRefresh();
                            }
                        }
                        break;
                    case PULL_TO_REFRESH:
                        if (hasSearch == false) {
                            dis = -1 * (headHeight + getHeaderView().getPaddingTop());
                            scroller.startScroll(0, getHeaderView().getPaddingTop(), 0, dis, SCROLL_DURATION);
                        } else {
                            // top + headHeight is the visible header height. With headHeight 180,
                            // content 120 and top -80, 100 px show, at least 90, so the padding
                            // ends at -60 with only the content height visible.
                            if (top + headHeight >= headerContentHeight * KEY_0_75) {
                                dis = -1 * (headHeight - headerContentHeight + getHeaderView().getPaddingTop());
                            } else {
                                // Below the 75% mark, the content is still shown if the finger
                                // finished lower than it started; otherwise the whole header is
                                // hidden.
                                if (firstY - lastY < 0) {
                                    dis = -1 * (headHeight - headerContentHeight + getHeaderView().getPaddingTop());
                                } else {
                                    dis = -1 * (headHeight + getHeaderView().getPaddingTop());
                                }
                            }
                            scroller.startScroll(0, getHeaderView().getPaddingTop(), 0, dis, SCROLL_DURATION);
                        }
                        break;
                    case REFRESHING:
                        if (hasSearch == false) {
                            dis = -1 * (headHeight + getHeaderView().getPaddingTop());
                            scroller.startScroll(0, getHeaderView().getPaddingTop(), 0, dis, SCROLL_DURATION);
                        } else {
                            // A release during a refresh keeps the header fully open instead of
                            // hiding it.
                            dis = -1 * (getHeaderView().getPaddingTop());
                            scroller.startScroll(0, getHeaderView().getPaddingTop(), 0, dis, SCROLL_DURATION);
                        }
                        break;
                }
            }
        } else if (getLastVisiblePosition() == totalItemCount - 1) {
            // 是否满屏
            if ((isAutoFetchMore && !isMore) && onLastItemVisibleListener != null && isFillScreenItem()
                    && viewFooter != null) {
                txtFooter.setText(getContext().getResources().getString(R.string.loading));
                progressBarFooter.setVisibility(View.VISIBLE);
                // isMore blocks repeated requests until onRefreshComplete resets it.
                isMore = true;
                onLastItemVisibleListener.onLastItemVisible();
            }
        } else {
            // Neither end is visible, so the header is hidden again.
            getHeaderView().setPadding(0, -1 * headHeight, 0, 0);
        }

        // Every UP or CANCEL resets the Y markers and ends with state DONE, unless a refresh
        // listener is running (REFRESHING), which ends it through onRefreshComplete.
        firstY = -1;
        lastY = -1;
        // REFRESHING without a refresh listener would never be cleared, so it is reset to DONE as
        // well.
        if (state != REFRESHING || onRefreshListener == null) {
            state = DONE;
        }
    }

    /**
     * 是否占满全屏
     *
     * @return true or false
     */
    private boolean isFillScreenItem() {
        int startIndex = getFirstVisiblePosition();
        int endIndex = getLastVisiblePosition();
        // Compares visible rows with all rows, footers excluded. Rows 0 to 12 visible, one footer
        // and 20 items give 12 against 19, so the screen is filled.
        return ((endIndex - getFooterViewsCount() - startIndex + 1) < (getCount() - getFooterViewsCount()));
    }

    /*
     * 滚动事件
     */
    @Override
    public void computeScroll() {
        if (this.isInEditMode()) {
            return;
        }
        // While the snap runs, each frame copies the Scroller's Y into the padding and schedules
        // another frame; it stops once the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            getHeaderView().setPadding(0, scroller.getCurrY(), 0, 0);
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * 改变头部样式
     */
    private void changeHeaderViewByState() {
        // Only updates the arrow and tip text; the header padding is managed by the touch and
        // scroll code.
        switch (state) {
            case DONE:
                arrowImageView.clearAnimation();
                arrowImageView.setImageResource(R.drawable.refresh_btn);
                tipsTextview.setText(getContext().getResources().getString(R.string.pull_to_refresh_pull_label));
                break;
            case RELEASE_TO_REFRESH:// 松开
                arrowImageView.setVisibility(View.VISIBLE);
                tipsTextview.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                // The arrow turns to -180 degrees and stays there until PULL_TO_REFRESH plays
                // reverseAnimation.
                arrowImageView.startAnimation(animation);
                tipsTextview.setText(getContext().getResources().getString(R.string.pull_to_refresh_release));
                break;
            case PULL_TO_REFRESH:// 拉动
                tipsTextview.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.startAnimation(reverseAnimation);
                tipsTextview.setText(getContext().getResources().getString(R.string.pull_to_refresh_pull_label));
                break;
            case REFRESHING://正在加载
                arrowImageView.clearAnimation();
                // The arrow's animation is replaced by the one loaded from R.anim.rotate with a
                // linear interpolator.
                Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                arrowImageView.startAnimation(operatingAnim);
                tipsTextview.setText(getContext().getResources().getString(R.string.pull_to_refresh_refreshing));
                break;
        }
    }

    /**
     * 停止刷新，恢复样式
     */
    public void onRefreshComplete() {
        // Called by the owner after a refresh or a load-more: resets the visuals and snaps the
        // header fully hidden from wherever it is.
        state = DONE;
        changeHeaderViewByState();

        int top = getHeaderView().getPaddingTop();
        int dis = -1 * (headHeight + top);
        // Starts from the current padding, e.g. 0 with headHeight 180 gives dis -180.
        scroller.startScroll(0, getHeaderView().getPaddingTop(), 0, dis, SCROLL_DURATION);
        invalidate();

        // 是否还可以再加载
        isMore = false;
        if (viewFooter == null) {
            return;
        }
        txtFooter.setText(getContext().getResources().getString(R.string.load_more));
        progressBarFooter.setVisibility(View.GONE);
    }

    /**
     * 是否可以下拉刷新，默认为true
     *
     * @param isCan
     */
    public void pullRefreshEnable(boolean isCan) {
        // Writes the same field as setEnablePullRefresh; while false, move events skip header
        // dragging and zooming.
        enablePullRefresh = isCan;
    }

    /**
     * 设置是否可以自动获取下一页，默认为false
     *
     * @param isAuto
     */
    public void setAutoFetchMore(boolean isAuto) {
        // Takes effect on the next release at the end of the list; the footer label is reset as
        // well.
        isAutoFetchMore = isAuto;

        if (viewFooter == null) {
            return;
        }
        txtFooter.setText(getContext().getResources().getString(R.string.load_more));
        progressBarFooter.setVisibility(View.GONE);
    }

    private View getFooterView() {
        // Inflated once; the click starts a load only if none is pending and leaves isMore true
        // until onRefreshComplete.
        if (viewFooter == null) {
            viewFooter = LayoutInflater.from(getContext()).inflate(R.layout.model_pull_listview_footer, null);

            txtFooter = (TextView) viewFooter.findViewById(R.id.pulldown_footer_text);
            progressBarFooter = (ProgressBar) viewFooter.findViewById(R.id.pulldown_footer_loading);

            viewFooter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (!isMore) {
                        isMore = true;
                        txtFooter.setText(getContext().getResources().getString(R.string.loading));
                        progressBarFooter.setVisibility(View.VISIBLE);
                        if (onLastItemVisibleListener != null) {
                            onLastItemVisibleListener.onLastItemVisible();
                        }
                    }
                }
            });
        }
        return viewFooter;
    }

    @Override
    public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Records the count so proUpCancel can tell whether the last row is visible.
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {

    }

    /*
     * 设置刷新接口事件
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * 设置最后一条可以显示的接口
     *
     * @param onLastItemVisibleListener The call back method of receive
     */
    public void setOnLastItemVisibleListener(OnLastItemVisibleListener onLastItemVisibleListener) {
        this.onLastItemVisibleListener = onLastItemVisibleListener;

        // A null listener removes the footer and forgets its views, so a later listener gets a new
        // footer. If no footer exists yet, getFooterView inflates one only to pass it to the
        // removal.
        if (onLastItemVisibleListener == null) {
            removeFooterView(getFooterView());
            viewFooter = null;
            txtFooter = null;
            progressBarFooter = null;
        } else if (viewFooter == null) {
            addFooterView(getFooterView());
        }

        if (viewFooter == null) {
            return;
        }
        txtFooter.setText(getContext().getResources().getString(R.string.load_more));
        progressBarFooter.setVisibility(View.GONE);
    }

    /**
     * 默认情况position = (position > 0) ? position - 1 : 0
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Stored for the onItemClick wrapper; the list itself keeps this class as its listener.
        onItemClickListener = listener;
    }

    /**
     * 默认情况position = (position > 0) ? position - 1 : 0
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (onItemClickListener == null) {
            return;
        }

        // Drops the built-in header's slot, e.g. list position 3 becomes data position 2; position
        // 0 also maps to 0.
        position = (position > 0) ? position - 1 : 0;

        onItemClickListener.onItemClick(parent, view, position, id);
    }

    /**
     * 默认情况position = (position > 0) ? position - 1 : 0
     */
    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /**
     * 默认情况position = (position > 0) ? position - 1 : 0
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (onItemLongClickListener == null) {
            // Returns false when no listener is set, so the long press is not treated as consumed.
            return false;
        }

        position = (position > 0) ? position - 1 : 0;

        return onItemLongClickListener.onItemLongClick(parent, view, position, id);
    }

    /**
     * 默认情况position = (position > 0) ? position - 1 : 0
     */
    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /**
     * 默认情况position = (position > 0) ? position - 1 : 0
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (onItemSelectedListener == null) {
            return;
        }

        position = (position > 0) ? position - 1 : 0;

        onItemSelectedListener.onItemSelected(parent, view, position, id);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * 默认情况position + 1
     */
    @Override
    public Object getItemAtPosition(int position) {
        // Callers pass a data position; adding one skips the built-in header, so 0 reads list
        // position 1.
        return super.getItemAtPosition(position + 1);
    }

    /**
     * 默认情况position + 1
     */
    @Override
    public long getItemIdAtPosition(int position) {
        // Same shift as getItemAtPosition, so ids match the positions handed to the wrapped
        // listeners.
        return super.getItemIdAtPosition(position + 1);
    }


    public void setHasSearch(boolean hasSearch) {
        // Read by zoomView and proUpCancel to choose between partly-open and fully-hidden
        // snapping.
        this.hasSearch = hasSearch;
    }

    public boolean isHasSearch() {
        return hasSearch;
    }

    public boolean isEnablePullRefresh() {
        return enablePullRefresh;
    }

    public void setEnablePullRefresh(boolean enablePullRefresh) {
        this.enablePullRefresh = enablePullRefresh;
    }

    public void setHeadHidden() {
        // Null until the header has been inflated, which init does outside edit mode.
        if(headContentLayout != null){
            headContentLayout.setVisibility(GONE);
        }
    }

    /**
     * The callback runs after the release handling, on both up and cancel.
     */
    public void setTouchEventCallback(TouchCallbackEvent callback) {
        this.touchCallback = callback;
    }
}
