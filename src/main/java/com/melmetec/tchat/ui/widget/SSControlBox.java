/*
 * Shows a fixed-mode TabLayout inside a FrameLayout and restyles tab texts for selection. initTab
 * builds the tabs from a SimpleTabAdapter and styles each one as unselected. setSelected either
 * selects a tab or, when that tab is already selected, restyles it directly. updateTabStyle and
 * SimpleTabAdapter both find the tab's text through the same depth-first search. Nothing here
 * listens for tab changes, so a selection made with select() is restyled only if a listener calls
 * updateTabStyle.
 */
package com.melmetec.tchat.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs (a TabLayout) whose tabs show the views of a tab adapter; the selected tab's
 * text is bold and fully opaque, the others normal and dimmed.
 */
public class SSControlBox extends FrameLayout {

    private static final float UNSELECTED_ALPHA = 0.6f;

    private final TabLayout tabLayout;

    public SSControlBox(Context context) {
        this(context, null);
    }

    public SSControlBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSControlBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tabLayout = new TabLayout(context);
        // MODE_FIXED with GRAVITY_FILL spreads the tabs evenly over the full width instead of
        // letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /** Replaces the tabs with one per adapter entry, all shown unselected. */
    public void initTab(SimpleTabAdapter adapter) {
        // Clearing first lets initTab run again with another adapter without duplicating tabs.
        tabLayout.removeAllTabs();
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.newTab().setCustomView(adapter.getTabView(tabLayout, i));
            // Passing false leaves the new tab unselected.
            tabLayout.addTab(tab, false);
            updateTabStyle(tab, false);
        }
    }

    /** Selects the tab at the position (its listeners are told). */
    public void setSelected(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        // getTabAt gives null for an out-of-range position, and that position is ignored.
        if (tab == null) {
            return;
        }
        // Selecting an already selected tab only reaches reselect callbacks, so the bold style is
        // applied here directly.
        if (tab.isSelected()) {
            updateTabStyle(tab, true);
        } else {
            tab.select();
        }
    }

    public void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        // A null tab, or a custom view without any TextView, makes this a no-op.
        TextView text = findText(tab == null ? null : tab.getCustomView());
        if (text == null) {
            return;
        }
        // A null typeface keeps the default family and changes only the style.
        text.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        text.setAlpha(selected ? 1f : UNSELECTED_ALPHA);
    }

    /**
     * Returns the view itself if it is a TextView, else the first TextView found depth-first; null
     * for null or when there is none.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = findText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Tabs of titles, each shown in a view inflated from the layout, whose text view holds the
     * title.
     */
    public static class SimpleTabAdapter {

        private final Context context;
        private final int layoutId;
        private final List<String> titles;

        public SimpleTabAdapter(Context context, int layoutId, List<String> titles) {
            this.context = context;
            this.layoutId = layoutId;
            // A null list becomes empty, so getCount returns 0 and initTab adds no tabs.
            this.titles = titles == null ? new ArrayList<String>() : titles;
        }

        public int getCount() {
            return titles.size();
        }

        public View getTabView(ViewGroup parent, int position) {
            // With attachToRoot false, the view takes layout params from the TabLayout but is not
            // added to it here.
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            TextView text = findText(view);
            if (text != null) {
                // titles.get throws for a position outside 0 to getCount() - 1.
                text.setText(titles.get(position));
            }
            return view;
        }
    }
}
