/*
 * Shows a horizontally scrolling bar of tab icons, each loaded from a drawable resource or from an
 * image path through Glide. Each tab is an ImageView held both in a LinearLayout inside the scroll
 * view and in a list whose order matches it. A click works out the tab's current position in that
 * list, selects it, and then reports that position to the listener. Selecting a tab repaints every
 * tab's background and scrolls the chosen one toward the middle of the bar.
 */
package com.melmetec.chatui.menu.emoji;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情组的标签栏: a scrolling row of group icons under the emoji pager. A click selects the tab and
 * tells the listener its position; the selected tab gets a grey background.
 */
public class EaseEmojiconScrollTabBar extends HorizontalScrollView {

    /**
     * Tabs are 60 dp wide and their icons are padded by 8 dp; both are turned into pixels with the
     * screen density in createTab.
     */
    private static final int TAB_WIDTH_DP = 60;
    private static final int ICON_PADDING_DP = 8;
    private static final int COLOR_SELECTED = Color.parseColor("#E6E6E6");

    /**
     * A HorizontalScrollView may hold only one direct child, so every tab goes into this row
     * instead of into the bar itself.
     */
    private final LinearLayout tabContainer;
    /**
     * Same order as the children of tabContainer; a tab's index here is its position for
     * selectedTo and removeTab.
     */
    private final List<ImageView> tabList = new ArrayList<ImageView>();
    private EaseScrollTabBarItemClickListener itemClickListener;

    public interface EaseScrollTabBarItemClickListener {
        void onItemClick(int position);
    }

    public EaseEmojiconScrollTabBar(Context context) {
        this(context, null);
    }

    public EaseEmojiconScrollTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Adds a tab showing the drawable icon.
     */
    public void addTab(int icon) {
        ImageView tab = createTab();
        tab.setImageResource(icon);
    }

    /**
     * Adds a tab showing the image file at iconPath.
     */
    public void addTab(String iconPath) {
        ImageView tab = createTab();
        Glide.with(getContext()).load(iconPath).into(tab);
    }

    /**
     * Each new tab goes at the end of both the row and the list, so its position is always the
     * current tab count.
     */
    private ImageView createTab() {
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (ICON_PADDING_DP * density);
        final ImageView tab = new ImageView(getContext());
        tab.setScaleType(ImageView.ScaleType.FIT_CENTER);
        tab.setPadding(padding, padding, padding, padding);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at click time rather than stored when the tab is made,
                // so it stays right after earlier tabs are removed.
                int position = tabList.indexOf(tab);
                // The tab is highlighted before the listener hears of it, so the listener sees the
                // selection already shown.
                selectedTo(position);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        tabContainer.addView(tab, new LinearLayout.LayoutParams((int) (TAB_WIDTH_DP * density),
                LinearLayout.LayoutParams.MATCH_PARENT));
        tabList.add(tab);
        return tab;
    }

    /**
     * Removes the tab at position; a position outside the tabs changes nothing.
     */
    public void removeTab(int position) {
        // Guards List.remove, which throws for an index outside 0..size-1.
        if (position < 0 || position >= tabList.size()) {
            return;
        }
        tabContainer.removeView(tabList.remove(position));
    }

    /**
     * Marks the tab at position as selected and scrolls it into view.
     */
    public void selectedTo(int position) {
        // A position outside the tabs, such as -1, leaves every tab transparent.
        for (int i = 0; i < tabList.size(); i++) {
            tabList.get(i).setBackgroundColor(i == position ? COLOR_SELECTED : Color.TRANSPARENT);
        }
        if (position >= 0 && position < tabList.size()) {
            final View tab = tabList.get(position);
            // Posted to the view's message queue so that the offsets are read after the current
            // layout pass, when a tab added just before has its position.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab in the bar: with a bar 360 px wide, a tab 60 px wide at left
                    // 600 scrolls to 600 - 150 = 450; a tab at left 60 would give -90, which is
                    // raised to 0.
                    smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
                }
            });
        }
    }

    public void setTabBarItemClickListener(EaseScrollTabBarItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
