/*
 * A frame layout that takes over a touch gesture only when the gesture begins in a narrow strip at
 * the left or right edge. Touches that begin anywhere else go to its children.
 */
package com.melmetec.ui.slidebacklib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SlideBackInterceptLayout extends FrameLayout {

    /** 侧滑响应区域长度 */
    private float sideSlideLength = 5;

    public SlideBackInterceptLayout(Context context) {
        this(context,null);
    }

    public SlideBackInterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideBackInterceptLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a down event can be intercepted here. Once a down is claimed, Android sends the
        // rest of that gesture to this layout without asking again.
        if(ev.getAction() != MotionEvent.ACTION_DOWN)
            return false;
        // With width 1080 and strip length 5, a down at raw x 3 or 1077 is intercepted. A down at
        // x 500 passes to the children.
        if(ev.getRawX() > sideSlideLength && ev.getRawX() < (getWidth() - sideSlideLength))
            return false;
        return true;
    }

    public void setSideSlideLength(float length){
    }
}
