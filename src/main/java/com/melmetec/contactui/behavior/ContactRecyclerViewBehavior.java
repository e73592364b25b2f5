/*
 * Keeps a RecyclerView just below the view with id rr_user_avatar. Whenever that view changes, the
 * list's y becomes the dependency's height plus its translationY minus topOffset, floored at 0.
 * The same y drives updateTitleBar, which switches the title bar between two styles as the list
 * crosses the bar's bottom edge. titleBarScrolled records the current style so the full restyle
 * runs only when the edge is crossed.
 */
package com.melmetec.contactui.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.R;

public class ContactRecyclerViewBehavior extends CoordinatorLayout.Behavior<RecyclerView> {
	/**性能，重用titlebar*/
	private TitleBar titleBar;
	/**record state of title bar*/
	private boolean titleBarScrolled = false;
	/**
	 * Set to 30dp in pixels only by the attribute constructor; the no-argument constructor leaves
	 * it 0.
	 */
	private int topOffset;

	public ContactRecyclerViewBehavior() {
		super();
    }
    
    
    public ContactRecyclerViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        topOffset = DensityUtil.dip2px(context, 30.0F);
    }

    @Override
	public boolean layoutDependsOn(CoordinatorLayout parent, RecyclerView child, View dependency) {
		return dependency.getId() == R.id.rr_user_avatar;
	}
    
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, RecyclerView child, View dependency) {
    	// For example, a 300px dependency translated by -100 with a 90px topOffset puts the list
    	// at y 110.
    	float y = dependency.getHeight()+dependency.getTranslationY() - topOffset;
    	if(y < 0){
    		y =0;
    	}
    	child.setY(y);
    	updateTitleBar(parent, y);
    	return true;
    }


	private void updateTitleBar(View parent, float currentY) {
		if (null == titleBar) {
			// The title bar is found by id once and cached; if it is missing, nothing changes and
			// the lookup repeats on the next call.
			titleBar = (TitleBar)parent.findViewById(R.id.myTitleBar);
			if(null == titleBar){
				return;
			}
		}
		int titleBarHeight = titleBar.getBottom();
		Context context = titleBar.getContext();
		Resources resources = context.getResources();
		// Above the bar's bottom, the first crossing applies the solid background, the arc and the
		// dark icons; later calls only reset the title colour. The else branch reverses this.
		if (currentY < titleBarHeight) {
			if (titleBarScrolled) {
				titleBar.setTitleColor(resources.getColor(R.color.sscolor_a_5_1));
				return;
			}
			titleBarScrolled = true;
			titleBar.setTitleBg(R.color.sscolor_a_5_6);
			titleBar.setArcVisibility(true);
			titleBar.setRightImageFirstBg(R.drawable.btn_nav_more_nor);
			titleBar.setBackImgRes(R.drawable.btn_nav_back_nor);
			titleBar.setTitleColor(resources.getColor(R.color.sscolor_a_5_1));


		} else {
			if (!titleBarScrolled) {
				titleBar.setTitleColor(resources.getColor(R.color.sscolor_a_5_6));
				return;
			}
			titleBarScrolled = false;
			titleBar.setTitleBg(R.color.transparent_all);
			titleBar.setArcVisibility(false);
			titleBar.setRightImageFirstBg(R.drawable.ss_titlebar_moreicon_bg);
			titleBar.setBackImgRes(R.drawable.back_arrow_on_theme_color);
			titleBar.setTitleColor(resources.getColor(R.color.sscolor_a_5_6));
		}
	}
}
