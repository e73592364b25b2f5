/*
 * Keeps one shared overlay that shows the call timer from VideoChatFloatView as an app overlay
 * window through WindowManager. show() adds the window only once and sets the timer value. close()
 * removes the window and clears every window field, so the next show() builds it again. The touch
 * listener keeps the last raw position and a drag flag across DOWN, MOVE and UP. A drag moves the
 * window, and a tap either brings the meeting screen back or reports that the meeting has ended. A
 * dialog can also ask the user to grant the overlay permission.
 */
package com.melmetec.tchats.meeting.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.melmetec.meetingplugin.R;
import com.melmetec.permission.FloatWindowManager;
import com.melmetec.permission.rom.RomUtils;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.ui.view.commdialog.CommonDialog;

import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetManager;

public class VideoChatFloatViewImpl {

    private static final String TAG = VideoChatFloatViewImpl.class.getSimpleName();
    private static final String ACTION = "IntentAction_JitsiMeetActivity";
    private static final String SCREEN_PROTECT_ACTIVITY_KEY = "ScreenProtectActivity"; //屏幕保护界面Activity的Key
    private Activity mContext = null;
    private View mView = null;
    /**
     * Set by show() and cleared by close(); it does not check whether the window is actually
     * attached.
     */
    private boolean isShow = false;
    private float mMoveX = 0;
    private float mMoveY = 0;
    private float mOldX = 0;
    private float mOldY = 0;
    private boolean hasMoved = false; //标识浮窗是否移动过，如果移动过，在touch回调中抬起手指的时候忽略该事件.
    private static final float DEBOUNCE_DISTANCE = 3; //防抖移动距离值,如果大于该值表示已经移动过

    private VideoChatFloatView mFloatView = null;

    private WindowManager mWindowManager = null;
    private WindowManager.LayoutParams mViewParams = null;

    private static VideoChatFloatViewImpl mInstance = null;

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static VideoChatFloatViewImpl getInstance(){
        VideoChatFloatViewImpl impl = mInstance;
        if(impl == null){
            impl = new VideoChatFloatViewImpl();
            mInstance = impl;
        }
        return mInstance;
    }

    public void show(int time, Activity activity){
        mContext = activity;
        // The time is applied after initView, so calling show() on a visible overlay resets its
        // timer to time.
        initView();
        if(mFloatView != null)
            mFloatView.setCallTime(time);
        isShow = true;
    }

    public boolean isShowing(){
        return isShow;
    }

    private void initView(){
        // mFloatView marks that the window was added, so repeated show() calls reuse it.
        // initParams must run before addView because it assigns mWindowManager and mViewParams.
        if(mFloatView == null){
            mFloatView = new VideoChatFloatView();
            mView = mFloatView.getFloatView();
            mView.setOnTouchListener(mTouchListener);
            initParams();
            mWindowManager.addView(mView, mViewParams);
        }
    }

    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw coordinates are relative to the screen, so the window moving under the finger
            // does not distort the deltas.
            float x = event.getRawX();
            float y = event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 按下
                    mOldX = x;
                    mOldY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 移动
                    if(mView != null && mViewParams != null){
                        // Each MOVE takes the delta from the previous event and then resets the
                        // baseline. For example, 100 to 108 gives mMoveX 8, and x += 8. The int +=
                        // float step truncates, so a 2.7 shift moves the window 2.
                        mMoveX = x - mOldX;
                        mMoveY = y - mOldY;
                        mOldX = x;
                        mOldY = y;
                        mViewParams.x += mMoveX;
                        mViewParams.y += mMoveY;
                        // Any nonzero delta moves the window, but only a step above 3 pixels on
                        // one axis marks a drag. Jitter therefore still counts as a tap on
                        // release.
                        if(mMoveX != 0 || mMoveY != 0){
                            if(Math.abs(mMoveX) > DEBOUNCE_DISTANCE || Math.abs(mMoveY) > DEBOUNCE_DISTANCE)
                                hasMoved = true;
                            updateView();
                        }
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    // 松开
                    if(hasMoved) //移动过悬浮窗就不弹出音视频对话
                        hasMoved = false;
                    else
                        maxVideoChat();
                    break;
                default:
                    break;
            }

            // Returning false leaves the events to the view's own touch handling.
            return false;
        }
    };

    private void maxVideoChat(){
        // On the screen-protect activity a tap does nothing and the overlay stays.
        Activity activity = MyActivityManager.getActivityManager().currentActivity();
        if (activity != null){
            String name = activity.getClass().getSimpleName();
            if (name.equals(SCREEN_PROTECT_ACTIVITY_KEY)){
                // 屏幕保护界面时不处理
                return;
            }
        }

        //判断当前是否处于后台且是否为小米手机
        if(ConfigData.isHasBackstage() && RomUtils.checkIsMiuiRom()){
            Toast.makeText(Base.getContext(), R.string.backend_start_limit, Toast.LENGTH_SHORT).show();
        }else {
            if(JitsiMeetManager.getInstance().isAlreadyMeeting)
                JitsiMeetActivity.backToFront(Base.getContext());
            else
                Toast.makeText(Base.getContext(), R.string.meeting_terminate, Toast.LENGTH_SHORT).show();
            this.close();
        }
    }

    public void close(){
        // The guard makes a repeated close() harmless. Clearing all four fields forces show() to
        // recreate the window parameters.
        if(mFloatView != null){
            mWindowManager.removeView(mView);
            mFloatView = null;
            mView = null;
            mWindowManager = null;
            mViewParams = null;
        }

        isShow = false;
    }

    private void initParams(){
        // The window service comes from the application context, so the overlay is not tied to one
        // activity.
        mWindowManager = (WindowManager) Base.getContext().getSystemService(Context.WINDOW_SERVICE);
        mViewParams = new WindowManager.LayoutParams();
        mViewParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mViewParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mViewParams.gravity = Gravity.CENTER;

        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        // width is WRAP_CONTENT (-2), so 1080 px at density 3 gives (1080+6)/2 = 543. With CENTER
        // gravity, x is an offset from the center, so the view starts about half a screen right of
        // the middle.
        mViewParams.x = (int)(dm.widthPixels - mViewParams.width * dm.density) / 2;
        mViewParams.y = 0;

        // From API 26, app overlays must use TYPE_APPLICATION_OVERLAY, and older releases use the
        // system error type. Both need overlay permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mViewParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        else {
            mViewParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }

        // The window takes no key focus and lets touches outside it pass through. It also shows
        // over the lock screen and turns the screen on.
        mViewParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;

        mViewParams.format = 1;
        mViewParams.alpha = 1.0f;
    }

    private void updateView(){
        // Only valid while the window is added; the MOVE branch checks mView and mViewParams
        // before calling it.
        mWindowManager.updateViewLayout(mView, mViewParams);
    }

    public void showFloatPermissionDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        final Activity tmpActivity = activity;
        // The dialog is built on the UI thread, so callers may invoke this from any thread.
        // Confirm dismisses and then requests the permission, and cancel only dismisses.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonDialog dlg = new CommonDialog(tmpActivity);
                dlg.setMessage(tmpActivity.getResources().getString(
                    R.string.meeting_permission_tip, tmpActivity.getResources().getString(R.string.app_name)));
                dlg.setTitle(R.string.meeting_permission_title);
                dlg.setTitleDivder(8);
                dlg.setOnKeyListener(dlg.keylistener);
                dlg.setPositiveBtColor(ContextCompat.getColor(tmpActivity, R.color.sscolor_a_1_nor));
                dlg.setPositiveButton(R.string.confirm_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dlg.dismiss();
                        FloatWindowManager.getInstance().applyPermission((tmpActivity));
                    }
                });
                dlg.setNegativeButton(R.string.confirm_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dlg.dismiss();
                    }
                });
                dlg.show();
            }
        });
    }
}
