/*
 * Wraps an optional click listener so that each click first reports the view through
 * ReportManager.reportAppClick and then passes the same view to the wrapped listener, if one is
 * set.
 */
package com.melmetec.tchat.log.agent;

import android.view.View;

import com.melmetec.tchat.log.ReportManager;

/**
 * 广告元素点击事件
 *
 */
public class OnAdPolicyClickListener implements View.OnClickListener {
    public View.OnClickListener onClickListener;

    public OnAdPolicyClickListener() {
    }

    public OnAdPolicyClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        ReportManager.getInstance().reportAppClick(v);
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }
}
