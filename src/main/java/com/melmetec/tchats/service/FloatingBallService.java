/*
 * Shows a draggable floating ball in a system overlay window that sits mostly off the right screen
 * edge. A touch slides the ball out, and a timed handler message slides it back after two seconds
 * idle. A quick tap on the revealed ball plays a switch animation that swaps its artwork and then
 * opens one of two main screens, or starts authentication. The static isEbank picks the artwork
 * and the target, and hasSwitchSuccess gates repeated switches. Window position and alpha live in
 * one shared layoutParams that every animation and drag mutates.
 */
package com.melmetec.tchats.service;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.melmetec.mainui.R;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.util.BaseActivityTools;

public class FloatingBallService extends Service {

    /**
     * True shows the bizmate artwork at rest, and a switch then shows the ebank artwork and
     * targets the MainActivity action; false is the reverse.
     */
    public static boolean isEbank = true;
    private static final String TAG = "FloatingBallService";
    private ImageView ivFloatImage;
    private ImageView ivFloatOuter;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View floatView;
    /**
     * True while the ball is slid out from the edge; set on touch down and cleared by hidePop.
     */
    private boolean isOut = false;
    /**
     * Makes the artwork swap in the second phase of the switch animation happen once per run.
     */
    private boolean isSwitch = false;
    private Animation floatOut;//闪的一次
    private Animation floatOut1;//闪的多次
    private Animation floatIn;
    /**
     * True while any of the three value animators runs; a tap cannot start a switch then.
     */
    private boolean isAnimation = false;
    /**
     * Must be true for a tap to switch. A switch clears it, and within this class it is set back
     * to true only on the authentication path.
     */
    public static boolean hasSwitchSuccess = true;

    /**
     * Keeps the activity in a static field and starts the service through the application context;
     * failures are only printed.
     */
    public static void launchService(Activity activity){
        try {
            mActivity = activity;
            Intent floatBallService = new Intent(Base.getContext(), FloatingBallService.class);
            Base.getContext().startService(floatBallService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopFloatingService(Activity activity){
        try {
            Intent floatBallService = new Intent(Base.getContext(), FloatingBallService.class);
            Base.getContext().stopService(floatBallService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set on launch and cleared in onDestroy, so this static reference lasts only as long as the
     * service.
     */
    private static Activity mActivity;

    @Override
    public IBinder onBind(Intent intent) {
        // Used only as a started service; binding returns no binder.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The three view animations are loaded once here and reused for every blink on the outer
        // ring.
        floatIn = AnimationUtils.loadAnimation(this, R.anim.anim_floatin);
        floatOut = AnimationUtils.loadAnimation(this, R.anim.anim_floatout);
        floatOut1 = AnimationUtils.loadAnimation(this, R.anim.anim_floatout1);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // versions use the system alert type.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else{
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The window takes no focus and passes outside touches on, and NO_LIMITS lets it extend
        // past the screen edge so most of it stays hidden.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        layoutParams.width = ScreenUtils.dp2px(200);
        layoutParams.height = ScreenUtils.dp2px(50);
        // Example: on a 2000 px tall device the ball starts 400 px from the top.
        layoutParams.y = ScreenUtils.deviceHeight() * 1 / 5;
        layoutParams.alpha = 0.5f;
    }

    @Override
    public void onDestroy() {
        // Pending hide messages are dropped first so hidePop cannot run on a removed view.
        super.onDestroy();
        if(handler!=null)handler.removeCallbacksAndMessages(null);
        mActivity = null;
        if (floatView == null) return;
        windowManager.removeView(floatView);
        floatView = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command inflates and adds a fresh view; the earlier view, if any, is removed
        // first so only one ball is shown.
        if (floatView != null) windowManager.removeView(floatView);
        // The 200dp-wide window starts 50dp left of the right edge, so only its first 50dp are on
        // screen.
        layoutParams.x = ScreenUtils.getRealWidth() - ScreenUtils.dp2px(50);
        floatView = LayoutInflater.from(this).inflate(R.layout.view_float, null);
        ivFloatImage = floatView.findViewById(R.id.iv_float_image);
        ivFloatOuter = floatView.findViewById(R.id.iv_float_outer);
        // The artwork at rest is picked from the current isEbank value each time the view is
        // rebuilt.
        if (isEbank) {
            ivFloatImage.setBackgroundResource(R.drawable.supend_bizmate_inner);
            ivFloatOuter.setBackgroundResource(R.drawable.supend_bizmate_outer);
        } else {
            ivFloatImage.setBackgroundResource(R.drawable.supend_ebank_inner);
            ivFloatOuter.setBackgroundResource(R.drawable.supend_ebank_outer);
        }
        floatView.setOnTouchListener(new FloatingOnTouchListener());
        windowManager.addView(floatView, layoutParams);
        // Shifts the view 30dp to the right inside its window, with a 1 ms duration so the move is
        // effectively immediate.
        floatView.animate().setInterpolator(new LinearInterpolator()).setDuration(1).x(floatView.getX() + ScreenUtils.dp2px(30)).start();
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                hidePop();
            }
        }
    };

    /**
     * Over 500 ms the right-edge inset shrinks from 55dp to 20dp and alpha falls from 1 to 0.5,
     * tucking the ball back toward the edge.
     */
    private void doInAnimation() {
        final ValueAnimator animator = ValueAnimator.ofInt(0, 500);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (floatView == null) return;
                int curv = (int) animation.getAnimatedValue();
                // Example: at curv 250 the inset is 55 - 17.5 = 37.5, cast to 37dp, and alpha is
                // 0.75.
                layoutParams.x = ScreenUtils.getRealWidth() - ScreenUtils.dp2px((int) (55 - curv / 500f * 35));
                layoutParams.alpha = 1f - curv / 500f * 0.5f;
                windowManager.updateViewLayout(floatView, layoutParams);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimation = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * The mirror of doInAnimation: the inset grows from 20dp to 55dp and alpha rises from 0.5 to 1
     * over 500 ms.
     */
    private void doOutAnimation() {
        final ValueAnimator animator = ValueAnimator.ofInt(0, 500);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (floatView == null) return;
                int curv = (int) animation.getAnimatedValue();
                layoutParams.x = ScreenUtils.getRealWidth() - ScreenUtils.dp2px((int) (20 + curv / 500f * 35));
                layoutParams.alpha = 0.5f + curv / 500f * 0.5f;
                windowManager.updateViewLayout(floatView, layoutParams);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimation = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Runs 700 ms in two phases: the first 500 ms tuck the ball in as doInAnimation does, and the
     * last 200 ms swap the artwork and slide it back out.
     */
    private void doSwitchAnimation() {
        final ValueAnimator animator = ValueAnimator.ofInt(0, 500 + 200);
        animator.setDuration(500 + 200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (floatView == null) return;
                int curv = (int) animation.getAnimatedValue();
                // Frames up to 500 repeat the tuck-in; later frames run the second phase.
                if (curv <= 500) {
                    layoutParams.x = ScreenUtils.getRealWidth() - ScreenUtils.dp2px((int) (55 - curv / 500f * 35));
                    layoutParams.alpha = 1f - curv / 500f * 0.5f;
                    windowManager.updateViewLayout(floatView, layoutParams);
                } else {
                    // The artwork flips to the opposite set of the current isEbank, once per run
                    // thanks to isSwitch.
                    if (isEbank) {
                        if (!isSwitch) {
                            ivFloatImage.setBackgroundResource(R.drawable.supend_ebank_inner);
                            ivFloatOuter.setBackgroundResource(R.drawable.supend_ebank_outer);
                            ivFloatOuter.startAnimation(floatOut1);
                            isSwitch = true;
                        }
                    } else {
                        if (!isSwitch) {
                            ivFloatImage.setBackgroundResource(R.drawable.supend_bizmate_inner);
                            ivFloatOuter.setBackgroundResource(R.drawable.supend_bizmate_outer);
                            ivFloatOuter.startAnimation(floatOut1);
                            isSwitch = true;
                        }
                    }
                    // Example: at curv 600 the inset is 20 + 100/200 * 35 = 37.5, cast to 37dp,
                    // and alpha is 0.75.
                    layoutParams.x = ScreenUtils.getRealWidth() - ScreenUtils.dp2px((int) (20 + (curv - 500) / 200f * 35));
                    layoutParams.alpha = 0.5f + (curv - 500) / 200f * 0.5f;
                    windowManager.updateViewLayout(floatView, layoutParams);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The swap starts with the outer ring showing the outer1 image and the floatIn
                // blink, matching hidePop.
                isAnimation = true;
                if (isEbank) {
                    ivFloatOuter.setBackgroundResource(R.drawable.supend_bizmate_outer1);
                } else {
                    ivFloatOuter.setBackgroundResource(R.drawable.supend_ebank_outer1);
                }
                ivFloatOuter.startAnimation(floatIn);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimation = false;
                // The ball ends the switch slid out, so a hide is scheduled two seconds later.
                if(isOut){
                    sendMsgToHidePop();
                }
                isSwitch = false;
                // When isEbank is true, a user with a valid id goes straight to the main screen.
                // Otherwise the checkLogin page config decides between authentication and the main
                // screen. When isEbank is false, the ebank main screen opens.
                if (isEbank) {
                    Base.setLoginBackAction(".....");

                    if (SCPSystemUtil.isValidUaid(Base.getCurrentUserUaid())) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseActivityTools.setDesIntent(Base.getContext(), "IntentAction_MainActivity", intent);
                        startActivity(intent);
                        return;
                    }
                    // Only the exact value "false" skips login; an empty or any other value keeps
                    // isNeedLogin true.
                    String checkLogin = SCPSystemUtil.getMainPageConfig(0, "checkLogin");

                    // 是否需要登录
                    boolean isNeedLogin = true;
                    if (!TextUtils.isEmpty(checkLogin) && "false".equals(checkLogin)) {
                        // 不需要登录
                        isNeedLogin = false;
                    }

                    // hasSwitchSuccess is restored before doAuth, so this path re-enables
                    // switching.
                    if (isNeedLogin) {
                        hasSwitchSuccess = true;
                        TUser instance = (TUser) Base.getComponent("com.melmetec.tchat.user.TUser");
                        instance.doAuth();
                    } else {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseActivityTools.setDesIntent(Base.getContext(), "IntentAction_MainActivity", intent);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseActivityTools.setDesIntent(Base.getContext(), "IntentAction_MainActivity_EBANK", intent);
                    startActivity(intent);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Slides the ball back in and clears isOut; an exception, for example when called before the
     * views exist, is only logged.
     */
    private void hidePop() {
        try {
            if (isEbank) {
                ivFloatOuter.setBackgroundResource(R.drawable.supend_bizmate_outer1);
            } else {
                ivFloatOuter.setBackgroundResource(R.drawable.supend_ebank_outer1);
            }
            ivFloatOuter.startAnimation(floatIn);
            doInAnimation();
            isOut = false;

        } catch (Exception e) {
            Log.d(TAG, "hidePop E :" + e.toString());
        }
    }

    /**
     * Each call queues a separate message; touch down removes all of them.
     */
    public void sendMsgToHidePop() {
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessageDelayed(msg, 2000);
    }

    /**
     * Tracks timing and position of one touch sequence so it can tell drags, debounced taps and
     * switch taps apart.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {
        private int x;
        private int y;
        private long upTime;
        private long downTime;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Any touch cancels a pending hide so the ball stays out while handled.
                    handler.removeCallbacksAndMessages(null);
                    // A touch on a tucked-in ball first slides it out with a single blink of the
                    // outer ring.
                    if (!isOut) {
                        if (isEbank) {
                            ivFloatOuter.setBackgroundResource(R.drawable.supend_bizmate_outer);
                        } else {
                            ivFloatOuter.setBackgroundResource(R.drawable.supend_ebank_outer);
                        }
                        ivFloatOuter.startAnimation(floatOut);
                        doOutAnimation();
                        isOut = true;
                    }
                    downTime = System.currentTimeMillis();
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only vertical movement is applied: the window's y follows the finger by the
                    // change since the last event.
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;
                    layoutParams.y = layoutParams.y + movedY;
                    windowManager.updateViewLayout(view, layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    // Releases less than 500 ms after the previous release do not queue another
                    // hide.
                    if(isOut) {
                        if (System.currentTimeMillis() - upTime > 500) {
                            sendMsgToHidePop();
                        }
                    }
                    // A switch needs a press under 200 ms, more than 500 ms since the last
                    // release, no running animation, an open gate, an out ball and a finished
                    // reveal blink. A tap that itself started the reveal therefore switches only
                    // if that blink has already ended.
                    if (System.currentTimeMillis() - downTime < 200
                            && System.currentTimeMillis() - upTime > 500
                            && !isAnimation
                            && hasSwitchSuccess
                            && isOut && floatOut.hasEnded()) {
                        //切换
                        handler.removeCallbacksAndMessages(null);
                        hasSwitchSuccess = false;
                        doSwitchAnimation();
                    }
                    // Updated after the checks, so the next release's 500 ms gate is measured from
                    // this one; it starts at 0, so the first release always passes.
                    upTime = System.currentTimeMillis();
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed.
            return false;
        }
    }

}
