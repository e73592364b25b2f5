/*
 * A draggable CardView whose drags change only its vertical position inside the parent, and which
 * pops out 30 dp to the left on a tap. onTouchEvent tells drags from taps. A tap starts animations
 * whose listeners set the shared isOut and isAnimation flags, and those flags decide what the next
 * tap does. Hide (what 1, delayed) and show (what 2) requests go through one Handler, so each
 * retract or return runs as a posted message. A tap while popped out runs switchPop, which hides
 * the card, swaps the image backgrounds, shows the card again and notifies
 * OnClickFloatingButtonListener. After a drag the vertical position is saved to shared preferences
 * under REMOVABLE_VIEW_Y.
 */
package com.melmetec.tchat.view;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.melmetec.mainui.R;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchats.service.ScreenUtils;

public class FloatingCardView extends CardView {
    private static final String TAG = "FloatingCardView";
    public static final String BIZMATE = "bizmate";
    public static final String EBANK = "ebank";
    /**
     * Preferences key under which onTouchEvent stores the card's vertical position after a drag.
     */
    public static final String REMOVABLE_VIEW_Y = "REMOVABLE_VIEW_Y";


    /**
     * Raw screen coordinates of the last accepted touch point; each ACTION_MOVE measures its delta
     * from them and then overwrites them.
     */
    private float mLastRawX;
    private float mLastRawY;
    // it's used to check this view whether had been drug
    // if the view had been drug, we don't call system's click event
    private boolean mIsDrug = true;
    // the action with this view whether need to attach screen
    private boolean mCustomIsAttach = false;
    // the flag whether this view could be drag
    private boolean mCustomIsDrag = true;
    // the parent's height,width and top-y
    private int mRootMeasuredWidth = 0;
    private int mRootMeasuredHeight = 0;
    /**
     * mRootTopY is the parent's top in window coordinates; it and the two sizes are refreshed on
     * each ACTION_DOWN, so all three stay 0 until the first touch.
     */
    private int mRootTopY = 0;

    // the view type
    private String viewType;
    // 是否已弹出
    private boolean isOut = false;
    /**
     * isOut is true while the card sits in its popped-out position; isAnimation is true between an
     * animation's start and end callbacks, and ACTION_UP ignores taps while it is set.
     */
    private boolean isAnimation = false;

    private OnClickFloatingButtonListener onClickFloatingButtonListener;

    /**
     * Time of the last ACTION_UP in milliseconds; a tap counts only if more than 500 ms have
     * passed since then.
     */
    private long upTime;
    /**
     * Popped-out X position, taken from the current X minus 30 dp on the tap that pops the card
     * out; showPop animates back to it.
     */
    private float outY;

    /**
     * Posts a hide request that fires after 2500 ms, so a popped-out card retracts on its own
     * unless a tap removes the message first.
     */
    public void sendMsgToHidePop(){
        Message message = new Message();
        message.what = 1;
        handler.sendMessageDelayed(message, 2500);
    }

    /**
     * Posts a show request with no delay; it still runs on a later turn of the handler, after the
     * calling animation callback returns.
     */
    public void sendMsgToShowPop(){
        Message message = new Message();
        message.what = 2;
        handler.sendMessage(message);
    }
    /**
     * Built with no Looper argument, so it runs on the looper of the thread that constructs the
     * view; every hide and show request passes through it.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    hidePop();
                    break;
                case 2:
                    showPop();
                    break;
            }
        }
    };

    /**
     * Needs ivFloatImage and ivFloatOuter to have been looked up, which first happens on a tap in
     * onTouchEvent. Backgrounds are picked from viewType, and a null or other value keeps the
     * current ones. It then rotates the outer image back to 0 and slides the card 30 dp right at
     * half alpha, the reverse of the pop-out.
     */
    private void hidePop(){
        if (BIZMATE.equals(viewType)) {
            ivFloatImage.setBackgroundResource(R.drawable.supend_ebank_inner);
            ivFloatOuter.setBackgroundResource(R.drawable.supend_ebank_outer);
        } else if ((EBANK.equals(viewType))) {
            ivFloatImage.setBackgroundResource(R.drawable.supend_bizmate_inner);
            ivFloatOuter.setBackgroundResource(R.drawable.supend_bizmate_outer);
        }

        ivFloatOuter.animate()
                .setInterpolator(new LinearInterpolator())
                .setDuration(500)
                .rotation(0f)
                .start();

        animate()
                .setInterpolator(new LinearInterpolator())
                .setDuration(500)
                .alpha(0.5f)
                .x(getX()+ ScreenUtils.dp2px(30))
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // isOut is cleared at both start and end, so once isAnimation drops, the
                        // next tap takes the pop-out branch.
                        isAnimation = false;
                        isOut = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        isAnimation = true;
                        isOut = false;
                    }

                })
                .start();
    }

    public void setOnClickFloatingButtonListener(OnClickFloatingButtonListener onClickFloatingButtonListener) {
        this.onClickFloatingButtonListener = onClickFloatingButtonListener;
    }

    /**
     * Restores full alpha and returns X to outY. When done, it marks the card out, schedules the
     * next automatic hide and notifies the listener, so the listener fires at the end of every
     * show.
     */
    private void showPop(){
        animate()
                .setInterpolator(new LinearInterpolator())
                .setDuration(500)
                .alpha(1f)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isAnimation = false;
                        isOut = true;
                        sendMsgToHidePop();
                        if (onClickFloatingButtonListener != null)
                            onClickFloatingButtonListener.onClickButton();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        isAnimation = true;
                    }
                })
                .x(outY)
                .start();
    }

    /**
     * Called each time showPop finishes.
     */
    public interface OnClickFloatingButtonListener{
        void onClickButton();
    }
    /**
     * Skips init, so viewType stays null and the background swaps in hidePop and switchPop change
     * nothing.
     */
    public FloatingCardView(Context context, Context context1) {
        super(context);
        mContext=context;
    }

    public FloatingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init(context, attrs);
    }

    public FloatingCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        init(context, attrs);
    }

    /**
     * viewType must equal BIZMATE or EBANK for the drawable branches to take effect.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FloatingCardView);
        if (null != ta) {
            this.viewType = ta.getString(R.styleable.FloatingCardView_viewType);
        }
    }

    private final Context mContext;

    /**
     * Always reports the event as handled, whatever the children or onTouchEvent return, so this
     * view stays the target for the rest of each gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        return true;
    }

    private ImageView ivFloatImage;
    private ImageView ivFloatOuter;
    /**
     * ACTION_DOWN resets the drag flag and caches the parent's bounds, and ACTION_MOVE moves the
     * card vertically. ACTION_UP either starts a pop animation for a tap or saves the position
     * after a drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // disable the click event, and check whether this view had been drug
        if (mCustomIsDrag) {

            float rawX = event.getRawX();
            float rawY = event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // the mIsDrug flag is shared with ACTION_UP,and here is set as the initializing data
                    mIsDrug = false;

                    mLastRawX = rawX;
                    mLastRawY = rawY;

                    // A null parent keeps the bounds cached by the previous gesture.
                    ViewGroup root = (ViewGroup) getParent();

                    if (root != null) {
                        int[] lacationInWindow = new int[2];
                        root.getLocationInWindow(lacationInWindow);
                        mRootMeasuredHeight = root.getMeasuredHeight();
                        mRootMeasuredWidth = root.getMeasuredWidth();
                        mRootTopY = lacationInWindow[1];
                    }

                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Moves outside the parent's bounds in raw coordinates are dropped and leave
                    // mLastRawX/Y unchanged, so the next accepted move measures its delta from the
                    // last accepted point.
                    if (rawX >= 0 && rawX <= mRootMeasuredWidth && rawY >= mRootTopY && rawY <= mRootMeasuredHeight + mRootTopY) {
                        float dX = rawX - mLastRawX;
                        float dY = rawY - mLastRawY;

                        // A gesture becomes a drag once a single move step covers 2 px or more.
                        // For example, a step of (1,1) measures about 1.41 and stays a tap, while
                        // (3,0) measures 3 and becomes a drag. The flag then stays set until the
                        // next ACTION_DOWN.
                        if (!mIsDrug) {
                            mIsDrug = !(Math.sqrt(dX * dX + dY * dY) < 2);
                        }

                        float x = getX();
                        float y = getY() + dY;

                        float maxX = mRootMeasuredWidth - getWidth();
                        float min = 0;
                        float maxY = mRootMeasuredHeight - getHeight();

                        // Y is clamped to [0, parent height − view height]: with parent 1000 and
                        // view 100, a target of 950 gives 900 and −20 gives 0. Only Y is applied
                        // to the view.
                        x = x < 0 ? min : Math.min(x, maxX);
                        y = (y < 0 ? min : Math.min(y, maxY));
                        setY(y);

                        mLastRawX = rawX;
                        mLastRawY = rawY;
                    }

                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // 判断是否是点击事件
                    if (!mIsDrug && isOut && System.currentTimeMillis()-upTime > 500 && !isAnimation){
                        // Drops the pending auto-hide so it cannot run in the middle of switchPop.
                        handler.removeCallbacksAndMessages(null);
                        switchPop();
                    }else if (!mIsDrug && !isOut && System.currentTimeMillis()-upTime > 500 && !isAnimation) {
                        // Records the pop-out X before the slide so showPop can return to it. The
                        // image views are looked up here, and hidePop and switchPop depend on
                        // that.
                        outY = getX()-ScreenUtils.dp2px(30);
                        ivFloatImage = findViewById(R.id.iv_float_image);
                        ivFloatOuter = findViewById(R.id.iv_float_outer);
                        ivFloatOuter.animate()
                                .setInterpolator(new LinearInterpolator())
                                .setDuration(500)
                                .rotation(-180f)
                                .start();

                        animate()
                                .setInterpolator(new LinearInterpolator())
                                .setDuration(500)
                                .x(getX() - ScreenUtils.dp2px(30))
                                .alpha(1f)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        isAnimation = false;
                                        isOut = true;
                                        sendMsgToHidePop();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        isAnimation = true;
                                    }

                                })
                                .start();
                    }
                    // 吸附到边缘
                    if (mCustomIsAttach) {
                        // 仅在滑动事件发生时吸附，避免误判
                        if (mIsDrug) {
                            // Snaps to the nearer side by comparing the last raw X with half the
                            // parent width: with width 1080, raw X 300 gives 0 and raw X 800 gives
                            // 1080 minus the view width.
                            mLastRawX = mLastRawX <= (mRootMeasuredWidth >> 1) ? 0 : mRootMeasuredWidth - getWidth();

                            animate()
                                    .setInterpolator(new BounceInterpolator())
                                    .setDuration(500)
                                    .x(mLastRawX)
                                    .start();
                        }
                    }

                    if (mIsDrug) {
                        ViewGroup parent = (ViewGroup) getParent();
                        // event.getY() is relative to the view. A release above its top saves 0,
                        // and one below its bottom saves parent height minus view height.
                        // Otherwise it saves the last raw Y minus the finger's offset inside the
                        // view, e.g. 600 − 40 = 560.
                        if (event.getY() <= 0) {
                            SCPSharedPreferencesUtils.putFloat(REMOVABLE_VIEW_Y, 0);
                        } else if (event.getY() >= getHeight()) {
                            int height = getHeight();
                            SCPSharedPreferencesUtils.putFloat(REMOVABLE_VIEW_Y, parent.getHeight() - getHeight());
                        } else {
                            float y = event.getY();
                            SCPSharedPreferencesUtils.putFloat(REMOVABLE_VIEW_Y, mLastRawY - y);
                        }
                    }
                    // Set after every release, tap or drag, so the 500 ms window counts from the
                    // last lift.
                    upTime = System.currentTimeMillis();
                    break;
                }
            }
        }

        // A tap goes to CardView's normal handling, such as pressed state and click listeners,
        // while a drag is consumed with true. mIsDrug starts true, so events before the first
        // ACTION_DOWN are consumed too.
        return !mIsDrug ? super.onTouchEvent(event) : mIsDrug;
    }

    /**
     * Needs the image views from an earlier tap and runs two animations at once. The outer image
     * rotates to 0; when that ends it gets backgrounds by viewType and rotates to −180 again.
     * Meanwhile the card slides 30 dp right at half alpha, then posts a show request whose showPop
     * returns it to outY and notifies the listener.
     */
    private void switchPop() {
        ivFloatOuter.animate()
            .setInterpolator(new LinearInterpolator())
            .setDuration(500)
            .rotation(0f)
            .setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isOut = false;
                    isAnimation = false;
                    if (EBANK.equals(viewType)) {
                        ivFloatImage.setBackgroundResource(R.drawable.supend_ebank_inner);
                        ivFloatOuter.setBackgroundResource(R.drawable.supend_ebank_outer);
                    } else if (BIZMATE.equals(viewType)) {
                        ivFloatImage.setBackgroundResource(R.drawable.supend_bizmate_inner);
                        ivFloatOuter.setBackgroundResource(R.drawable.supend_bizmate_outer);
                    }
                    ivFloatOuter.animate()
                            .setInterpolator(new LinearInterpolator())
                            .setDuration(500)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    isAnimation = false;
                                    isOut = true;
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }

                                @Override
                                public void onAnimationStart(Animator animation) {
                                    isAnimation = true;
                                }
                            })
                            .rotation(-180f)
                            .start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimation = true;
                    isOut = false;
                }
            })
            .start();

        animate()
                .setInterpolator(new LinearInterpolator())
                .setDuration(500)
                .alpha(0.5f)
                .x(getX()+ScreenUtils.dp2px(30))
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isAnimation = false;
                        isOut = false;
                        // Posted rather than called directly, so showPop starts from the handler
                        // after this callback has returned.
                        sendMsgToShowPop();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        isAnimation = true;
                        isOut = false;
                    }

                })
                .start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears pending hide and show messages so none run against a detached view.
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }
}
