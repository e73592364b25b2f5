/*
 * A LinearLayout that reports an ad exposure through AdReporter, using the AdData stored in its
 * view tag. While the view is attached to a window, a scroll listener sits on its tree observer.
 * The first scroll change that finds the view visible, hosted in an Activity and with its top
 * above the screen's bottom edge reports the ad and removes the listener. Attaching again adds the
 * listener back, so a re-attached view can report again.
 */
package com.wellatro.newssdk.widget.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.wellatro.ad.data.AdData;
import com.wellatro.newssdk.core.ad.AdReporter;
import com.wellatro.newssdk.utils.ScreenUtils;

public class AdLinearLayout extends LinearLayout {

    protected long reportedTime = -1;

    public AdLinearLayout(Context context) {
        super(context);
    }

    public AdLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only an AdData tag is reported; a null tag or any other type is silently ignored.
     */
    private void reportExposure() {
        final Object data = getTag();
        if (data != null && data instanceof AdData) {
            AdReporter.reportAd((AdData) data);
        }
    }

    // Reports the ad once when the view scrolls onto the screen while visible
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            Context context = getContext();
            // Views whose context is not an Activity never report and keep listening.
            if (context == null || !(context instanceof Activity)) return;
            int height = ScreenUtils.getScreenHeight();
            int location[] = new int[2];
            getLocationOnScreen(location);
            // location[1] is the view's top on screen. With a screen height of 1920, a top at 2000
            // is skipped and a top at 1800 reports. A view scrolled above the screen (negative y)
            // also passes.
            if (location[1] < height) {
                if (getVisibility() == View.VISIBLE) {
                    reportExposure();
                    // Removing the listener here limits reporting to once per attachment.
                    getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
                }
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this removal, the listener stays on the observer after the view leaves the
        // window.
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }
}
