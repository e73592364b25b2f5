/*
 * Every constructor registers the view as its own click listener, so onClick drives all behavior
 * from two flags: isAnimation blocks clicks, and isOut chooses between expanding and forwarding
 * the click. The expand step moves x 30dp left over 500 ms and sets isOut only when the animation
 * ends. The owner can set both flags through setOut and setAnimation, for example while dragging.
 */
package com.melmetec.ebanktchats.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.melmetec.tchats.service.ScreenUtils;

/**
 * 主界面右侧的悬浮卡片：收起时只露出 20dp，展开时露出 50dp。
 * 收起状态下点击，卡片向左滑出 30dp 展开，并通知动画监听者（菜单随之移动）；
 * 展开状态下点击，通知点击监听者（进入网银）。拖动或动画进行中点击无效。
 */
public class FloatingRelativelayout extends RelativeLayout implements View.OnClickListener {

    /** 卡片开始展开 */
    public interface OnAnimationListener {
        void onAnimation();
    }

    /** 点击已展开的卡片 */
    public interface OnClickFloatingButtonListener {
        void onClickButton();
    }

    private static final int ANIMATION_DURATION = 500;

    private boolean isOut = false;          // 是否已展开
    private boolean isAnimation = false;    // 是否正在拖动或动画
    private OnAnimationListener onAnimationListener;
    private OnClickFloatingButtonListener onClickFloatingButtonListener;

    public FloatingRelativelayout(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public FloatingRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public FloatingRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    /**
     * Lets the owner sync the state after moving the card itself; nothing in this class sets isOut
     * back to false.
     */
    public void setOut(boolean out) {
        isOut = out;
    }

    public void setAnimation(boolean animation) {
        isAnimation = animation;
    }

    public void setOnAnimationListener(OnAnimationListener listener) {
        onAnimationListener = listener;
    }

    public void setOnClickFloatingButtonListener(OnClickFloatingButtonListener listener) {
        onClickFloatingButtonListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (isAnimation) {
            return;
        }
        if (isOut) {
            if (onClickFloatingButtonListener != null) {
                onClickFloatingButtonListener.onClickButton();
            }
            return;
        }
        // Set before the slide starts, so repeat taps during the 500 ms are ignored; the end
        // action clears it and marks the card open.
        isAnimation = true;
        animate().setInterpolator(new LinearInterpolator()).setDuration(ANIMATION_DURATION)
                .x(getX() - ScreenUtils.dp2px(30)).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        isAnimation = false;
                        isOut = true;
                    }
                }).start();
        // The listener is told at once, as the slide starts, not when it ends.
        if (onAnimationListener != null) {
            onAnimationListener.onAnimation();
        }
    }
}
