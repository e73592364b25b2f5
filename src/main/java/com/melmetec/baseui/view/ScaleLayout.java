/*
 * Scales the whole layout with a two-finger pinch and zooms to 2.5 on a double tap. Once the zoom
 * is past 1, children can be dragged within the enlarged area through ViewDragHelper. onTouchEvent
 * routes multi-pointer events to the ScaleGestureDetector and single-pointer events to tap
 * detection and the drag helper. preScale holds the committed zoom that the drag clamps use, while
 * scale is the live value during a pinch. lastMultiTouchTime blocks dragging for 200 ms after a
 * pinch or a double-tap zoom.
 */
package com.melmetec.baseui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import com.nineoldandroids.view.ViewHelper;
import com.melmetec.tchat.log.PLog;

/**
 * 支持双指缩放、双击放大和拖动的容器
 */
public class ScaleLayout extends FrameLayout {

    private ViewDragHelper mDragHelper;
    /**
     * Live zoom during a pinch, copied to preScale when the pinch ends.
     */
    private float scale;
    /**
     * Measured size of this layout, recorded in onSizeChanged for the drag clamps.
     */
    private int screenWidth, screenHeight;
    private ScaleGestureDetector mScaleGestureDetector = null;

    private float preScale = 1f;
    private static final int HALF = 2;
    private static final float MIN_SCALE = 0.7f;
    private static final float MAX_SCALE = 3.3f;

    private static final String TAG = "ScaleLayout";
    private static final int CLICK_INTERVAL = 200;
    private static final float MOVE_DISTANCE = 15f;
    private long lastClickTime;
    private float downX, downY;
    private boolean moveEvent = false;
    private long lastMultiTouchTime;

    public ScaleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScaleLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mDragHelper = ViewDragHelper.create(this, callback);
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
    }

    private void processScale(ScaleGestureDetector scaleGestureDetector) {
        // onScale returns false, so the detector keeps the previous span at the span where the
        // pinch began and the ratio is cumulative: preScale 1.2, start span 200 and current span
        // 300 give 1.8.
        float pDis = scaleGestureDetector.getPreviousSpan();
        float cDis = scaleGestureDetector.getCurrentSpan();
        // Skips a zero or negative span, which would divide by zero or flip the sign.
        if (pDis <= 0 || cDis <= 0)
            return;
        scale = preScale * cDis / pDis;
        // Keeps the zoom within 0.7 to 3.3.
        if (scale < MIN_SCALE) {
            scale = MIN_SCALE;
        }
        if (scale > MAX_SCALE) {
            scale = MAX_SCALE;
        }
        ViewHelper.setScaleX(this, scale);
        ViewHelper.setScaleY(this, scale);

    }

    private void processScaleEnd() {
        preScale = scale;
        lastMultiTouchTime = System.currentTimeMillis();
    }

    /**
     * 处理控件滑动事件
     */
    private ViewDragHelper.Callback callback = new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            // Dragging only starts while zoomed in beyond 1.
            return preScale > 1f;
        }

        // Keeps left between -(w*preScale - w)/2 and +(w*preScale - w)/2, the overhang of a
        // centred scaled view: width 1000 and preScale 2.5 give -750 to 750.
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // 兼容缩放
            if (left < (screenWidth - screenWidth * preScale) / 2) {
                left = (int) (screenWidth - screenWidth * preScale) / HALF;
            }
            if (left > (screenWidth * preScale - screenWidth) / 2) {
                left = (int) (screenWidth * preScale - screenWidth) / HALF;
            }
            return left;
        }

        // Same clamp on the vertical axis, using the layout height.
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // 兼容缩放
            if (top < (screenHeight - screenHeight * preScale) / 2) {
                top = (int) (screenHeight - screenHeight * preScale) / HALF;
            }
            if (top > (screenHeight * preScale - screenHeight) / 2) {
                top = (int) (screenHeight * preScale - screenHeight) / HALF;
            }
            return top;
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The base result is ignored; whether to intercept is left to the drag helper.
        super.onInterceptTouchEvent(ev);
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        screenWidth = getMeasuredWidth();
        screenHeight = getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Two or more fingers go only to the scale detector, bypassing tap detection and dragging.
        if (event.getPointerCount() > 1) {
            int action = event.getAction();
            return mScaleGestureDetector.onTouchEvent(event);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            moveEvent = false;
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!moveEvent) {
                // A tap counts as the second of a double tap when it ends under 200 ms after the
                // previous tap ended, and the first tap still goes through performClick; a
                // negative interval, from the clock moving back, is treated as a single tap.
                long interval = System.currentTimeMillis() - lastClickTime;
                lastClickTime = System.currentTimeMillis();
                if (interval >= 0 && interval < CLICK_INTERVAL) {
                    // A double tap jumps straight to 2.5 and commits it, and the timestamp keeps
                    // the drag helper idle for the next 200 ms.
                    scale = 2.5f;
                    preScale = 2.5f;
                    lastMultiTouchTime = System.currentTimeMillis();
                    ViewHelper.setScaleX(this, scale);
                    ViewHelper.setScaleY(this, scale);
                } else {
                    performClick();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            // More than 15 px from the down point on either axis marks the gesture as a move, so
            // its ACTION_UP is not taken as a tap.
            if ((dx < 0 ? -dx : dx) > MOVE_DISTANCE || (dy < 0 ? -dy : dy) > MOVE_DISTANCE) {
                moveEvent = true;
            }
        }
        // Events arriving within 200 ms of a pinch end or a double tap are not fed to the drag
        // helper, so lifting fingers after a zoom does not start a drag.
        if (System.currentTimeMillis() - lastMultiTouchTime > CLICK_INTERVAL) {
            try {
                mDragHelper.processTouchEvent(event);
                return true;
            } catch (Exception e) {
                PLog.e(TAG, e.getMessage());
            }
            return false;
        } else
            return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Marks the gesture as a move so its final pointer lift is not counted as a tap.
            moveEvent = true;
            processScale(detector);
            return false;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Commits the last scale as the new base and stamps lastMultiTouchTime.
            processScaleEnd();
        }

    }

}
