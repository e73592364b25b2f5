/*
 * Gives ViewPager a depth-style page transition: a page at or left of centre shows normally, a
 * page entering from the right stays in place while it fades and shrinks toward 75%, and pages
 * beyond one width are hidden.
 */
package com.melmetec.tchat.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.nineoldandroids.view.ViewHelper;

//深度翻页动画
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;
    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        if (position < -1) {//(-∞,-1) 已移出左侧
            ViewHelper.setAlpha(page, 0);
        } else if (position <= 0) {//[-1,0]
            ViewHelper.setAlpha(page, 1);
            ViewHelper.setTranslationX(page, 0);
            ViewHelper.setScaleX(page, 1);
            ViewHelper.setScaleY(page, 1);
        } else if (position <= 1) {
            //(0,1]
            ViewHelper.setAlpha(page, 1 - position);
            // Cancels the pager's own sliding so the page stays behind the current one.
            ViewHelper.setTranslationX(page, -position * pageWidth);//抵消默认滑动
            // Scale runs from 0.75 at position 1 to 1 at position 0; position 0.5 gives scale
            // 0.875 and alpha 0.5.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            //缩放效果
            ViewHelper.setScaleX(page, scaleFactor);
            ViewHelper.setScaleY(page, scaleFactor);
        } else {
            ViewHelper.setAlpha(page, 0);
        }
    }
}
