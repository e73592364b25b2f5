/*
 * Adds a full-screen touch layer on top of an activity's decor view that claims only presses
 * starting in a narrow strip at the chosen edge or edges. A claimed press is tracked while the
 * finger moves. Lifting after travelling far enough inward calls the callback, lifting without
 * moving replays the press on the views underneath, and an optional circle follows the finger in
 * the meantime. register and unregister keep one layer per activity in a weak map, and an
 * application-wide lifecycle listener drops the entry when the activity is destroyed.
 */
package com.melmetec.ui.slidebacklib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melmetec.ui.slidebacklib.callback.SlideBackCallBack;
import com.melmetec.ui.slidebacklib.widget.SlideBackInterceptLayout;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 侧滑返回：在页面最上层放一层只拦截屏幕边缘按下的触摸层，从边缘向内滑过一定距离松手即回调返回
 * (a press at the edge that does not move is handed on to the page under the layer, as a tap)
 */
public class SlideBack {

    /** 只响应左边缘 */
    public static final int EDGE_LEFT = 0;
    /** 只响应右边缘 */
    public static final int EDGE_RIGHT = 1;
    /** 左右边缘都响应 */
    public static final int EDGE_BOTH = 2;

    /**
     * Weak keys let an activity be collected even if its entry was never removed. CLEANUP also
     * removes entries explicitly.
     */
    private static final Map<Activity, View> REGISTERED = new WeakHashMap<>();

    private static final Application.ActivityLifecycleCallbacks CLEANUP = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Only the map entry is dropped here; the layer view is not detached from the decor.
            REGISTERED.remove(activity);
        }
    };

    private final Activity mActivity;
    private int mEdgeMode = EDGE_LEFT;
    private boolean mHaveScroll = false;
    private SlideBackCallBack mCallBack;

    private SlideBack(Activity activity) {
        mActivity = activity;
    }

    public static SlideBack with(Activity activity) {
        return new SlideBack(activity);
    }

    public SlideBack edgeMode(int edgeMode) {
        mEdgeMode = edgeMode;
        return this;
    }

    /**
     * 滑动时是否在边缘显示跟随手指的返回提示
     */
    public SlideBack haveScroll(boolean haveScroll) {
        mHaveScroll = haveScroll;
        return this;
    }

    public SlideBack callBack(SlideBackCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    public void register() {
        // Removing any earlier layer first means that calling register twice on one activity
        // leaves a single layer, built from the newest settings.
        unregister(mActivity);
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        SlideView view = new SlideView(mActivity, mEdgeMode, mHaveScroll, mCallBack);
        // Added last to the decor view, so the layer sits above the content and receives touches
        // before it does.
        decor.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        REGISTERED.put(mActivity, view);
        Application app = mActivity.getApplication();
        // Unregistering before registering keeps the shared listener in the application's list
        // only once, however many activities call register.
        app.unregisterActivityLifecycleCallbacks(CLEANUP);
        app.registerActivityLifecycleCallbacks(CLEANUP);
    }

    public static void unregister(Activity activity) {
        View view = REGISTERED.remove(activity);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 触摸层：边缘按下被拦截后由它处理滑动
     */
    private static class SlideView extends SlideBackInterceptLayout {
        private final int edgeMode;
        private final boolean haveScroll;
        private final SlideBackCallBack callBack;
        private final float edgeWidth;
        private final float backDistance;
        private final int touchSlop;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float downX;
        private float downY;
        private float currentX;
        private float currentY;
        private boolean fromLeft;
        private boolean tracking;

        SlideView(Context context, int edgeMode, boolean haveScroll, SlideBackCallBack callBack) {
            super(context);
            this.edgeMode = edgeMode;
            this.haveScroll = haveScroll;
            this.callBack = callBack;
            float density = context.getResources().getDisplayMetrics().density;
            // Edge strip and trigger distance in pixels: at density 3, presses within 48px of an
            // edge qualify, and the swipe must cover 240px.
            edgeWidth = 16 * density;
            backDistance = 80 * density;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            paint.setColor(Color.argb(0x66, 0, 0, 0));
            setWillNotDraw(false);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Only the initial press is judged here; the later events of a gesture are not
            // intercepted.
            if (ev.getAction() != MotionEvent.ACTION_DOWN) {
                return false;
            }
            float x = ev.getRawX();
            // Raw screen X is compared with this layer's width. With EDGE_BOTH either side
            // qualifies, EDGE_LEFT accepts only the left strip and EDGE_RIGHT accepts only the
            // right one.
            boolean left = x <= edgeWidth && edgeMode != EDGE_RIGHT;
            boolean right = x >= getWidth() - edgeWidth && edgeMode != EDGE_LEFT;
            return left || right;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Reuses the edge test, so a DOWN that reaches this method directly is also
                    // accepted only at an edge. Refusing it lets the decor view pass the touch on
                    // to the page below.
                    if (!onInterceptTouchEvent(event)) {
                        return false; // not at an edge: the page under this layer takes the touch
                    }
                    downX = currentX = event.getX();
                    downY = currentY = event.getY();
                    // The side is decided by which half of the layer the press lands in, and it
                    // fixes the direction in which travel counts as positive.
                    fromLeft = downX < getWidth() / 2f;
                    tracking = true;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (tracking) {
                        currentX = event.getX();
                        currentY = event.getY();
                        if (haveScroll) {
                            invalidate();
                        }
                    }
                    return tracking;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (tracking) {
                        tracking = false;
                        invalidate();
                        // Positive when the finger moved inward. For example, at width 1080 and
                        // density 3, a down at x 1040 on the right edge and an up at x 760 give
                        // 280, which passes 240 and triggers the callback.
                        float distance = fromLeft ? event.getX() - downX : downX - event.getX();
                        // A CANCEL never triggers the callback, and with a null callback a long
                        // swipe simply ends without any action.
                        if (event.getAction() == MotionEvent.ACTION_UP && distance >= backDistance
                                && callBack != null) {
                            callBack.onSlideBack();
                        } else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) < touchSlop
                                && Math.abs(event.getY() - downY) < touchSlop) {
                            // Both axes must stay under the touch slop for the gesture to count as
                            // a tap that is replayed underneath.
                            pressUnder(event);
                        }
                        return true;
                    }
                    return false;
                default:
                    return tracking;
            }
        }

        /** A press that did not move is no slide: the view under this layer gets it, down and up where it began. */
        private void pressUnder(MotionEvent up) {
            ViewGroup parent = (ViewGroup) getParent();
            // Walks the siblings below this layer from the nearest one downward, skipping hidden
            // ones, until one accepts the replayed DOWN. Only that sibling receives the matching
            // UP.
            for (int i = parent.indexOfChild(this) - 1; i >= 0; i--) {
                View child = parent.getChildAt(i);
                if (child.getVisibility() != VISIBLE || !pressed(child, MotionEvent.ACTION_DOWN, up.getDownTime(), up)) {
                    continue;
                }
                pressed(child, MotionEvent.ACTION_UP, up.getEventTime(), up);
                return;
            }
        }

        private boolean pressed(View child, int action, long time, MotionEvent up) {
            // The event is rebuilt at the original press point: adding this layer's left and top
            // gives parent coordinates, and the offset then converts them into the child's own
            // coordinates. Down time comes from the real gesture.
            MotionEvent e = MotionEvent.obtain(up.getDownTime(), time, action, downX + getLeft(), downY + getTop(), 0);
            e.offsetLocation(-child.getLeft(), -child.getTop());
            boolean taken = child.dispatchTouchEvent(e);
            e.recycle();
            return taken;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing is drawn after release, because tracking is cleared and invalidate is called
            // on UP or CANCEL.
            if (!tracking || !haveScroll) {
                return;
            }
            // Inward travel is clamped to 0..backDistance and halved into a radius. At density 3
            // the circle grows to at most 120px, centred on the edge at the finger's height.
            float distance = Math.max(0, Math.min(backDistance,
                    fromLeft ? currentX - downX : downX - currentX));
            float edgeX = fromLeft ? 0 : getWidth();
            canvas.drawCircle(edgeX, currentY, distance / 2, paint);
        }
    }
}
