/*
 * Extends the library Banner so that touching it pauses auto-play and leaves a scroll-mode flag
 * set while the finger is down. Lifting or cancelling the touch schedules a task that clears the
 * flag and restarts auto-play. Each new press removes any pending task, so only the last release's
 * timer can resume playback.
 */
package com.melmetec.tchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.youth.banner.Banner;

public class BannerView extends Banner {
    private boolean isScrollMode = false;
    /**
     * Delay in milliseconds between release and the restart of auto-play.
     */
    private final int delayTime = 5000;

    public BannerView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        // The parent handles the event first so the banner still pages; returning true afterwards
        // claims every event regardless of what the parent returned.
        super.dispatchTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Auto-play resumes 5000 ms after the finger lifts or the gesture is cancelled,
                // unless another press cancels the pending task.
                postDelayed(task, delayTime);
                break;
            case MotionEvent.ACTION_DOWN:
                // Removing the pending task first stops an earlier release from restarting
                // auto-play in the middle of this new touch.
                removeCallbacks(task);
                setScrollMode(true);
                isAutoPlay(false);
                stopAutoPlay();
                break;
        }
        return true;
    }

    public boolean isScrollMode() {
        return isScrollMode;
    }

    public void setScrollMode(boolean scrollMode) {
        isScrollMode = scrollMode;
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs on the view's message queue once the delay expires and undoes each step taken on
     * ACTION_DOWN.
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            setScrollMode(false);
            isAutoPlay(true);
            startAutoPlay();
        }
    };
}
