/*
 * Stand-in for Alipay mPaaS Nebula's H5WebContentView, which no registry serves: the frame of a
 * page's web content.
 */
package com.alipay.mobile.nebula.view;

import android.view.View;

public interface H5WebContentView {
    View getHdivider();

    H5Progress getProgress();

    View getContentView();
}
