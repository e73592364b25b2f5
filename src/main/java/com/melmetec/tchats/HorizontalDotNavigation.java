/*
 * Draws a horizontal row of page-indicator dots. init inflates layout_navigation into this layout
 * and finds the inner llytNavigation container. setLenght only stores the dot count, and nothing
 * is drawn until setSelected clears the container and draw adds mDotSum dots of 10dp with a 6dp
 * left margin. The dot at the selected index gets the selected shape. If that index is outside
 * 0..count-1, no dot is highlighted.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melmetec.mainui.R;

public class HorizontalDotNavigation extends LinearLayout {
	private Context mContext;
	private LinearLayout llytNavigation;
	/** 底部选择器个数 */
	private int mDotSum = 0;
	/** 选择的底部选择器 */
	private int mIsSelected = 0;

	public HorizontalDotNavigation(Context context) {
		super(context);
		this.mContext = context;
		init(context);
	}

	public HorizontalDotNavigation(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init(context);
	}

	private void init(Context context) {

		LayoutInflater.from(context).inflate(R.layout.layout_navigation, this);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		llytNavigation = (LinearLayout) findViewById(R.id.llyt_navigation);

	}

	private void draw() {
		// Each call adds one fresh ImageView per dot; setSelected removes the old ones first so
		// the dots do not pile up.
		for (int i = 0; i < mDotSum; i++) {
			ImageView view = new ImageView(mContext);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					getPixelsFromDp(10), getPixelsFromDp(10));
			layoutParams.leftMargin = getPixelsFromDp(6);
			view.setLayoutParams(layoutParams);
			if (i == mIsSelected) {
				view.setImageDrawable(getResources().getDrawable(
						R.drawable.shape_selected_bg));
			} else {
				view.setImageDrawable(getResources().getDrawable(
						R.drawable.shape_normal_bg));
			}
			llytNavigation.addView(view);
		}
	}

	/**
	 * 根据dp计算pixels
	 * 
	 * @param size
	 */
	private int getPixelsFromDp(int size) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Multiplying before dividing keeps small sizes from truncating to zero; for example 10dp
		// at 480 dpi gives 10*480/160 = 30 px, and 6dp at 240 dpi gives 9 px.
		return size * metrics.densityDpi / 160;
	}

	/**
	 * 设置底部栏长度
	 * 
	 * @param length
	 */
	public void setLenght(int length) {
		mDotSum = length;
	}

	/**
	 * 设置选择位置
	 * 
	 * @param selected
	 */
	public void setSelected(int selected) {
		// Clears the old dots so a redraw does not add a second set.
		llytNavigation.removeAllViews();
		mIsSelected = selected;
		draw();
	}
}
