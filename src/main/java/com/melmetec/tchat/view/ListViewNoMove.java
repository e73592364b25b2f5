package com.melmetec.tchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list placed inside a scrolling page: it takes the height of all its rows, so it never
 * scrolls by itself and the page scrolls it as a whole.
 */
public class ListViewNoMove extends ListView {

    public ListViewNoMove(Context context) {
        super(context);
    }

    public ListViewNoMove(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewNoMove(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits. AT_MOST with this huge size makes ListView measure every row, so the list becomes
        // as tall as its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
