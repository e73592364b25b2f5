/*
 * Stand-in for Alipay mPaaS Nebula's H5WebContentImpl, which no registry serves: the frame of a
 * page's web content, a divider line above a progress bar.
 */
package com.alipay.mobile.h5container.api;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.alipay.mobile.nebula.view.H5Progress;
import com.alipay.mobile.nebula.view.H5WebContentView;

public class H5WebContentImpl extends LinearLayout implements H5WebContentView {
    private final View hdivider;
    private final H5Progress progress;

    public H5WebContentImpl(Context context) {
        super(context);
        setOrientation(VERTICAL);
        hdivider = new View(context);
        addView(hdivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        progress = new H5Progress(context);
        addView(progress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getHdivider() {
        return hdivider;
    }

    @Override
    public H5Progress getProgress() {
        return progress;
    }

    @Override
    public View getContentView() {
        return this;
    }
}
