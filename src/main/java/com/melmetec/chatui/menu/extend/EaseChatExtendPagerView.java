/*
 * A ViewPager that turns each group of menu items into one EaseChatExtendMenu grid page and shows
 * the pages through a static adapter. init must run before the pager has any pages to show.
 * onMeasure makes the pager as tall as its tallest page.
 */
package com.melmetec.chatui.menu.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class EaseChatExtendPagerView extends ViewPager {

    private List<View> menuViews = new ArrayList<View>();
    private List<EaseChatExtendGroupEntity> groupEntities;
    private Context context;
    private PagerAdapter pagerAdapter;

    public EaseChatExtendPagerView(Context context) {
        this(context, null);
    }

    public EaseChatExtendPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * A null list throws, while an empty list gives a pager with zero pages. Every call rebuilds
     * all page views and sets a new adapter.
     */
    public void init(List<EaseChatExtendGroupEntity> extendGroupList) {
        if(extendGroupList == null)
            throw new RuntimeException("extendGroupList is null");
        this.groupEntities = extendGroupList;
        menuViews.clear();
        EaseChatExtendGroupEntity groupEntity;
        for(int i = 0; i < groupEntities.size(); i++){
            groupEntity = groupEntities.get(i);
            EaseChatExtendMenu menu = new EaseChatExtendMenu(context);
            // Each grid receives the group's own item list, so the page shows exactly the items of
            // its group.
            menu.init(groupEntity.getItemModels());
            menuViews.add(menu);
        }
        pagerAdapter = new EaseChatExtendPagerAdapter(menuViews);
        setAdapter(pagerAdapter);

    }

    /**
     * Each child is measured with an UNSPECIFIED height to learn its natural height, and the pager
     * is then fixed at the largest of them. For pages of 200 px and 320 px, the pager becomes 320
     * px. With no children attached, the height is 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) height = h;
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Each page object is the View itself, which is why isViewFromObject compares by identity.
     */
    public static class EaseChatExtendPagerAdapter extends PagerAdapter {

        private List<View> views;

        public EaseChatExtendPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * The View-typed instantiateItem and destroyItem overloads do the same work as the
         * ViewGroup ones by casting the container to ViewPager.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        /**
         * POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the pager
         * destroy and re-create all of its pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

}
