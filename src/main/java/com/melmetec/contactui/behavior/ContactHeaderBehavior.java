/*
 * Moves a header view up and down through translationY as a RecyclerView scrolls inside a
 * CoordinatorLayout. Only vertical nested scrolls are accepted. On the first one, captureHeights
 * records the layout's height and the scrolling target's height. onNestedPreScroll then works out
 * how much of each dy the header takes by shifting itself between 0 and minus its own height, and
 * reports that amount in consumed[1] so the list receives only the rest.
 */
package com.melmetec.contactui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Moves the header view along with the vertical nested scrolling of a RecyclerView.
 */
public class ContactHeaderBehavior extends CoordinatorLayout.Behavior<View> {
    private int parentHeight;
    /**
     * Despite its name, this holds the scrolling target's height as captured in captureHeights.
     */
    private int headerHeight;
    private boolean initialized = false;

    public ContactHeaderBehavior() {
        super();
    }
    
    public ContactHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onStartNestedScroll(final CoordinatorLayout coordinatorLayout,
                                       final View child, final View directTargetChild, final View target, final int nestedScrollAxes, int type) {
        captureHeights(coordinatorLayout, target);

        initialized = true;
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(final CoordinatorLayout coordinatorLayout,
                                  final View child, final View target, final int dx, final int dy, final int[] consumed, final int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        if(target instanceof RecyclerView){
        	// 各种向上滚动都不可能超过0了
            float currentY = child.getTranslationY();
            float tempY = currentY - dy;
            float consumeY = 0;
            // Outside the range [-height, 0] the header stays put and consumes nothing.
            if (currentY > 0 || currentY < -child.getHeight()) {
            	consumed[1] = (int) consumeY;
            	return;
            }
            
        	// For positive dy, the header takes what computeConsumedScroll allows, clamped so the
        	// translation never passes -height. For example, with currentY -80, height 100 and an
        	// allowance of 50, tempY -130 clamps to -100 and consumeY becomes 20.
        	if(dy > 0){
         
            	// 向下滚动
        		// 自己的逻辑，向上滚动的时候自己移动（typehead中），自己移动到向下滚动的时候（参与者，typehead，下面面板依次移动）
        		// 计算消耗的滚动值
        		consumeY = computeConsumedScroll(target.getY(), dy);
        		tempY = currentY - consumeY;
                // 不能完全消耗了，向上的时候有问题（滚动的时候可能滚不到）
                if(tempY < -child.getHeight()){
                    tempY = -child.getHeight();
                    consumeY = currentY + child.getHeight();
                }
                
            }else if(dy < 0){
            	// 向上滚动
            	RecyclerView recyclerView = (RecyclerView)target;
            	LinearLayoutManager manger = (LinearLayoutManager) recyclerView.getLayoutManager();
            	// For negative dy, the header returns only while the list's first item is fully
            	// visible; otherwise the list keeps the scroll. For example, currentY -30 and dy
            	// -50 give tempY 20, which clamps to 0 with consumeY -30.
            	if(manger.findFirstCompletelyVisibleItemPosition() == 0){
            		// a. 滚动到了底部： 2. 有滚动值，表明上层组件没有消耗完（滚动到了底部，但是没有滚动回去）
            		//                3. 没有滚动值，表明上次已经完全消耗了滚动值（滚动到了底部，并已经回到最顶部）
                    if(tempY > 0){
                    	tempY = 0;
                    	consumeY = currentY;
                    }else{
                    	consumeY = dy;
                    }
            	}else{
            		// b. 没有滚动到底部，不需要滚动，因为下层view组件需要滚动，需要消耗值，不能影响下层组件的逻辑
            		tempY = currentY;
            		consumeY = 0;
            	}
            }else{
            	// 这种情况dy为0，这分支应当用不上
            	tempY = currentY;
            	consumeY = 0;
            }
            
            child.setTranslationY(tempY);
            // The float consumed amount is truncated to int.
            consumed[1] = (int) consumeY;
        }
    }


    // 计算消耗的滚动值
    private int computeConsumedScroll(float currentRecyclerViewY, int dy) {
		// For positive dy, scroll is taken only while headerHeight plus the list's y is at least
		// parentHeight, and never more than that excess. For example, 1000 + 300 - 1200 = 100, so
		// dy 40 gives 40 and dy 150 gives 100. Below the threshold the result is 0, and
		// non-positive dy is returned unchanged.
		int consume = dy;
		// 向上滑动时计算消耗的值（顶部视图固定，需要计算TranslationY的值）
		boolean sendEvent = false;

		if (consume > 0) {
			if (headerHeight + currentRecyclerViewY >= parentHeight) {
				sendEvent = true;
			}
		}else{
			sendEvent = true;
		}

		if (sendEvent) {
			if (consume > 0) {
				// 根据RecyclerView滚动参数计算出需要消耗的dy值
				int tempVal = headerHeight + (int) currentRecyclerViewY - parentHeight;
				if (tempVal < dy) {
					consume = tempVal;
				}
			}
		} else {
			consume = 0;
		}
		return consume;
	}

	/**
	 * 记录父布局和目标view的高度
	 * @param parent
	 * @param child
	 */
	private void captureHeights(final CoordinatorLayout parent, final View child) {
		// Heights are recorded once, and onStartNestedScroll also sets the flag, so later size
		// changes are not picked up.
		if (initialized){
			return;
		}
		parentHeight = parent.getHeight();
		headerHeight = child.getHeight();
		initialized = true;
	}
}
