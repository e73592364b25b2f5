/*
 * Builds a dialog title block entirely in code: a vertical layout holding a RelativeLayout, with a
 * centred column of icon, title and subtitle and a close mark pinned top right, followed by a thin
 * divider. Sizes come from dp values multiplied by the screen density. The icon, subtitle and
 * close mark start hidden, so callers reveal them through the public fields.
 */
package com.melmetec.ui.view.commdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 公用对话框的标题区：图标、标题、副标题、右上角关闭按钮和下方分隔线。
 * 关闭按钮和图标默认隐藏。
 */
public class DialogTitleView extends LinearLayout {

    /**
     * Left public so the owning dialog sets text, images, visibility and click listeners on the
     * parts directly; there are no setters.
     */
    public RelativeLayout titleLayout;
    public ImageView titleIcon;
    public TextView titleTv;
    public TextView subTitleTv;
    public TextView titleClose;
    public View titleDivider;

    public DialogTitleView(Context context) {
        this(context, null);
    }

    public DialogTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // 16 dp in pixels: at density 3 this is 48 px, and the bottom padding below is half of it,
        // 24 px.
        int padding = (int) (16 * density);

        titleLayout = new RelativeLayout(context);
        titleLayout.setPadding(padding, padding, padding, padding / 2);
        addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        // Full width, so the column centres across the whole title area; the close mark added
        // later sits over its right edge instead of pushing the text aside.
        RelativeLayout.LayoutParams textsParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleLayout.addView(texts, textsParams);

        titleIcon = new ImageView(context);
        titleIcon.setVisibility(GONE);
        texts.addView(titleIcon, new LayoutParams((int) (48 * density), (int) (48 * density)));

        titleTv = new TextView(context);
        titleTv.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setGravity(Gravity.CENTER);
        texts.addView(titleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        subTitleTv = new TextView(context);
        subTitleTv.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        subTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        subTitleTv.setGravity(Gravity.CENTER);
        subTitleTv.setVisibility(GONE);
        texts.addView(subTitleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        titleClose = new TextView(context);
        titleClose.setText("×");
        titleClose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleClose.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        titleClose.setVisibility(GONE);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Added after the text column, so it is drawn above it and gets taps first where they
        // overlap.
        titleLayout.addView(titleClose, closeParams);

        titleDivider = new View(context);
        titleDivider.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        // The cast truncates, so densities below 2 would give 0 px; Math.max keeps the line at
        // least 1 px, and density 3 gives 1 px.
        addView(titleDivider, new LayoutParams(LayoutParams.MATCH_PARENT,
                Math.max(1, (int) (0.5f * density))));
    }
}
