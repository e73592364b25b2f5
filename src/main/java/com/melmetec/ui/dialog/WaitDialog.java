/*
 * Builds a titleless dialog in code: a dark rounded vertical panel holding a spinner and one
 * message line, sized from dp values scaled by density. The message view is hidden whenever its
 * text is null or empty. showTips updates the text and calls show only when the dialog is not
 * already showing.
 */
package com.melmetec.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待提示框：转圈进度和一行提示文字
 */
public class WaitDialog extends Dialog {

    private final ProgressBar mProgressBar;
    private final TextView mMessage;

    public WaitDialog(Context context) {
        super(context);
        // Must run before setContentView, because Dialog requires window features to be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 20dp of padding, e.g. 60px at density 3.
        int padding = (int) (20 * density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xCC, 0, 0, 0));
        background.setCornerRadius(8 * density);
        content.setBackground(background);

        mProgressBar = new ProgressBar(context);
        content.addView(mProgressBar, new LinearLayout.LayoutParams(
                (int) (40 * density), (int) (40 * density)));

        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessage.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = (int) (10 * density);
        content.addView(mMessage, messageParams);

        setContentView(content);
        // Outside taps do not cancel, while the back key follows the Dialog's default cancelable
        // setting, which is left unchanged.
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // Replaces the window background with a GradientDrawable that has no color set, so
            // only the rounded panel's own background shows.
            getWindow().setBackgroundDrawable(new GradientDrawable());
        }
        // The message starts hidden until text is set.
        setMessage(null);
    }

    /**
     * 设置提示文字，为空时隐藏文字
     */
    public void setMessage(String message) {
        mMessage.setText(message);
        mMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * 更新提示文字并显示
     */
    public void showTips(String tips) {
        setMessage(tips);
        // The guard keeps repeat calls from showing an open dialog again, so they only update the
        // text.
        if (!isShowing()) {
            show();
        }
    }

    /**
     * @param visibility View.VISIBLE / View.GONE
     */
    public void setProgressBarVisible(int visibility) {
        mProgressBar.setVisibility(visibility);
    }
}
