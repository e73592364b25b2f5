/*
 * A ListView that keeps its own header hidden above the first row and lets the user drag it into
 * view while the list is at its top. Finger movement changes the header's top padding directly. On
 * release, a Scroller animates the padding to a resting value, which computeScroll applies frame
 * by frame. After a short delay, the pulldownCallback is notified if the pull was long enough.
 * onInterceptTouchEvent sorts each gesture as horizontal or vertical. Item click, long-click and
 * selection events are passed on to the caller's listeners with the header row taken out of the
 * position.
 */
package com.melmetec.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;

import androidx.core.view.MotionEventCompat;

import com.melmetec.sinosunuilib.R;
import com.melmetec.tchat.util.Device;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.util.SystemAnimationUtil;

public class SSSearchListView extends ListView implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,AdapterView.OnItemSelectedListener{
    /**
     * Header states set by dealMoveAction and read by dealUpAndCancelAction when the finger is
     * released.
     */
    private final static int SEARCHBAR_STATE_APPEAR =0;
    private final static int SEARCHBAR_STATE_HIDDEN =1;
    private final static int SEARCHBAR_STATE_DISAPPEAR =2;

    /**
     * In dp and converted with Device.dip2px. A resting header gets padding (s − headHeight), so
     * only its bottom SEARCH_HEIGHT dp stays on screen.
     */
    private final static int SEARCH_HEIGHT = 60;

    /**
     * Milliseconds to wait before resetting once the pull has reached imageMaxSize.
     */
    public static final int ANIM_DELAY_TIME = 1000;
    
    private static final int SCROLL_DURATION = 250;

    /**
     * Finger movement is divided by this before it is added to the padding, so a 25 px drag moves
     * the header 10 px.
     */
    private static final float OFFSET_RADIO = 2.5f;

    /**
     * zoomView compares this to the pull distance divided by 20, so the finger must travel more
     * than 100 px from firstY.
     */
    private static final float PULLDOWN_VALID_DISTANCE = 5.0f;

    /**
     * Fraction of headHeight that decides the state. With headHeight 200, any padding above −150
     * gives APPEAR.
     */
    private static final float KEY_0_75 = 0.75f;

    private static final int INVALID_POINTER_ID = -1;

    /**
     * Once a gesture is classified, the touch state keeps that value until the next DOWN, UP or
     * CANCEL.
     */
    private static final int TOUCH_STATE_REST = 0;

    private static final int TOUCH_STATE_VERTICAL_SCROLLING = 1;

    private static final int TOUCH_STATE_HORIZONTAL_SCROLLING = 2;

    private int headLayoutState = SEARCHBAR_STATE_DISAPPEAR;

    private int mActivePointerId=INVALID_POINTER_ID;

    private int mTouchState = TOUCH_STATE_REST;

    /**
     * X or Y movement must exceed this slop before onInterceptTouchEvent classifies the gesture.
     */
    private int mTouchSlop;
    /**
     * Measured height of the header plus the views added to it. Setting the top padding to
     * −headHeight hides the header completely.
     */
    private int headHeight;

    private int viewDefaultSize;    // minimum size of the pull-down animation image
    
    private int imageMaxSize;       // maximum size of the pull-down animation image
    
    private boolean isReachMaxSize = false; // true once the pull-down has reached imageMaxSize
    
    /**
     * When false, MOVE events return false without scrolling the list, and releasing leaves the
     * header where it is.
     */
    public boolean enablePullRefresh = true;

    /**
     * The image with id loadMsg in the last view passed to addHeaderView. While it is null,
     * zoomView and reductionZoom do nothing.
     */
    private ImageView loadMsg;

    /**
     * When false, onTouchEvent hands every event straight to ListView.
     */
    private boolean supportPullDown = true;

    private boolean pulldownValid = false;

    /**
     * Holds the views added through addHeaderView and addErrorView inside the inflated header.
     */
    private LinearLayout headContentLayout;

    /**
     * The only header actually registered with ListView. Its top padding is the pull position.
     */
    private View viewHeader;

    /**
     * lastY gives the per-move delta, and firstY gives the distance for zoomView. Both are reset
     * to −1 on release.
     */
    private float lastY ;
    private float firstY ;
    /**
     * mLastMotionX uses view-local X, while mLastMotionY uses raw screen Y. Each value is compared
     * only with the same kind of coordinate.
     */
    private float mLastMotionX ;
    private float mLastMotionY ;

    private Scroller scroller;

    private pulldownCallback pulldownValidCallback;

    private boolean searchbarVisible= false;
    
    /**
     * These are the caller's listeners. ListView itself reports to this class, which shifts
     * positions before forwarding.
     */
    private OnItemClickListener onItemClickListener;
    
    private OnItemLongClickListener onItemLongClickListener ;
    
    private OnItemSelectedListener onItemSelectedListener;

    /**
     * True only when the product config value is "1". The value is passed on when the loading
     * animation starts.
     */
    private boolean configAnimation = false;

    private int prevImageSize = 0;

    private Context mContext;

    public SSSearchListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public SSSearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public SSSearchListView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Each constructor ends here, so the header exists before any caller can use addHeaderView.
     */
    private void init() {

    	String configStr = SCPSystemUtil.getProductConfig("App_AnimationConfig");
		if("1".equals(configStr)){
			configAnimation = true;
		}

    	viewDefaultSize = (int)getResources().getDimension(R.dimen.anim_size_min);
    	imageMaxSize = (int)getResources().getDimension(R.dimen.anim_size_max);
    	prevImageSize = 0;
        // The layout preview gets no scroller or header. computeScroll checks isInEditMode for the
        // same reason.
        if (!isInEditMode()) {
            scroller = new Scroller(getContext(), new DecelerateInterpolator());
            final ViewConfiguration configuration = ViewConfiguration
                    .get(getContext());
            mTouchSlop = configuration.getScaledTouchSlop();
            viewHeader = getHeaderView();
            measureView(viewHeader);
            headHeight = viewHeader.getMeasuredHeight();
            // Negative top padding equal to the measured height keeps the header just above the
            // first row until the user pulls.
            viewHeader.setPadding(0, -1 * headHeight, 0, 0);
            viewHeader.invalidate();
            // Calls super because the override below adds views into headContentLayout instead.
            // Passing false makes the header unselectable.
            super.addHeaderView(viewHeader, null, false);
            // The setters are overridden to store the caller's listener, so these super calls are
            // what wire ListView to this class.
            super.setOnItemClickListener(this);
            super.setOnItemLongClickListener(this);
            super.setOnItemSelectedListener(this);
        }
        // Over-scroll is turned off, so the header padding is the only pull feedback.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public boolean performClick() {
    	super.performClick();
    	return true;
    }

    @Override
    public void addHeaderView(View v)
    {
    	if (null == v)
    	{
    		return ;
    	}
    	
    	// Replaced on every call, so a later view without the loadMsg id turns the zoom feedback
    	// off.
    	loadMsg = (ImageView)v.findViewById(R.id.loadMsg);
    	
    	headContentLayout.addView(v);
		measureView(v);
		int vHeight = v.getMeasuredHeight();
		headHeight+=vHeight;
		getHeaderView().setPadding(0, -1 * headHeight, 0, 0);
    }
    
    protected void addErrorView(View v)
    {
    	if (null == v){
    		return ;
    	}
    	headContentLayout.addView(v);
    }

    /**
     * Inflates the header lazily on first use. In edit mode it returns the field unchanged.
     */
    private View getHeaderView() {
    	if(!isInEditMode()){
	    	if (viewHeader == null) {
	    		viewHeader = LayoutInflater.from(getContext()).inflate(
	    				R.layout.ss_search_listview_head, null);
	    		headContentLayout = (LinearLayout)viewHeader.findViewById(R.id.fillheader);
	    	}

    	}
    	return viewHeader;
    }
    
    /**
     * Removes the views added to the header.
     */
    public void removeHeader()
    {
    	headContentLayout.removeAllViews();
    	measureView(viewHeader);
    	headHeight = getHeaderView().getMeasuredHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        final int action = e.getAction();
        boolean intercept = false;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_HORIZONTAL_SCROLLING) {
                    intercept = false;
                } else  {
                    if (mTouchState == TOUCH_STATE_VERTICAL_SCROLLING) {
                        intercept = false;
                    } else {
                        final float x = e.getX();
                        final int xDiff = (int) Math.abs(x- mLastMotionX);
                        boolean xMoved = xDiff > mTouchSlop;
                        
                        float y = e.getRawY();
                    	final int yDiff = (int) Math.abs(y- mLastMotionY);
                        boolean yMoved = yDiff > mTouchSlop;
                        
                        // Ties go to horizontal (xDiff >= yDiff), while vertical needs yDiff >
                        // xDiff. For example, with slop 8 and both diffs 20, the gesture is
                        // horizontal. The stored X/Y only move once the slop is exceeded, so small
                        // moves add up.
                        if (xMoved) {
                            if (xDiff >= yDiff) {
                                mTouchState = TOUCH_STATE_HORIZONTAL_SCROLLING;
                            }
                            mLastMotionX = x;
                        }
                        if (yMoved) {
                            if (yDiff > xDiff) {
                                mTouchState = TOUCH_STATE_VERTICAL_SCROLLING;
                            }
                            mLastMotionY = y;
                        }
                        intercept = false;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mTouchState = TOUCH_STATE_REST;
                intercept = false;
                break;
            case MotionEvent.ACTION_DOWN:
                mTouchState = TOUCH_STATE_REST;
                mLastMotionY = e.getRawY();
                mLastMotionX = e.getX();
                intercept = false;
                break;
        }
        return intercept?intercept : super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	final int action = MotionEventCompat.getActionMasked(ev);
    	
    	if(!supportPullDown){
    		return super.onTouchEvent(ev);
    	}
        // Runs on every event while pull-down is supported.
        cancelLongPress();
    	switch(action){
    	case MotionEvent.ACTION_DOWN:
    		// Remember where the motion event started
    		firstY = lastY = MotionEventCompat.getY(ev,MotionEventCompat.getActionIndex(ev));
    		mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
    		break;
    	case MotionEvent.ACTION_MOVE:
    		if (!enablePullRefresh) {
    			return false;
    		}
    		// zoomView runs first so pulldownValid and isReachMaxSize reflect this move before the
    		// padding changes.
    		zoomView(ev);
    		dealMoveAction(ev);
    		break;

    	case MotionEvent.ACTION_POINTER_DOWN:
    		break;
    	case MotionEvent.ACTION_POINTER_UP:
    		// If the tracked finger lifts, tracking moves to the other of the first two pointers
    		// and firstY restarts, so the zoom distance is measured afresh.
    		final int index = MotionEventCompat.getActionIndex(ev);
    		final int pointerId = MotionEventCompat.getPointerId(ev, index);
    		if (pointerId == mActivePointerId) {
    			final int newPointerIndex = index == 0 ? 1 : 0;
    			firstY = lastY = MotionEventCompat.getY(ev, newPointerIndex);
    			mActivePointerId = MotionEventCompat.getPointerId(ev,
    					newPointerIndex);
    		}
    		break;
    	case MotionEvent.ACTION_UP:
    	case MotionEvent.ACTION_CANCEL:
    		try {
    			// startScroll from paddingTop by −paddingTop ends at 0, showing the whole header
    			// in 100 ms while the loading animation plays.
    			if (isReachMaxSize) {
    				int paddingTop =  getHeaderView().getPaddingTop();
    				scroller.startScroll(0, paddingTop, 0, -1 * paddingTop, 100);
    			}

    			// Two nested posts: the reset runs 100 ms after release, or 1100 ms when the
    			// maximum size was reached.
    			final Handler handler = new Handler();
    			handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						int delay = 0;
						if(isReachMaxSize){
							// give the loading animation time to play before resetting
							delay = ANIM_DELAY_TIME;
							if(null!=loadMsg){
								SystemAnimationUtil.animaitionStart(mContext, loadMsg, configAnimation);
							}
						}
						handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								performClick();
								// Must run before the callback check, because it decides
								// searchbarVisible from the headLayoutState left by the last move.
								dealUpAndCancelAction();
								reductionZoom();
								if(searchbarVisible && pulldownValid &&
										null!=pulldownValidCallback){
									pulldownValidCallback.pulldownValid();
								}
								invalidate();

							}
						}, delay);
					}
				}, 100);
    		} catch (Exception e) {
    			if (getHeaderView() != null) {
    				int paddingTop = getHeaderView().getPaddingTop();
    				// Fallback that scrolls the header to the same resting padding as the APPEAR
    				// state.
    				int height = headHeight - Device.dip2px(getContext(), SEARCH_HEIGHT) + paddingTop;
    				scroller.startScroll(0, paddingTop, 0, (-height), SCROLL_DURATION);
    			}
    			reductionZoom();
    		}
    		break;
    	}
        return super.onTouchEvent(ev);
    }

    public void dealUpAndCancelAction()
    {
    	mActivePointerId = INVALID_POINTER_ID;
    	int paddingTop = getHeaderView().getPaddingTop();
    	if (getFirstVisiblePosition() == 0) {
    		if (enablePullRefresh) {
    			switch (headLayoutState) {
    			case SEARCHBAR_STATE_APPEAR:
    				scroller.startScroll(0, paddingTop, 0, -1* (headHeight - Device.dip2px(getContext(), SEARCH_HEIGHT) + paddingTop), SCROLL_DURATION);
    				searchbarVisible = true;
    				break;
    			case SEARCHBAR_STATE_DISAPPEAR:
    				scroller.startScroll(0, paddingTop, 0, -1* (headHeight
    						- Device.dip2px(getContext(), SEARCH_HEIGHT) + paddingTop), SCROLL_DURATION);
    				searchbarVisible = false;
    				break;
    			case SEARCHBAR_STATE_HIDDEN:
    				scroller.startScroll(0, paddingTop, 0, -1*(headHeight + paddingTop), SCROLL_DURATION);
    				searchbarVisible = false;
    				break;
    				default:break;
    			}
    		}
    	}
    	else
    	{
    		searchbarVisible = false;
    	}
    	// −1 marks that no gesture is in progress. isReachMaxSize is cleared so the next release
    	// does not replay the animation.
    	firstY = lastY = -1;
    	isReachMaxSize = false;
    }

	private void zoomView(MotionEvent ev)
	{
		try {
			if(null==loadMsg){
				return;
			}
			float currentY = MotionEventCompat.getY(ev,MotionEventCompat.findPointerIndex(ev, mActivePointerId));
			// scaled-down pull distance since the gesture started
			float offset = currentY/20  - firstY/20 ;
			if(offset > PULLDOWN_VALID_DISTANCE){
				pulldownValid = true;
			}
			else{
				pulldownValid = false;
				return;
			}

			int curSize = viewDefaultSize+(int)(offset*5);

			if(curSize >= imageMaxSize){
				isReachMaxSize = true;
			}
			else{
				isReachMaxSize = false;
			}
			Drawable drawable = loadMsg.getDrawable();
			if (null == drawable) {
				loadMsg.setImageResource(R.drawable.loading_000);
			}
		} catch (Exception e) {

		}
	}

	private void reductionZoom(){
		// Setting resource 0 clears the image so the next pull starts from the first frame.
		try{
			if(null==loadMsg) {
				return;
			}
			Drawable drawable = loadMsg.getDrawable();
			if(null!=drawable){
				loadMsg.setImageResource(0);
			}

		} catch (Exception e) {

		}
	}


    public void dealMoveAction(MotionEvent ev) {
    	// The header follows the finger only while row 0 is visible and the header is partly shown
    	// or the finger moves down. Example: headHeight 300, padding −300 and deltaY 50 give
    	// padding −280, which is below −225, so the state is HIDDEN.
    	try {
    		float currentY = MotionEventCompat.getY(ev,MotionEventCompat.findPointerIndex(ev, mActivePointerId));
    		float deltaY = currentY - lastY;
    		lastY = currentY ;
    		boolean heightEnough = Math.abs(getHeaderView().getPaddingTop()) < headHeight;
    		boolean rebackHead = getFirstVisiblePosition() == 0 && (heightEnough || deltaY > 0);
    		if (rebackHead) {
    			// first item is showing, header has shown or pull down.
    			int paddingtop = (int) (getHeaderView().getPaddingTop()+ deltaY / OFFSET_RADIO);
    			getHeaderView().setPadding(0, paddingtop, 0, 0);
    			if(paddingtop > -1*headHeight*KEY_0_75){
    				headLayoutState = SEARCHBAR_STATE_APPEAR;
    			}else{
    				headLayoutState = SEARCHBAR_STATE_HIDDEN;
    			}

    		}
    		else {
    			if(getFirstVisiblePosition() != 0){

    				// Once the list scrolls past row 0, the header snaps hidden and the state
    				// becomes DISAPPEAR.
    				getHeaderView().setPadding(0, -1 * headHeight, 0, 0);
    				headLayoutState = SEARCHBAR_STATE_DISAPPEAR;
    			}
    			else if(getFirstVisiblePosition() == 0)
    			{
					// Upward drag with the header already hidden: the same scaled delta is applied
					// without changing the state.
					int paddingtop = (int) (getHeaderView().getPaddingTop()+ deltaY / OFFSET_RADIO);
					getHeaderView().setPadding(0, paddingtop, 0, 0);
    			}
    		}
    	} catch (IllegalArgumentException e) {
    	}
    }

    /**
     * Measure the view before using it
     *
     * @param v
     */
    private void measureView(View v) {
    	if (!isInEditMode()) {
    		ViewGroup.LayoutParams p = v.getLayoutParams();
    		if (p == null) {
    			p = new ViewGroup.LayoutParams(
    					ViewGroup.LayoutParams.MATCH_PARENT,
    					ViewGroup.LayoutParams.WRAP_CONTENT);
    		}
    		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
    		int lpHeight = p.height;
    		int childHeightSpec;
    		if (lpHeight > 0) {
    			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
    					MeasureSpec.EXACTLY);
    		} else {
    			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
    					MeasureSpec.UNSPECIFIED);
    		}
    		v.measure(childWidthSpec, childHeightSpec);
    	}
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // do nothing
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount,
                         int totalItemCount) {
    }
    

	@Override
	public void computeScroll() {
		if (!isInEditMode()) {
			if (scroller.computeScrollOffset()) {
				viewHeader.setPadding(0, scroller.getCurrY(), 0, 0);
				postInvalidate();
			}
			super.computeScroll();
		}
	}

    // positions are shifted by one to skip the built-in header view
    @Override
    public Object getItemAtPosition(int position) {
        return super.getItemAtPosition(position+1);
    }

    @Override
    public long getItemIdAtPosition(int position) {
    	 return super.getItemIdAtPosition(position+1);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener item) {
    	onItemClickListener = item;
    }
    
    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener itemLong) {
    	onItemLongClickListener = itemLong;
    } 

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		if(null==onItemClickListener){
			return;
		}
		
		int refactorIndex = position>0?(position-1):0; 
		this.onItemClickListener.onItemClick(adapter, view, refactorIndex , id);
	}

	@Override
	public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
		if(null==this.onItemSelectedListener){
			return;
		}
		
		int refactorIndex = position>0?(position-1):0; 
		this.onItemSelectedListener.onItemSelected(adapter, view, refactorIndex, id);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapter, View view, int position,long id) {
		if(null==this.onItemLongClickListener){
			return false;
		}
		
		int refactorIndex = position>0?(position-1):0;
		return this.onItemLongClickListener.onItemLongClick(adapter, view, refactorIndex,id);
	}
	
	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.onItemSelectedListener = listener;
	}

	/**
	 * Pass false to turn off pulling, zoom and the release handling completely.
	 */
	public void setSupportPullDown(boolean supportPullDown) {
		this.supportPullDown = supportPullDown;
	}

	/**
	 * Notified on release when the search bar is shown after a sufficiently long pull-down.
	 */
	public interface pulldownCallback{
		public void pulldownValid();
	}

	/**
	 * Called on release only when the search bar ended visible and zoomView marked the pull as
	 * valid.
	 */
	public void setPulldownValidCallback(pulldownCallback callback) {
		this.pulldownValidCallback = callback;
	}

}
