/*
 * Shows the splash ad image with a countdown and closes itself when the countdown ends. Tapping
 * the countdown label closes the screen early, and tapping the image opens the ad link in a web
 * view screen. onCreate exits early if the permission check fails, the ad component is missing or
 * the image file is absent. Otherwise it loads the image and sends the first message to MyHandler,
 * which posts a MyTask one second later. Each MyTask updates the label and sends the next message,
 * so ticks alternate between handler and task. A local broadcast receiver pauses the loop and
 * resumes it for the popup ad. Both helpers hold the activity only weakly and stop once it is
 * finishing.
 */
package com.melmetec.admediaui.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.admediaui.R;
import com.melmetec.admediaui.config.MediaConstants;
import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.AdMediaComponentInterface;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.GlideRoundTransform;
import com.melmetec.baseui.util.PermissionUtils;
import com.melmetec.tchat.util.FileUtil;

import java.lang.ref.WeakReference;

/**
 * 启动页广告页
 */
public class AdvertiseActivity extends TchatBaseActivity implements View.OnClickListener {

    /**
     * Set to true just before the image tap launches the web view screen.
     */
    private boolean isClickJumpActivity = false;
    /**
     * Number of MyTask runs so far. The first run, at 0, makes the image clickable, and a run that
     * sees TIMER_COUNT finishes the screen.
     */
    private int count = 0;
    private ImageView advertisementPic;
    private TextView mTimeCountView;
    private RelativeLayout rrAdLayout;
    private ImageView imgWelcome;

    /**
     * Local file path of the splash image, checked for existence in onCreate before any layout is
     * set.
     */
    private String imgPath;
    /**
     * Ad link URL. If it is empty, taps on the image do nothing.
     */
    private String imgUrl;

    @Override
    protected int[] getStartActivityAnim() {
        return new int[]{0, 0};
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public boolean needShowPopupAd() {
        return false;
    }

    @Override
    protected boolean needSelectCompany() {
        return false;
    }

    /**
     * Receiver created and registered only after every early exit in onCreate has been passed.
     */
    private BroadcastReceiver mReceiver;
    private static final int HANDLER_TIMER_INTERVAL = 1000;
    private static final int HANDLER_MSG_WHAT = 1;
    private static final int TIMER_COUNT = 3;
    /**
     * 计时器
     */
    private Handler timerHandler = new MyHandler(this);

    /**
     * One countdown tick. Trace from start: the first message posts a task that runs after 1 s
     * with count 0 and shows 3, then 2 and 1 one second apart each. The run that sees count 3
     * finishes the screen, about 4 s after the image request.
     */
    private static class MyTask implements Runnable {
        private final WeakReference<AdvertiseActivity> mReferenceActivity;

        private MyTask(WeakReference<AdvertiseActivity> activity) {
            mReferenceActivity = activity;
        }

        @Override
        public void run() {
            AdvertiseActivity activity = mReferenceActivity.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // The click listener for the image is attached only here, so taps during the first
            // second are ignored.
            if (activity.count == 0) {
                activity.advertisementPic.setOnClickListener(activity);
            }
            if (activity.count >= TIMER_COUNT) {
                if (!activity.isClickJumpActivity) {
                    activity.finish();
                }
                activity.finish();
                return;
            }
            activity.mTimeCountView.setVisibility(View.VISIBLE);
            // Across ticks, count goes 0, 1, 2, so the label reads 3, 2, 1.
            int time = TIMER_COUNT - activity.count;
            String text = time > 0 ? activity.getString(R.string.timer_count, time) : "";
            activity.mTimeCountView.setText(text);
            // The next message is queued before count is incremented. The next run still sees the
            // new value, because it executes at least a second later on the same thread.
            activity.timerHandler.sendEmptyMessage(HANDLER_MSG_WHAT);
            activity.count++;
        }
    }

    /**
     * Turns each HANDLER_MSG_WHAT message into a MyTask delayed by HANDLER_TIMER_INTERVAL. A
     * resume broadcast therefore waits one second and continues from the current count, because
     * count is never reset.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AdvertiseActivity> mReferenceActivity;

        private MyHandler(AdvertiseActivity activity) {
            mReferenceActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AdvertiseActivity activity = mReferenceActivity.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case HANDLER_MSG_WHAT:
                    // Every tick gets a new MyTask, and each one shares this handler's weak
                    // reference.
                    activity.timerHandler.postDelayed(new MyTask(mReferenceActivity), HANDLER_TIMER_INTERVAL);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Binds views and keeps the countdown label hidden until the first tick makes it visible. It
     * also shows the ad layout and hides the welcome image.
     */
    private void iniView() {
        advertisementPic = (ImageView) findViewById(R.id.advertisement_pic);
        mTimeCountView = (TextView) findViewById(R.id.tv_time_count);
        mTimeCountView.setVisibility(View.GONE);
        mTimeCountView.setOnClickListener(this);
        rrAdLayout = (RelativeLayout) findViewById(R.id.rr_ad_layout);
        imgWelcome = (ImageView) findViewById(R.id.iv_welcome);

        rrAdLayout.setVisibility(View.VISIBLE);
        imgWelcome.setVisibility(View.GONE);
    }

    /**
     * 显示启动页广告图片
     */
    private void showWelcomeGif() {
        // Glide loads the local image asynchronously, and the timer starts right away. The
        // countdown does not wait for the picture to appear.
        RequestOptions options = new RequestOptions();
        options.transform(new GlideRoundTransform(AdvertiseActivity.this,
                0));
        Glide.with(this).load(imgPath).apply(options).into(advertisementPic);
        timerHandler.sendEmptyMessage(HANDLER_MSG_WHAT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this check fails, onCreate returns without a layout, a timer or a receiver.
        if (!checkInstallModelStatus())
            return;
        if (!PermissionUtils.checkStoragePermission(this)) {
            finish();
            return;
        }
        // The ad component is looked up by name. If it is absent, the screen closes before any
        // layout is shown.
        AdMediaComponentInterface adInterface = (AdMediaComponentInterface) BaseUi
                .getComponentByName("com.melmetec.tchat.admedia.AdMedia");
        if (adInterface == null) {
            finish();
            return;
        }
        //获取全屏广告图片路径
        imgPath = adInterface.getWelcomePath();
        //获取全屏广告url
        imgUrl = adInterface.getWelcomeUrl();
        // A missing image file closes the screen, so it never counts down over an empty picture.
        if (!FileUtil.isExists(imgPath)) {
            finish();
            return;
        }
        setContentView(R.layout.start_page);
        iniView();
        showWelcomeGif();

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case MediaConstants.INTENT_ACTION_PAUSE_ADVERTISE_TIMER:
                        // Removes the pending message or MyTask. This freezes count at its current
                        // value until a resume arrives.
                        timerHandler.removeCallbacksAndMessages(null);// 暂停定时
                        break;
                    case MediaConstants.INTENT_ACTION_RESUME_ADVERTISE_TIMER:
                        // 继续定时
                        timerHandler.sendEmptyMessage(HANDLER_MSG_WHAT);
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MediaConstants.INTENT_ACTION_PAUSE_ADVERTISE_TIMER);
        intentFilter.addAction(MediaConstants.INTENT_ACTION_RESUME_ADVERTISE_TIMER);
        // Registered with LocalBroadcastManager, so only broadcasts from inside this app process
        // reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Tapping the countdown label skips the remaining time.
        if (viewId == R.id.tv_time_count) {
            finish();
        } else if (viewId == R.id.advertisement_pic) {
            if (!TextUtils.isEmpty(imgUrl)) {
                try {
                    // Reflection lookup. On failure the exception is printed and the countdown
                    // keeps running.
                    Class<?> webViewClass = Class.forName(MediaConstants.CLASS_WEBVIEWBROWSERACTIVITYFORAD);
                    if (webViewClass != null) {
                        isClickJumpActivity = true;
                        Intent intent = new Intent();
                        intent.setClass(AdvertiseActivity.this, webViewClass);
                        intent.putExtra(MediaConstants.HOSTURL_KEY, imgUrl);
                        // The web view is started in a new task with both home-related extras set
                        // to true, and then this screen finishes.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(MediaConstants.AUTO_INTO_MAIN_ACTIVITY_KEY, true);
                        intent.putExtra(MediaConstants.HOME_KEY_FOR_AD, true);
                        startActivity(intent);
                        finish();
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
