/*
 * Records a short video with the android.hardware.Camera API, then plays the clip back and lets
 * the user retake it or send it. onResume registers this class as the SurfaceHolder callback.
 * surfaceCreated then either opens the camera or replays a saved clip, and surfaceDestroyed
 * releases the camera. CustomProgressBar drives recording through onRecordStart, onRecordFinish
 * and showSecondText, while the EaseRecordVideo singleton does the actual recording and playback.
 * Timer text and retakes go through WeakHandler, and delayed UI work goes through
 * AbstractWeakRunnable; both hold the activity weakly and skip a finishing one. Send broadcasts
 * the clip's path and duration on the local broadcast manager.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.chatui.video.EaseRecordVideo;
import com.melmetec.mainui.R;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.view.CustomProgressBar;
import com.melmetec.tchat.view.RippleImageView;
import com.melmetec.tchat.view.ViewDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 小视频拍摄
 */
public class SmallVideoActvity extends AbstractActivity implements View.OnClickListener, SurfaceHolder.Callback, CustomProgressBar.VedioRecordImp, Camera.AutoFocusCallback {

    public static final String TAG = "SmallVideoActivity";
    /** 录制过程显示时间 */
    public static final int SEND_SHOW_VIDO_TIME = 1;
    /** 重新开始录制 */
    public static final int RE_RECORD = 2;

    private static final double DOUBLE02 = 0.2;

    /**
     * Null whenever no camera is open; release, switchCamera and onRecordFinish set it back to
     * null after freeing it.
     */
    private Camera camera = null;
    /**
     * True means the flash is currently off, so the next tap on the flash button turns it on.
     */
    private boolean flashOpenFlag = true;
    /**
     * Camera id passed to Camera.open. With 0 the flash button is shown and taps focus the camera;
     * with 1 the flash is hidden and taps are ignored.
     */
    private int cameraType = 0;
    // 回放录制视频
    private SurfaceView surfaceview;
    // 摄像头 回放的 SurfaceHolder
    private SurfaceHolder surfaceholder;
    // 显示关闭按钮
    private ImageView mVideoClose;
    // 摄像头切换
    private ImageView mCameraConversion;
    // 闪光灯
    private ImageView mFlashlight;
    // 重新录制
    private ImageView mVideoSendBack;
    // 完成
    private ImageView mVideoSend;
    // 录制进度
    private RippleImageView rippleImageView;
    // 保护录制进度视图
    private CustomProgressBar customProgressBar;
    // 录制时间显示
    private TextView videoTime;
    // 录制成功之后的视频路径保存
    private String mRecordVideoPath = "";
    /**
     * Set once a retake has begun; setSwitchHidden(false) brings back the switch and flash buttons
     * only when this is true.
     */
    private boolean isRecordAgain = false;
    // 重新计时
    private Handler mHandler = new WeakHandler(this);

    /**
     * Focus indicator; it is moved to the touch point and its background is cleared one second
     * after focusing ends.
     */
    private View viewFocus = null;

    private enum MODE {
        NONE, FOCUSING, FOCUSED, FOCUSFAIL
    }

    /**
     * Set to FOCUSING when a tap is released and to FOCUSED or FOCUSFAIL when onAutoFocus reports
     * back.
     */
    private MODE focuMode = MODE.NONE;

    /**
     * Receives the focus taps; its on-screen bounds limit the area used for focusing and metering.
     */
    private RelativeLayout modifyLayout;

    @Override
    protected int loadLayout() {
        return R.layout.message_small_video;
    }

    @Override
    protected void findView() {
        // 关闭按钮
        this.mVideoClose = (ImageView) findViewById(R.id.mVideoClose);
        // 切换
        this.mCameraConversion = (ImageView) findViewById(R.id.mCameraConversion);
        // 闪光灯
        this.mFlashlight = (ImageView) findViewById(R.id.mFlashlight);
        // 重新录制
        this.mVideoSendBack = (ImageView) findViewById(R.id.mVideoSendBack);
        // 完成
        this.mVideoSend = (ImageView) findViewById(R.id.mVideoSend);
        // 录制view
        this.rippleImageView = (RippleImageView) findViewById(R.id.rippleImageView);
        // 进度view
        this.customProgressBar = (CustomProgressBar) findViewById(R.id.progressView);
        this.videoTime = (TextView) findViewById(R.id.videoTime);
        this.viewFocus = findViewById(R.id.view_focus);

        modifyLayout = (RelativeLayout) findViewById(R.id.modify_layout);
    }

    @Override
    protected void setReceiveActions() {
        // 收到该广播时关闭界面
        addReceiveAction(536871059);
    }

    /**
     * The action string is parsed as an int and compared with the code registered in
     * setReceiveActions; when it matches the screen finishes, and other actions only get the base
     * handling.
     */
    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        super.handleBroadcastReceiver(context, intent);
        if (context != null && intent != null) {
            if (StringUtil.parseInt(intent.getAction()) == 536871059) {// 关闭界面
                logd("SmallVideoActivity finish ui !");
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The callback is registered again on each resume, so surfaceCreated runs again and either
        // reopens the camera or replays the recorded clip.
        initSurfaceView();
    }

    protected void light() {
        // Toggles the flash, e.g. first tap: flag true becomes false, openLight is called and the
        // "on" icon is shown.
        if (flashOpenFlag) {
            flashOpenFlag = false;
            EaseRecordVideo.getSSEaseRecordVideoInstance().openLight(camera);
            mFlashlight.setBackgroundResource(R.drawable.btn_msg_sflashlight_on);
        } else {
            flashOpenFlag = true;
            EaseRecordVideo.getSSEaseRecordVideoInstance().offLight(camera);
            mFlashlight.setBackgroundResource(R.drawable.btn_msg_sflashlight_off);
        }
    }

    /**
     * The steps run in order. The path is cleared first so surfaceCreated opens the camera rather
     * than replaying. Playback is stopped and the camera freed before the surface is set up again,
     * because release nulls the holder that switchCamera needs.
     */
    private void reRecord() {
        try {
            // 1、重置录制
            mRecordVideoPath = null;
            isRecordAgain = true;
            // 2、退出回放
            EaseRecordVideo.getSSEaseRecordVideoInstance().exitPlay();
            release();
            initSurfaceView();

            // Forcing 1 makes switchCamera flip to 0 and reopen that camera even on a device with
            // a single camera, since cameraType == 1 satisfies its check.
            cameraType = 1;
            switchCamera();

            // 3 发送按钮隐藏
            setViewStatus(false);
            // 5 恢复录制
            rippleImageView.resetRecordView();
            videoTime.setText("");
            // 6 视频显示中隐藏
            setSwitchHidden(false);
        } catch (Exception e) {
            // Any failure is only logged, so the screen may be left partly reset.
            logd("reRecord fail!");
        }
    }

    private void showHideVideoTime(boolean isHide) {
        videoTime.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * The view and holder are fetched again each time because release() sets both fields to null.
     */
    private void initSurfaceView() {
        surfaceview = (SurfaceView) findViewById(R.id.surfaceview);
        surfaceholder = surfaceview.getHolder();
        // 设置Surface不维护自己的缓冲
        surfaceholder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceholder.addCallback(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        logd("onConfigurationChanged");
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Once a recording exists, the camera is not opened; rePlayVideo shows the clip on the
        // surface instead.
        if (TextUtils.isEmpty(mRecordVideoPath)) {
            initCamera(holder);
        }
        rePlayVideo();
    }

    /**
     * Does nothing until a recording path has been stored by onRecordFinish.
     */
    private void rePlayVideo() {
        if (!TextUtils.isEmpty(mRecordVideoPath)) {
            initSurfaceView();
            EaseRecordVideo.getSSEaseRecordVideoInstance().initMedia(mRecordVideoPath, surfaceview, true);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // No camera means the open failed or the camera was released for playback, so there is
        // nothing to configure.
        if (camera == null) {
            return;
        }
        // Only after a successful focus are the parameters applied again and auto focus cancelled;
        // a failed focus keeps the settings from initCamera(holder).
        camera.autoFocus(new Camera.AutoFocusCallback() {
            public void onAutoFocus(boolean success, Camera camera) {
                if (success) {
                    initCamera();// 实现相机的参数初始化
                    camera.cancelAutoFocus();
                }
            }
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Auto focus is cancelled so the continuous focus mode takes over again; the indicator is
        // shown with the same icon on success or failure, and setFocusView clears it.
        camera.cancelAutoFocus();
        viewFocus.setVisibility(View.VISIBLE);
        if (success) {
            focuMode = MODE.FOCUSED;
            viewFocus.setBackgroundResource(R.drawable.icon_msg_focus);
        } else {
            focuMode = MODE.FOCUSFAIL;
            viewFocus.setBackgroundResource(R.drawable.icon_msg_focus);
        }
        setFocusView();
    }

    /**
     * Builds a focus rectangle (scale 1f) and a larger metering rectangle (scale 1.5f) around the
     * raw touch point, bounded by the on-screen rectangle of modifyLayout, where location[0] is
     * its left edge and location[1] its top edge.
     */
    public void focusOnTouch(MotionEvent event) {
        try {
            int[] location = new int[2];
            modifyLayout.getLocationOnScreen(location);
            Rect focusRect = EaseRecordVideo.calculateTapArea(viewFocus.getWidth(), viewFocus.getHeight(), 1f,
                    event.getRawX(), event.getRawY(), location[0], location[0] + modifyLayout.getWidth(), location[1],
                    location[1] + modifyLayout.getHeight());
            Rect meteringRect = EaseRecordVideo.calculateTapArea(viewFocus.getWidth(), viewFocus.getHeight(),
                    1.5f, event.getRawX(), event.getRawY(), location[0], location[0] + modifyLayout.getWidth(),
                    location[1], location[1] + modifyLayout.getHeight());
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            // Areas are only set when the device reports support for at least one; each uses the
            // weight 1000.
            if (parameters.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
                focusAreas.add(new Camera.Area(focusRect, 1000));
                parameters.setFocusAreas(focusAreas);
            }
            if (parameters.getMaxNumMeteringAreas() > 0) {
                List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
                meteringAreas.add(new Camera.Area(meteringRect, 1000));
                parameters.setMeteringAreas(meteringAreas);
            }
            // Any exception, including a null camera after release, is swallowed, so the tap
            // simply has no effect.
            camera.setParameters(parameters);
            camera.autoFocus(this);
        } catch (Exception e) {

        }
    }

    /**
     * Clears the indicator after 1000 ms; the weak runnable skips the work if the activity is gone
     * or finishing.
     */
    private void setFocusView() {
        mHandler.postDelayed(new AbstractWeakRunnable(this) {
            @Override
            public void run(SmallVideoActvity actvity) {
                actvity.viewFocus.setBackgroundResource(0);
            }
        }, 1000);
    }

    /**
     * True hides the switch, flash and close buttons while recording. False always restores close
     * and hides the focus indicator.
     */
    private void setSwitchHidden(boolean isHide) {
        if (isHide) {
            this.mCameraConversion.setVisibility(View.GONE);
            this.mFlashlight.setVisibility(View.GONE);
            this.mVideoClose.setVisibility(View.GONE);
        } else {
            // The switch and flash buttons come back only after a retake has started. The flash
            // shows only for camera 0, and its icon is reset to "off".
            if (isRecordAgain) {
                this.mCameraConversion.setVisibility(View.VISIBLE);
                if (cameraType == 0) {
                    this.mFlashlight.setVisibility(View.VISIBLE);
                } else {
                    this.mFlashlight.setVisibility(View.GONE);
                }
                this.mFlashlight.setBackgroundResource(R.drawable.btn_msg_sflashlight_off);
            }
            this.mVideoClose.setVisibility(View.VISIBLE);
            if (viewFocus.getVisibility() == View.VISIBLE) {
                viewFocus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens camera cameraType and attaches it to the holder. On any error it disables the record
     * button, shows a toast and frees a camera that was partly opened.
     */
    private void initCamera(SurfaceHolder holder) {
        try {
            camera = Camera.open(cameraType);
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            // A configuration orientation of 2 (landscape) keeps rotation 0; any other value
            // rotates the preview and the output by 90 degrees.
            if (this.getResources().getConfiguration().orientation != 2) {
                parameters.set("orientation", "portrait");
                camera.setDisplayOrientation(90);
                parameters.setRotation(90);
            } else {
                camera.setDisplayOrientation(0);
                parameters.setRotation(0);
            }
            camera.setParameters(parameters);
            camera.startPreview();
        } catch (Exception e) {
            PLog.e(tag, e.toString());
            rippleImageView.setEnabled(false);
            ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.veriface_camera_error));
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
    }

    /**
     * Expects an open camera; it is only called from the auto-focus callback after surfaceChanged
     * has checked for one. It repeats the orientation setup and adds continuous focus.
     */
    private void initCamera() {
        Camera.Parameters parameters = camera.getParameters();
        if (this.getResources().getConfiguration().orientation != 2) {
            parameters.set("orientation", "portrait");
            camera.setDisplayOrientation(90);
            parameters.setRotation(90);
        } else {
            camera.setDisplayOrientation(0);
            parameters.setRotation(0);
        }
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        camera.setParameters(parameters);
        camera.startPreview();
        camera.cancelAutoFocus();
    }

    /**
     * Stops the preview and frees the camera, resetting the flash icon. It also nulls the holder
     * and view, so initSurfaceView must run before they are used again.
     */
    private void release() {
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
                logd("release camera ");
                if (mFlashlight != null) {
                    mFlashlight.setBackgroundResource(R.drawable.btn_msg_sflashlight_off);
                }
            }
            if (null != surfaceholder) {
                surfaceholder = null;
            }
            if (null != surfaceview) {
                surfaceview = null;
            }
        } catch (Exception e) {
            PLog.e(tag, e.toString());
        }
    }

    /**
     * Switches between cameras 0 and 1. With a single camera on id 0 the check fails and nothing
     * changes.
     */
    private void switchCamera() {
        try {
            if (Camera.getNumberOfCameras() > 1 || cameraType == 1) {
                if (cameraType == 1) {
                    cameraType = 0;
                    this.mFlashlight.setVisibility(View.VISIBLE);
                } else {
                    this.mFlashlight.setBackgroundResource(R.drawable.btn_msg_sflashlight_off);
                    this.mFlashlight.setVisibility(View.GONE);
                    cameraType = 1;
                }
                // The open camera is stopped and released before the other id is opened, since a
                // camera still held open cannot be opened again.
                if (camera != null) {
                    camera.stopPreview();// //先让停止查找，停掉可能存在的Camera
                    camera.release();
                    camera = null;
                }
                // 切换前后摄像头
                camera = Camera.open(cameraType);
                // The display orientation here is always 90, whatever the configuration; failures
                // are only logged.
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(surfaceholder);
                camera.startPreview();
            }
        } catch (Exception e) {
            loge("Not recording... ");
        }
    }

    /**
     * True shows the retake and send buttons after a good take and hides the record, switch and
     * flash buttons. False restores only the record button and leaves the switch and flash to
     * setSwitchHidden.
     */
    private void setViewStatus(boolean status) {
        if (status) {
            this.mVideoSendBack.setVisibility(View.VISIBLE);
            this.mVideoSend.setVisibility(View.VISIBLE);
            this.rippleImageView.setVisibility(View.GONE);
            this.mCameraConversion.setVisibility(View.GONE);
            this.mFlashlight.setVisibility(View.GONE);
        } else {
            this.mVideoSendBack.setVisibility(View.GONE);
            this.mVideoSend.setVisibility(View.GONE);
            this.rippleImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        this.mVideoClose.setOnClickListener(this);
        this.mCameraConversion.setOnClickListener(this);
        this.mFlashlight.setOnClickListener(this);
        this.mVideoSendBack.setOnClickListener(this);
        this.mVideoSend.setOnClickListener(this);
        this.customProgressBar.setmOneSecondFinish(this);

        modifyLayout.setOnTouchListener(onTouchListener);
    }

    /**
     * Taps are consumed in every case. Down moves the indicator so it is centred on the touch,
     * e.g. a 100x100 view touched at (300,500) is placed at (250,450); up starts focusing there.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Taps are ignored for camera 1.
            if (cameraType == 1) {
                return true;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int width = viewFocus.getWidth();
                int height = viewFocus.getHeight();
                viewFocus.setX(event.getX() - (width / 2.0f));
                viewFocus.setY(event.getY() - (height / 2.0f));
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                focuMode = MODE.FOCUSING;
                focusOnTouch(event);
                return true;
            }
            return true;
        }
    };

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mVideoClose) {
            reportAction2Logbeat("click", "entryPage19", "jstx-fjxsp-03", "附件小视频", "fjxsp", null);
            // The camera is released before finish so it is freed at once rather than in
            // onDestroy.
            release();
            finish();
        } else if (id == R.id.mVideoSendBack) {
            reportAction2Logbeat("click", "entryPage19", "jstx-fjxsp-07", "附件小视频", "fjxsp", null);
            // The retake is sent through the handler, so reRecord is skipped if the activity is
            // already finishing.
            mHandler.sendEmptyMessage(RE_RECORD);
        } else if (id == R.id.mVideoSend) {
            reportAction2Logbeat("click", "entryPage19", "jstx-fjxsp-06", "附件小视频", "fjxsp", null);
            // The path and duration are read from the recorder singleton. The broadcast goes out
            // only when the path is non-empty, but the screen closes either way.
            EaseRecordVideo easeRecordVideo = EaseRecordVideo.getSSEaseRecordVideoInstance();
            String videoPath = easeRecordVideo.getVideoPath();
            String videoTime = easeRecordVideo.getRecordTime();
            if (!TextUtils.isEmpty(videoPath)) {
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
                Intent soIntent = new Intent("com.melmetec.tchat.send.video.broadCast");
                soIntent.putExtra("fileUrl", videoPath);
                soIntent.putExtra("videoTime", videoTime);
                broadcastManager.sendBroadcast(soIntent);
            }
            release();
            finish();
        } else if (id == R.id.mCameraConversion) {
            reportAction2Logbeat("click", "entryPage19", "jstx-fjxsp-04", "附件小视频", "fjxsp", null);
            switchCamera();
        } else if (id == R.id.mFlashlight) {
            reportAction2Logbeat("click", "entryPage19", "jstx-fjxsp-05", "附件小视频", "fjxsp", null);
            light();
        }
    }

    @Override
    public void showSecondText(int second) {
        logd(second + "");
        // Called once per second by the progress bar; the handler updates the timer text, e.g. 3
        // shows as 3".
        Message message = new Message();
        message.obj = second;
        message.what = SEND_SHOW_VIDO_TIME;
        mHandler.sendMessage(message);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back frees the camera and closes the screen; other keys return false.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            release();
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onRecordStart() {
        EaseRecordVideo.getSSEaseRecordVideoInstance().setMediaType(surfaceview);
        EaseRecordVideo.getSSEaseRecordVideoInstance().startRecordMedia(camera, cameraType);
        setSwitchHidden(true);
        showHideVideoTime(false);
    }

    @Override
    public void onRecordFinish(int type) {
        try {
            EaseRecordVideo easeRecordVideo = EaseRecordVideo.getSSEaseRecordVideoInstance();
            easeRecordVideo.stopRecordMedia();
            showHideVideoTime(true);
            setSwitchHidden(false);
            // Type 1 is a finished take, type 2 is one that was too short, and any other value is
            // only logged.
            if (type == 1) {
                mRecordVideoPath = easeRecordVideo.getVideoPath();
                // If no file exists at the path, the method stops here with the path still stored.
                if (!FileUtil.exited(mRecordVideoPath)) {
                    return;
                }
                // The camera is released before the clip is played on the surface, and then the
                // retake and send buttons appear.
                if (camera != null) {
                    camera.stopPreview();// //先让停止查找，停掉可能存在的Camera
                    camera.release();
                    camera = null;
                    logd("release camear!");
                }
                easeRecordVideo.initMedia(mRecordVideoPath, surfaceview, true);
                setViewStatus(true);
            } else if (type == 2) {
                ViewDialog.getDialogInstance().toast(this, getString(R.string.msg_small_video_short));

                isRecordAgain = true;
                rippleImageView.resetRecordView();
                videoTime.setText("");

                setSwitchHidden(false);
            } else {
                logd("recoding fail!");
            }
        } catch (Exception e) {
            PLog.e(tag, e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The preview callback is cleared before release. The camera and the recorder are both
            // freed, and errors are only logged.
            if (camera != null) {
                camera.setPreviewCallback(null);
            }
            logd("onDestroy()");
            release();
            EaseRecordVideo.getSSEaseRecordVideoInstance().releaseRecord();
        } catch (Exception e) {
            PLog.e(tag, e.toString());
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive; messages that arrive
     * after it starts finishing are dropped.
     */
    private static class WeakHandler extends Handler {

        private final WeakReference<SmallVideoActvity> reference;

        WeakHandler(SmallVideoActvity actvity) {
            this.reference = new WeakReference<>(actvity);
        }

        @Override
        public void handleMessage(Message msg) {
            SmallVideoActvity actvity = reference.get();
            if (actvity != null && !actvity.isFinishing()) {
                switch (msg.what) {
                    case SEND_SHOW_VIDO_TIME:
                        if (actvity.videoTime != null) {
                            // The timer shows the second count followed by a double quote, e.g.
                            // 5".
                            actvity.videoTime.setText(msg.obj + "\"");
                        }
                        break;
                    case RE_RECORD:
                        actvity.reRecord();
                        break;
                }
            }
        }
    }

    /**
     * Same weak-reference guard for posted Runnables; subclasses implement run(activity) and only
     * get a live activity that is not finishing.
     */
    private abstract static class AbstractWeakRunnable implements Runnable {

        private final WeakReference<SmallVideoActvity> reference;

        AbstractWeakRunnable(SmallVideoActvity actvity) {
            this.reference = new WeakReference<>(actvity);
        }

        @Override
        public void run() {
            SmallVideoActvity actvity = reference.get();
            if (actvity != null && !actvity.isFinishing()) {
                run(actvity);
            }
        }

        public abstract void run(SmallVideoActvity actvity);
    }
}
