/*
 * A RelativeLayout in which a horizontal drag slides a floating card and four menu panels at
 * different speeds. onInterceptTouchEvent looks up the children and the parent's size on each down
 * and takes the gesture once the finger has moved more than 15 px sideways. onTouchEvent then
 * moves the views, clamped so that the card shows between 20dp and 50dp from the parent's right
 * edge, and switches the card's out flag, animation flag and look at either end. hideFloating
 * pushes everything back to the 20dp position and hides the card, and showFloating makes it
 * visible again in the collapsed look. The card calls onAnimation to shift the panels left.
 */
package com.melmetec.ebanktchats.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melmetec.tchats.service.ScreenUtils;
import com.melmetec.emainui.R;

/**
 * 手势滑动
 */
public class ScrollRelativelayout extends RelativeLayout implements FloatingRelativelayout.OnAnimationListener {

    /**
     * The panels and card are looked up on each intercepted down and in hideFloating/showFloating;
     * onTouchEvent and onAnimation use them without a lookup, so one of those must have run first.
     */
    private RelativeLayout rl2;
    private RelativeLayout rl3;
    private RelativeLayout rl4;
    private RelativeLayout rl5;
    private FloatingRelativelayout floatingCardView;

    private ImageView ivFloatImage;
    private ImageView ivFloatOuter;

    /**
     * Kept up to date on each move, so the sideways delta is taken per event.
     */
    private float mLastRawX; // 上次触摸到的X坐标
    private float mLastRawY; // 上次触摸到的Y坐标
    /**
     * Reference point for drag direction; it is reset to the current X after each move and to 0 on
     * up.
     */
    private float mDownRawX;
    private float outY;
    private boolean mIsDrug = false;  // 是否拖拽标志位

    private boolean mCustomIsDrag = true;  // 是否拖拽标志位

    private boolean disableStatus = false; // 是否禁用
    private long upTime;  // 抬起手是的时间
    /**
     * Parent width; parent width minus the card's X gives how much of the card shows.
     */
    private int mRootMeasuredWidth = 0; // 父布局宽度
    private int mRootMeasuredHeight = 0; // 父布局高度

    private int mRootTopY = 0;

    private boolean isOut=false;
    private boolean isAnimation=false;

    public ScrollRelativelayout(Context context) {
        super(context);
    }

    public ScrollRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    ///是否可用
    public void setDisableStatus(boolean disableStatus) {
        this.disableStatus = disableStatus;
    }

    public boolean isDisableStatus() {
        return disableStatus;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled, touches are never intercepted and go to the children, and onTouchEvent
        // ignores them as well.
        if (disableStatus) {   //禁般当前布局所有事件
            return false;
        }
        // A down is never intercepted, so children still receive it.
        boolean intept = false;
        final int action = event.getAction();
        final float rawX = event.getRawX();
        final float rawY = event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                rl2 = (RelativeLayout) findViewById(R.id.menu_second);
                rl3 = (RelativeLayout) findViewById(R.id.menu_third);
                rl4 = (RelativeLayout) findViewById(R.id.menu_forth);
                rl5 = (RelativeLayout) findViewById(R.id.menu_fifth);

                floatingCardView = (FloatingRelativelayout) findViewById(R.id.floatingCardView);
                floatingCardView.setOnAnimationListener(this);
                ivFloatImage = (ImageView) findViewById(R.id.iv_float_image);
                ivFloatOuter = (ImageView) findViewById(R.id.iv_float_outer);
                //获取父布局宽，高
                ViewGroup parent = (ViewGroup) getParent();
                // location[1] is the parent's top in window coordinates.
                if (null != parent) {
                    int[] location = new int[2];
                    parent.getLocationInWindow(location);

                    mRootMeasuredHeight = parent.getMeasuredHeight();
                    mRootMeasuredWidth = parent.getMeasuredWidth();

                    mRootTopY = location[1];
                }
                mLastRawY = rawY;
                mLastRawX = rawX;
                mDownRawX = rawX;

                break;
           case MotionEvent.ACTION_MOVE:
               // Measured in raw pixels, not dp. Once this intercepts, the rest of the gesture
               // goes to onTouchEvent without a down, so mLastRawX and mDownRawX still hold the
               // values stored here.
               float deltaX = mDownRawX - rawX;
                if (Math.abs(deltaX) > 15) {
                    intept = true;
                }
            break;
        }
        return intept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disableStatus) {   //禁般当前布局所有事件
            return false;
        }
        // mCustomIsDrag is never set to false, so this branch always runs. When enabled, the method
        // returns true so the rest of the gesture keeps coming to this view.
        if(mCustomIsDrag){
            final float rawX = event.getRawX();
            final float rawY = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A down only arrives here when no child consumed it.
                    mIsDrug = false;
                    mLastRawX = rawX;
                    mLastRawY = rawY;

                    //获取父布局宽，高
                    ViewGroup parent = (ViewGroup) getParent();
                    if (null != parent) {
                        int[] location = new int[2];
                        parent.getLocationInWindow(location);

                        mRootMeasuredHeight = parent.getMeasuredHeight();
                        mRootMeasuredWidth = parent.getMeasuredWidth();

                        mRootTopY = location[1];
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // mLastRawX is updated before the direction test, so the test compares this
                    // event's X with mDownRawX.
                    float diffX = rawX - mLastRawX;
                    mLastRawX = rawX;
                    mLastRawY = rawY;

                // Visible card width, e.g. parent 1080 and card X 1020 give 60.
                int floatWidth= (int) (mRootMeasuredWidth-floatingCardView.getX());
                // 向右滑动
                if(mLastRawX - mDownRawX > 0) {
                    // Rightward moves apply only while more than 20dp shows, and the step is
                    // capped to stop at exactly 20dp: with 20dp = 60px, floatWidth 100 and a 70px
                    // move, diffX becomes 40 and 60px remain.
                    if(floatWidth >ScreenUtils.dp2px(20)){
                        floatingCardView.setOut(false);
                        floatingCardView.setAnimation(true);

                        diffX=Math.min(diffX,floatWidth-ScreenUtils.dp2px(20));


                        // Parallax speeds of 0.45, 0.60, 0.75 and 1.0 of the finger step; the card
                        // moves the full step.
                        rl2.setX((float)(rl2.getX()+diffX*0.45));
                        rl3.setX((float)(rl3.getX()+diffX*0.60));
                        rl4.setX((float)(rl4.getX()+diffX*0.75));
                        rl5.setX(rl5.getX()+diffX);
                        floatingCardView.setX(floatingCardView.getX()+diffX);

                        // Rotation runs from 0 at 20dp visible to -180 at 50dp, e.g. 35dp gives
                        // -90; it uses the width from before this move.
                        ivFloatOuter.setRotation((floatWidth - ScreenUtils.dp2px(20))*-180/ScreenUtils.dp2px(30));
                    }
                  // 向左滑动
                }else if(mLastRawX - mDownRawX < 0) {
                    // Leftward moves apply only while less than 50dp shows; the step is limited to
                    // the room left to 50dp and made negative.
                    if(floatWidth <ScreenUtils.dp2px(50)){
                        floatingCardView.setAnimation(true);
                        // Leaving the collapsed state restores the expanded background and shows
                        // the outer image.
                        if(floatingCardView.findViewById(R.id.iv_float_outer).getVisibility() == View.GONE){
                            floatingCardView.setBackgroundResource(R.drawable.supend_bizmate_1);
                            floatingCardView.findViewById(R.id.iv_float_outer).setVisibility(View.VISIBLE);

                        }
                        diffX= -Math.min(Math.abs(diffX),Math.abs(ScreenUtils.dp2px(50)-floatWidth));

                        rl2.setX((float)(rl2.getX()+diffX*0.45));
                        rl3.setX((float)(rl3.getX()+diffX*0.60));
                        rl4.setX((float)(rl4.getX()+diffX*0.75));
                        rl5.setX(rl5.getX()+diffX);
                        floatingCardView.setX(floatingCardView.getX()+diffX);
                        ivFloatOuter.setRotation((floatWidth - ScreenUtils.dp2px(20))*-180/ScreenUtils.dp2px(30));
                    }
                }

                // At 21dp or less the card takes the collapsed look and is marked not out.
                if(mRootMeasuredWidth-floatingCardView.getX() <= ScreenUtils.dp2px(21)){
                    floatingCardView.setOut(false);
                    floatingCardView.setAnimation(false);
                    floatingCardView.setBackgroundResource(R.drawable.supend_bizmate);
                    floatingCardView.findViewById(R.id.iv_float_outer).setVisibility(View.GONE);
                }
                // At 49dp or more the card is marked out and its animation flag is cleared.
                if(mRootMeasuredWidth-floatingCardView.getX() >= ScreenUtils.dp2px(49)){
                    floatingCardView.setOut(true);
                    floatingCardView.setAnimation(false);
                }


                    // The next move's direction is judged against this event.
                    mDownRawX = rawX;
                    break;
                case MotionEvent.ACTION_UP:
                    upTime = System.currentTimeMillis();
                    mDownRawX = 0;
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    public void onAnimation() {
        floatingCardView.setBackgroundResource(R.drawable.supend_bizmate_1);
        floatingCardView.findViewById(R.id.iv_float_outer).setVisibility(View.VISIBLE);

        rl2.animate().setInterpolator(new LinearInterpolator()).setDuration(500).x(rl2.getX() - ScreenUtils.dp2px(13)).start();
        rl3.animate().setInterpolator(new LinearInterpolator()).setDuration(500).x(rl3.getX() - ScreenUtils.dp2px(18)).start();
        rl4.animate().setInterpolator(new LinearInterpolator()).setDuration(500).x(rl4.getX() - ScreenUtils.dp2px(22)).start();
        rl5.animate().setInterpolator(new LinearInterpolator()).setDuration(500).x(rl5.getX() - ScreenUtils.dp2px(30)).start();
    }

    /**
     * Looks the views up again since it may run before any touch; an unknown width is read from
     * the parent and is still 0 if the parent is not yet measured.
     */
    public void hideFloating(){
        rl2 = (RelativeLayout) findViewById(R.id.menu_second);
        rl3 = (RelativeLayout) findViewById(R.id.menu_third);
        rl4 = (RelativeLayout) findViewById(R.id.menu_forth);
        rl5 = (RelativeLayout) findViewById(R.id.menu_fifth);
        floatingCardView = (FloatingRelativelayout) findViewById(R.id.floatingCardView);
        if(mRootMeasuredWidth==0) {
            ViewGroup parent = (ViewGroup) getParent();
            if (null != parent) {
                int[] location = new int[2];
                parent.getLocationInWindow(location);

                mRootMeasuredWidth = parent.getMeasuredWidth();
            }
        }
        // Step that leaves 20dp showing: width 1080, card X 960 and 20dp = 60 give diffX 60, and
        // the card ends at X 1020.
        float diffX = mRootMeasuredWidth - floatingCardView.getX()-ScreenUtils.dp2px(20);

        // Skipped when the width is unknown or the card is already gone, so a repeated hide does
        // not shift the panels again.
        if(mRootMeasuredWidth!=0 && floatingCardView.getVisibility()!=View.GONE){
            rl2.setX((float)(rl2.getX()+diffX*0.45));
            rl3.setX((float)(rl3.getX()+diffX*0.60));
            rl4.setX((float)(rl4.getX()+diffX*0.75));
            rl5.setX(rl5.getX()+diffX);
            floatingCardView.setX(floatingCardView.getX()+diffX);
        }
        // The card is hidden and marked not out whether or not it moved.
        floatingCardView.setOut(false);
        floatingCardView.setVisibility(GONE);
    }

    /**
     * Acts only when the card is gone, showing it in the collapsed look; the views are not moved
     * and stay where hideFloating left them.
     */
    public void showFloating(){
        rl2 = (RelativeLayout) findViewById(R.id.menu_second);
        rl3 = (RelativeLayout) findViewById(R.id.menu_third);
        rl4 = (RelativeLayout) findViewById(R.id.menu_forth);
        rl5 = (RelativeLayout) findViewById(R.id.menu_fifth);
        floatingCardView = (FloatingRelativelayout) findViewById(R.id.floatingCardView);
        if(floatingCardView.getVisibility()==View.GONE){
            floatingCardView.setBackgroundResource(R.drawable.supend_bizmate);
            floatingCardView.findViewById(R.id.iv_float_outer).setVisibility(View.GONE);
            floatingCardView.setVisibility(View.VISIBLE);
        }

    }

}
