/*
 * Stand-in for Alipay mPaaS Nebula's H5Progress, which no registry serves: the loading bar of a
 * page.
 */
package com.alipay.mobile.nebula.view;

import android.content.Context;
import android.widget.ProgressBar;

public class H5Progress extends ProgressBar {
    public H5Progress(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
