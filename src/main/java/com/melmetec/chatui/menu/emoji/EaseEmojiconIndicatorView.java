package com.melmetec.chatui.menu.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情分页指示器: a row of dots, one a page, with the current page's dot filled dark.
 */
public class EaseEmojiconIndicatorView extends LinearLayout {

    /**
     * Dot size in px: density 2.0 gives 12 px dots with 6 px margins, so neighbouring dots sit 12
     * px apart.
     */
    private static final int DOT_DP = 6;
    private static final int COLOR_SELECTED = Color.parseColor("#8A8A8A");
    private static final int COLOR_NORMAL = Color.parseColor("#D8D8D8");

    private final List<ImageView> dotViews = new ArrayList<ImageView>();

    public EaseEmojiconIndicatorView(Context context) {
        this(context, null);
    }

    public EaseEmojiconIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Shows count dots and selects the first one.
     */
    public void init(int count) {
        // Clears the views and the list together, so calling init again replaces the dots instead
        // of adding to them; count 0 leaves an empty row.
        removeAllViews();
        dotViews.clear();
        int size = (int) (DOT_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, lp);
            dotViews.add(dot);
        }
        selectTo(0);
    }

    /**
     * Fills the dot at position; a position outside the dots leaves every dot unfilled.
     */
    public void selectTo(int position) {
        for (int i = 0; i < dotViews.size(); i++) {
            // Each dot gets its own drawable, and every call rebuilds all of them.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            dotViews.get(i).setImageDrawable(dot);
        }
    }
}
