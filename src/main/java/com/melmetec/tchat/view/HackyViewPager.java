package com.melmetec.tchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the zoomable pictures: a pinch in a picture can make the pager's touch handling
 * fail on a lost pointer, which is caught here; and the page can be moved to a new index without
 * a slide (setMyCurrentItem, then resetMyCurrentItem) after pages were added before it.
 */
public class HackyViewPager extends ViewPager {

    private int myCurrentItem = -1;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A pointer index lost after a pinch makes the pager throw. The event is dropped instead
        // of crashing.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Remembers the page to show once the pages are updated. */
    public void setMyCurrentItem(int item) {
        myCurrentItem = item;
    }

    /** Shows the remembered page at once, without sliding to it. */
    public void resetMyCurrentItem() {
        if (myCurrentItem < 0 || getAdapter() == null) {
            return;
        }
        int count = getAdapter().getCount();
        if (count > 0) {
            // Clamped to the last page, e.g. index 7 with 5 pages shows page 4. false switches
            // without a slide.
            setCurrentItem(Math.min(myCurrentItem, count - 1), false);
        }
        // Cleared after use, so a later call does nothing until a new index is set.
        myCurrentItem = -1;
    }
}
