package com.melmetec.tchat.view;

import android.content.Context;
import android.widget.Scroller;

/**
 * The scroller put into a ViewPager by MyViewPagerHelper: while noDuration is on, scrolls jump to
 * their end at once, so a jump over several pages shows no long slide.
 */
public class ViewScroller extends Scroller {

    private boolean noDuration;

    public ViewScroller(Context context) {
        super(context);
    }

    public void setNoDuration(boolean noDuration) {
        this.noDuration = noDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // With duration 0 the scroll is finished at its very first step.
        super.startScroll(startX, startY, dx, dy, noDuration ? 0 : duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // This overload would use Scroller's default duration, so it needs the same switch.
        if (noDuration) {
            super.startScroll(startX, startY, dx, dy, 0);
        } else {
            super.startScroll(startX, startY, dx, dy);
        }
    }
}
