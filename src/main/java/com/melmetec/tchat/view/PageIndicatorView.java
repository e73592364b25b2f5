/*
 * Shows one plain View per page in a horizontal row. The highlighted index is drawn with the
 * highlight drawable and all others with the normal drawable, each sized to its drawable. Page
 * counts arrive through bindPageCount, bindPageScrollable or setIndicatorCount, which lead to
 * onPageCountChange and resetIndicator, while onPageChange moves the highlight. Both drawables
 * should be set before the count becomes positive, because styling reads each drawable's intrinsic
 * size. The row is made invisible, keeping its space, whenever there is at most one page.
 */
package com.melmetec.tchat.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

public class PageIndicatorView extends LinearLayout {

    private int mIndicatorCount = 0;
    private int mHighlightIndex = 0;
    /**
     * Half the gap between indicators: each child gets it as both left and right margin, so the
     * default 10 gives neighbours 20 px apart.
     */
    private int mHalfItemMargin = 10;
    private Context mContext;

    private Drawable mHighlightDrawable;
    private Drawable mNormalDrawable;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initialize(attrs);
    }

    public PageIndicatorView(Context context) {
        super(context);
        this.mContext = context;
        initialize(null);
    }

    private void initialize(AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * 指示内的指示器数量变化时重置指示器
     */
    private void resetIndicator() {
        // A count of zero clears the row and returns before the highlight clamp, so
        // mHighlightIndex keeps its old value.
        if (this.mIndicatorCount == 0) {
            this.removeAllViews();
            return;
        }
        // Example: if the count drops from 5 to 3 while index 4 is highlighted, the highlight
        // moves to 2.
        if (this.mHighlightIndex >= this.mIndicatorCount) {
            this.mHighlightIndex = this.mIndicatorCount - 1;
        }
        //重置指示器显示
        int childCount = this.getChildCount();
        if (this.mIndicatorCount < childCount) {
            //移除多余的项到 childCount = mIndicatorCount
            for (int i = childCount - 1; i >= this.mIndicatorCount; i--) {
                this.removeViewAt(i);
            }
        } else if (this.mIndicatorCount > childCount) {
            //补充缺少的项到 childCount = mIndicatorCount
            for (int i = 0; i < (this.mIndicatorCount - childCount); i++) {
                // Added without params, each child receives LinearLayout's default LayoutParams,
                // which is what makes the cast in setIndicatorDrawable succeed.
                this.addView(new View(this.getContext()));
            }
        }
        //设置所有View的Drawable可用状态
        for (int i = 0; i < mIndicatorCount; i++) {
            View view = this.getChildAt(i);
            Drawable drawable;
            if (i == this.mHighlightIndex) {
                drawable = this.mHighlightDrawable;
            } else {
                drawable = this.mNormalDrawable;
            }
            setIndicatorDrawable(view, drawable);
        }
    }

    /**
     * 重置指示器的显示
     * @param view
     * @param drawable
     */
    private void setIndicatorDrawable(View view, Drawable drawable) {
        // A drawable with no intrinsic size reports -1, which equals MATCH_PARENT for that
        // dimension.
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.width = drawable.getIntrinsicWidth();
        layoutParams.height = drawable.getIntrinsicHeight();
        layoutParams.leftMargin = mHalfItemMargin;
        layoutParams.rightMargin = mHalfItemMargin;
        view.setLayoutParams(layoutParams);
        view.setBackground(drawable);
    }

    /**
     * 按页数设置指示器数量
     */
    public void bindPageCount(int pageCount) {
        // Zero or negative counts are ignored here, unlike setIndicatorCount, which passes any
        // value.
        if (pageCount > 0) {
            this.setIndicatorCount(pageCount);
        }
    }

    public void bindPageScrollable(PageScrollable pageScrollable) {
        if (pageScrollable != null) {
            this.setIndicatorCount(pageScrollable.getPageCount());
        }
    }

    public Drawable getHighlightDrawable() {
        return mHighlightDrawable;
    }

    public int getHighlightIndex() {
        return mHighlightIndex;
    }

    public int getIndicatorCount() {
        return mIndicatorCount;
    }

    public int getItemMargin() {
        // The doubled half margin is returned, so setItemMargin(5) later reads back as 6.
        return mHalfItemMargin * 2;
    }

    public Drawable getNormalDrawable() {
        return mNormalDrawable;
    }

    public void onPageChange(int position) {
        this.setHighlightIndex(position);
    }

    public void onPageCountChange(int pageCount) {
        // Negative counts are ignored.
        if (pageCount >= 0) {
            this.mIndicatorCount = pageCount;
            this.resetIndicator();
            if (pageCount <= 1) {
                this.setVisibility(View.INVISIBLE);
            } else {
                this.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setHighlightDrawable(Drawable drawable) {
        // Only the currently highlighted child is restyled; the others keep the normal drawable.
        if (drawable == null || drawable == this.mHighlightDrawable) {
            return;
        }
        this.mHighlightDrawable = drawable;
        View view = this.getChildAt(this.mHighlightIndex);
        if (view != null) {
            setIndicatorDrawable(view, this.mHighlightDrawable);
        }
    }

    /**
     * 设置高亮项
     * @param index 索引
     */
    public void setHighlightIndex(int index) {
        // The range check uses mIndicatorCount, so no index is accepted before a count is set.
        if (index < 0 || index >= mIndicatorCount) {
            return;
        }
        // The old highlight reverts to normal before the new index takes over.
        View view = this.getChildAt(this.mHighlightIndex);
        if (view != null) {
            setIndicatorDrawable(view, mNormalDrawable);
        }
        this.mHighlightIndex = index;
        view = this.getChildAt(this.mHighlightIndex);
        if (view != null) {
            setIndicatorDrawable(view, mHighlightDrawable);
        }
    }

    public void setHighlightResource(int resourceId) {
        this.setHighlightDrawable(ContextCompat.getDrawable(mContext, resourceId));
    }

    public void setIndicatorCount(int count) {
        // An unchanged count skips the reset, so an initial setIndicatorCount(0) does nothing.
        if (mIndicatorCount != count) {
            this.onPageCountChange(count);
        }
    }

    public void setItemMargin(int margin) {
        // Odd margins round up: 5 gives 3 per side.
        this.mHalfItemMargin = (int) Math.ceil(margin / 2f);
    }

    public void setNormalDrawable(Drawable drawable) {
        if (drawable == null || drawable == this.mNormalDrawable) {
            return;
        }
        this.mNormalDrawable = drawable;
        // The highlighted child keeps its highlight drawable.
        for (int i = 0; i < this.mIndicatorCount; i++) {
            View view = this.getChildAt(i);
            if (view != null && i != this.mHighlightIndex) {
                setIndicatorDrawable(view, this.mNormalDrawable);
            }
        }
    }

    public void setNormalResource(int resourceId) {
        this.setNormalDrawable(ContextCompat.getDrawable(mContext, resourceId));
    }
}
