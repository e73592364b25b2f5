/*
 * Pages a fixed list of ready-made views in a ViewPager. Each page's key object is the View
 * itself, so isViewFromObject compares by identity, and both the ViewGroup and the View overloads
 * add and remove the same list entries.
 */
package com.melmetec.chatui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 用于显示表情
 *
 */
public class EmojiconPagerAdapter extends PagerAdapter {

	private List<View> views;

	public EmojiconPagerAdapter(List<View> views) {
		this.views = views;
	}

	/**
	 * The View-based overloads cast the container to ViewPager and look the page up by position.
	 */
	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the object handed back, which is the same view that instantiateItem added.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every page be rebuilt on notifyDataSetChanged, so changes to the
		// list show up.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
