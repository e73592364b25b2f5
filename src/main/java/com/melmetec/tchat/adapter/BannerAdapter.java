package com.melmetec.tchat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    private List<ImageView> mList;


    public BannerAdapter(List<ImageView> mList, ViewPager vp) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // Near-infinite count for endless looping; the real index is the position modulo the list
        // size. One or two images do not loop, as a page and its neighbours would share one view.
        return mList.size() > 2 ? Integer.MAX_VALUE : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An empty list throws ArithmeticException here.
        position %= mList.size();
        /* 如果View已经在之前添加到了一个父组件，则必须先remove，否则会抛出IllegalStateException。 */
        View view = mList.get(position);
        // Removing first avoids IllegalStateException, since the same few views are reused for
        // many pages.
        if (view.getParent() != null) {
            container.removeView(view);
        }
        container.addView(mList.get(position));
        return mList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
