/*
 * Records a short video with the phone camera into a surface preview, shows a running timer capped
 * at MAX_RECORD_TIME seconds, then plays the clip back on the same surface and lets the user
 * upload it. Button clicks move through a three-step cycle held in startRecordViewState. mHandler
 * runs the restart path in order (PREPARE_RECORD, then START_RECORD 10 ms later) and ticks the
 * timer once a second. The camera, the surface holder and mRecordVideoPath are shared state:
 * surfaceCreated opens the camera only when no recorded path is set, and otherwise replays the
 * file. Recording and playback go through the EaseRecordVideo singleton, and upload results come
 * back as broadcasts that either close the screen or show a toast.
 */
package com.melmetec.tchats;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.chatui.video.EaseRecordVideo;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.download.unlogin.UnLoginFileTransaction;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.Device;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.view.ViewDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频录制Activity
 */
public class VideoIdentifyActivity extends AbstractActivity implements View.OnClickListener, SurfaceHolder.Callback, Camera.AutoFocusCallback {

    private ImageView backView;
    private Button startRecord;
    private Button stopRecord;
    private TextView timeView;
    private RelativeLayout btnHolder;
    private RelativeLayout cameraHolderView;
    /** 大小 */
    private int videoWidth;
    private int videoHeight;

    /**
     * Message codes read by mHandler.handleMessage.
     */
    public final int SEND_SHOW_VIDEO_TIME = 1;
    public final int PREPARE_RECORD = 2;
    public final int START_RECORD = 3;// 准备完成后，延迟开始录制

    private SurfaceHolder surfaceholder;
    private SurfaceView surfaceview;
    private Camera camera = null;

    /**
     * Values for startRecordViewState; updateButton takes the state being left, not the one being
     * entered.
     */
    private final int RECORD_STATE_START = 0;//开启录制
    private final int RECORD_STATE_STOP = 1;//结束录制
    private final int RECORD_STATE_RESTART = 2;//重新录制

    /**
     * Decides what the record button does on its next click; only updateButton changes it.
     */
    private int startRecordViewState = RECORD_STATE_START;//0为开始录制，1为结束录制，2为重新录制
    /**
     * While true, each timer tick schedules the next; once it is false a pending tick does nothing
     * and the chain stops.
     */
    private boolean recording = false;
    /**
     * Seconds shown by the timer; reset to 0 whenever a recording ends.
     */
    private int timeCount = 0;
    private final int MAX_RECORD_TIME = 15;

    /**
     * prepareRecord sets this back to the front camera, and the touch listener ignores taps while
     * it is front-facing.
     */
    private int cameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;

    /**
     * Path of the last finished clip. Empty or null means there is no clip, so surfaceCreated
     * opens the camera instead of replaying.
     */
    private String mRecordVideoPath = "";

    private View viewFocus = null;
    private RelativeLayout modifyLayout;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only one of the two calls has an effect: with no path the camera opens, and rePlayVideo
        // returns at once.
        if (TextUtils.isEmpty(mRecordVideoPath)) {
            initCamera(holder);
        }
        rePlayVideo();
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEND_SHOW_VIDEO_TIME:// 显示录制时间
                    if (recording) {
                        // Pads single digits, so 7 shows as 00:00:07 and 12 as 00:00:12.
                        if (timeCount < 10) {
                            timeView.setText("00:00:0" + timeCount);
                        } else {
                            timeView.setText("00:00:" + timeCount);
                        }
                        // The first tick shows 0 and later ticks count up, so the tick that shows
                        // 15 comes about 15 seconds in and stops the recording; result 1 takes the
                        // success path in onRecordFinish.
                        if (timeCount == MAX_RECORD_TIME) {//最大录制时长到，定时停止录屏
                            onRecordFinish(1);
                            timeCount = 0;
                            updateButton(RECORD_STATE_STOP);
                            recording = false;
                        } else {
                            timeCount++;
                            Message message = mHandler.obtainMessage(SEND_SHOW_VIDEO_TIME);
                            mHandler.sendMessageDelayed(message, 1000);
                        }
                    }
                    break;
                // Restart path: prepareRecord reopens the front camera, and the real start is
                // posted as a separate message 10 ms later.
                case PREPARE_RECORD:
                    recording = true;
                    prepareRecord();
                    Message message = mHandler.obtainMessage(START_RECORD);
                    mHandler.sendMessageDelayed(message, 10);
                    break;
                case START_RECORD:// 开始录制
                    onRecordStart();
                    showSecondText();
                    break;
            }
        }
    };

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera and clears the holder and view fields whenever the surface goes
        // away; onResume fetches the holder again.
        release();
    }

    /**
     * Opens the camera given by cameraType on the holder, turned 90 degrees, with a 640×480
     * preview; a failure is logged and any opened camera released.
     */
    private void initCamera(SurfaceHolder surfaceholder) {
        try {
            camera = Camera.open(cameraType);// 打开摄像头
            camera.setPreviewDisplay(surfaceholder);// 通过surfaceview显示取景画面
            camera.setDisplayOrientation(90);// 设置摄像头旋转角度
            Camera.Parameters params = camera.getParameters();
            params.setPreviewSize(640, 480);
            camera.setParameters(params);
            camera.startPreview();// 开始预览
        } catch (Exception ex) {
            PLog.e(ex.toString());
            if (camera != null) {
                camera.release();
            }
        }
    }

    /**
     * Fetches the surface and registers this activity for its callbacks. It is called again from
     * onResume, prepareRecord and rePlayVideo because release clears both fields.
     */
    private void initSurfaceView() {
        surfaceview = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceholder = surfaceview.getHolder(); // 取得holder
        surfaceholder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceholder.addCallback(this); // holder加入回调接口
    }
    /** 准备录制 */
    private void prepareRecord() {
        try {
            // Clearing the path makes a later surfaceCreated open the camera rather than replay
            // the old clip.
            mRecordVideoPath = null;

            // Stops playback of the previous clip before the camera takes over the surface.
            EaseRecordVideo.getSSEaseRecordVideoInstance().exitPlay();

            release();

            initSurfaceView();

            cameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
            // Opens the front camera on the holder just fetched by initSurfaceView.
            switchCamera();
            setSwitchHidden(false);
        } catch (Exception e) {
            logd("reRecord fail!");
        }

    }
    /** 重新播放 */
    private void rePlayVideo(){
        // With a recorded clip present, plays it on a freshly fetched surface in place of the
        // camera preview.
        if (!TextUtils.isEmpty(mRecordVideoPath)) {
            initSurfaceView();
            EaseRecordVideo.getSSEaseRecordVideoInstance().initMedia(mRecordVideoPath, surfaceview, true);
        }
    }

    /** 释放录制对象资源  */
    private void release() {
        // Stops the preview before release and sets camera to null so later camera != null checks
        // hold. Callers must run initSurfaceView before using the surface fields again.
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
                logd("release camera ");
            }
            if (surfaceholder != null) {
                surfaceholder = null;
            }
            if (surfaceview != null) {
                surfaceview = null;
            }
        } catch (Exception ex) {
            PLog.e(ex.toString());
        }
    }

    /** 聚焦状态 */
    private enum MODE {
        NONE, // 初始状态
        FOCUSING, // 正在聚焦
        FOCUSED, // 聚焦完成
        FOCUS_FAIL// 聚焦失败
    }

    /**
     * Stage of tap-to-focus; the touch listener sets FOCUSING and onAutoFocus sets the result.
     */
    private MODE focusMode = MODE.NONE;

    private void setFocusView() {
        // Removes the focus marker image one second after an autofocus result.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewFocus.setBackgroundResource(0);
            }
        }, 1000);
    }

    private void setSwitchHidden(boolean hidden) {
        // Only false does anything: it hides the focus marker if visible; true leaves the view
        // unchanged.
        if (!hidden) {
            // 如果聚焦视图显示，则隐藏
            if (viewFocus.getVisibility() == View.VISIBLE) {
                viewFocus.setVisibility(View.GONE);
            }
        }
    }

    /** 切换摄像头 */
    private void switchCamera() {
        // Closes any open camera and reopens the one in cameraType with the same setup as
        // initCamera; if opening fails the error is only logged and camera stays null.
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            camera = Camera.open(cameraType);
            camera.setPreviewDisplay(surfaceholder);
            camera.setDisplayOrientation(90);
            Camera.Parameters params = camera.getParameters();
            params.setPreviewSize(640, 480);
            camera.setParameters(params);
            camera.startPreview();
        } catch (Exception ex) {
            loge("Not recording... ");
        }
    }

    /** 更新录制按钮UI */
    private void updateButton(int state) {
        // START and RESTART both lead to STOP; STOP leads to RESTART, which shows the send button
        // and resets the timer text to 00:00:00.
        switch (state){
            case RECORD_STATE_START:
                startRecordViewState = RECORD_STATE_STOP;
                startRecord.setText("\u7ed3\u675f\u5f55\u5236");
                timeView.setVisibility(View.VISIBLE);
                break;
            case RECORD_STATE_STOP:
                startRecordViewState = RECORD_STATE_RESTART;
                startRecord.setText("\u518d\u6b21\u5f55\u5236");
                stopRecord.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.GONE);
                timeView.setText("00:00:00");
                break;
            case RECORD_STATE_RESTART:
                startRecordViewState = RECORD_STATE_STOP;
                startRecord.setText("\u7ed3\u675f\u5f55\u5236");
                stopRecord.setVisibility(View.GONE);
                timeView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /** 查找View */
    @Override
    protected void findView() {
        // Example: a 1080-pixel screen gives a 993-pixel width (the cast drops .6) and a height of
        // 993 × 4 / 3 = 1324.
        videoWidth = (int) (BaseApp.getScreenWidth() * 0.92);
        videoHeight = videoWidth * 4 / 3;
        backView = (ImageView) findViewById(R.id.back);
        cameraHolderView = (RelativeLayout) findViewById(R.id.cameraHolder);
        RelativeLayout.LayoutParams cameraParams = (RelativeLayout.LayoutParams) cameraHolderView.getLayoutParams();
        cameraParams.width = videoWidth;
        cameraParams.height = videoHeight;
        // Sits 120 dp down, raised by half the extra height: for 993 × 1324 that is 120 dp minus
        // 165 px, and the holder is centred horizontally.
        cameraParams.topMargin = (int) (Device.dpToPixel(48 + 72) - (videoHeight - videoWidth) / 2);
        cameraParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        timeView = (TextView) findViewById(R.id.time);
        RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams) timeView.getLayoutParams();
        // Places the timer 50 dp above the point one preview width below the parent's top, where
        // the button row begins.
        timeParams.topMargin = videoWidth - (int) Device.dpToPixel(50);
        btnHolder = (RelativeLayout) findViewById(R.id.btnHolder);
        RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) btnHolder.getLayoutParams();
        btnParams.topMargin = videoWidth;
        startRecord = (Button) findViewById(R.id.startRecord);
        stopRecord = (Button) findViewById(R.id.sendVideo);
        viewFocus = findViewById(R.id.view_focus);
        modifyLayout = (RelativeLayout) findViewById(R.id.modify_layout);
    }

    /** 设置监听 */
    @Override
    protected void setListener() {
        backView.setOnClickListener(this);
        startRecord.setOnClickListener(this);
        stopRecord.setOnClickListener(this);
        // Taps for focus come from the overlay layout, whose screen bounds focusOnTouch uses.
        modifyLayout.setOnTouchListener(onTouchListener);
    }

    /** 是否需要判断登录 */
    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    protected int loadLayout() {
        return R.layout.video_identify_activity;
    }

    @Override
    protected void loadData() {}

    @Override
    protected void onCreate() {}

    /**  完成录制回调*/
    public void onRecordFinish(int errMessage) {
        // Recording is stopped first for every code. Code 1 checks the file, releases the camera
        // and replays the clip; code 2 shows a too-short message; any other code is only logged.
        try {
            EaseRecordVideo.getSSEaseRecordVideoInstance().stopRecordMedia();
            setSwitchHidden(false);
            if (errMessage == 1) {
                mRecordVideoPath = EaseRecordVideo.getSSEaseRecordVideoInstance().getVideoPath();
                // A missing file ends here with a toast, and the camera preview keeps running.
                if (!FileUtil.exited(mRecordVideoPath)) {
                    ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.upload_video_generate_fail));
                    return;
                }
                // Releases the camera so the surface can show the recorded clip instead of the
                // live preview.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    logd("release camear!");
                }

                EaseRecordVideo.getSSEaseRecordVideoInstance().initMedia(mRecordVideoPath, surfaceview, true);
            } else if (errMessage == 2) {
                ViewDialog.getDialogInstance().toast(VideoIdentifyActivity.this, getString(R.string.msg_small_video_short));
                setSwitchHidden(false);
            } else {
                logd("recoding fail!");
            }
        } catch (Exception e) {
            PLog.e(e.toString());
        }
    }

    /** 开始录制 */
    public void onRecordStart() {
        // Needs an open camera from initCamera or switchCamera; the recorder is given the surface,
        // the camera and its facing.
        EaseRecordVideo.getSSEaseRecordVideoInstance().setMediaType(surfaceview);
        EaseRecordVideo.getSSEaseRecordVideoInstance().startRecordMedia(camera, cameraType);
        setSwitchHidden(true);
    }
    /** 更新计时器  */
    public void showSecondText() {
        // Sends the first tick at once; later ticks are re-posted by the handler itself.
        mHandler.obtainMessage(SEND_SHOW_VIDEO_TIME).sendToTarget();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the surface again after release cleared it; the next surfaceCreated then chooses
        // preview or playback.
        initSurfaceView();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        logd("onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (camera != null) {
                // Clears any preview callback before release() frees the camera.
                camera.setPreviewCallback(null);
            }
            logd("onDestroy()");
            release();
            // Frees the shared recorder.
            EaseRecordVideo.getSSEaseRecordVideoInstance().releaseRecord();
        } catch (Exception e) {
            PLog.e(e.toString());
        }
        // Drops pending ticks and delayed starts so none run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back releases the camera before finishing and consumes the key; other keys return false
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            release();
            finish();
            return true;
        }
        return false;
    }

    /**
     * Shows the marker with the same image whether focusing worked or not; setFocusView clears it
     * a second later.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // 显示聚焦图标
        viewFocus.setVisibility(View.VISIBLE);
        if (success) {
            focusMode = MODE.FOCUSED;
            viewFocus.setBackgroundResource(R.drawable.icon_msg_focus);
        } else {
            focusMode = MODE.FOCUS_FAIL;
            viewFocus.setBackgroundResource(R.drawable.icon_msg_focus);
        }
        setFocusView();
    }

    /** 聚焦 */
    public void focusOnTouch(MotionEvent event) {
        // Turns the tap's screen point into a focus rectangle and a 1.5-times larger metering
        // rectangle inside the overlay's bounds, then starts autofocus with this activity as
        // callback. Any exception is swallowed, including the case where no camera is open.
        try {
            int[] location = new int[2];
            modifyLayout.getLocationOnScreen(location);
            Rect focusRect = EaseRecordVideo.calculateTapArea(viewFocus.getWidth(), viewFocus.getHeight(), 1f, event.getRawX(), event.getRawY(),
                    location[0], location[0] + modifyLayout.getWidth(), location[1], location[1] + modifyLayout.getHeight());
            Rect meteringRect = EaseRecordVideo.calculateTapArea(viewFocus.getWidth(), viewFocus.getHeight(), 1.5f, event.getRawX(), event.getRawY(),
                    location[0], location[0] + modifyLayout.getWidth(), location[1], location[1] + modifyLayout.getHeight());

            Camera.Parameters parameters = camera.getParameters();
            parameters.setFocusMode("auto");
            if (parameters.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> focusAreas = new ArrayList<>();
                // 1000 is the highest weight Camera.Area accepts; an area is set only when the
                // camera reports support for at least one.
                focusAreas.add(new Camera.Area(focusRect, 1000));
                parameters.setFocusAreas(focusAreas);
            }
            if (parameters.getMaxNumMeteringAreas() > 0) {
                List<Camera.Area> meteringAreas = new ArrayList<>();
                meteringAreas.add(new Camera.Area(meteringRect, 1000));
                parameters.setMeteringAreas(meteringAreas);
            }
            camera.setParameters(parameters);
            camera.autoFocus(this);
        } catch (Exception e) {}
    }

    /** 触摸聚焦（前置摄像头不处理） */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int width = 0;
            int height = 0;
            // With the front camera, touches are consumed and ignored. Otherwise a press centres
            // the marker on the finger (a 100-pixel marker at x 300 moves to 250), and the release
            // starts focusing.
            if (cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            } else {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    width = viewFocus.getWidth();
                    height = viewFocus.getHeight();
                    viewFocus.setX(event.getX() - width / 2.0F);
                    viewFocus.setY(event.getY() - height / 2.0F);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    focusMode = MODE.FOCUSING;
                    focusOnTouch(event);
                }
                return true;
            }
            return true;
        }
    };

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        super.handleBroadcastReceiver(context, intent);
        if (context != null && intent != null) {
            int ret = StringUtil.parseInt(intent.getAction());// 广播动作对应的消息码，非数字时为-1
            switch (ret) {
                // Closes the screen on this numeric action, registered in setReceiveActions.
                case 536871059:
                    logd("SmallVideoActivity finish ui !");
                    finish();
                    break;
                // String actions arrive here because they do not parse as numbers.
                case -1:
                    if ("DOWNLOAD_UNLOGIN_UPLOAD_SUCCESS".equals(intent.getAction())) {
                        // Hides the loading dialog that the send button opened, then closes the
                        // screen with RESULT_CANCELED.
                        BaseViewDialog.getInstance().hideLoadingDialog(1);
                        Intent result = new Intent();
                        result.setAction(null);
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    } else if ("DOWNLOAD_UNLOGIN_UPLOAD_FAIL".equals(intent.getAction())) {
                        // On failure the screen stays open so the clip can be sent again.
                        BaseViewDialog.getInstance().hideLoadingDialog(1);
                        ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.upload_video_upload_fail));
                    }
                    break;
            }
        }
    }

    @Override
    protected void setReceiveActions() {
        // Registers the actions handled in handleBroadcastReceiver: the numeric one as an int, the
        // two upload results as strings.
        addReceiveAction(536871059);
        addReceiveAction("DOWNLOAD_UNLOGIN_UPLOAD_SUCCESS");
        addReceiveAction("DOWNLOAD_UNLOGIN_UPLOAD_FAIL");
    }

    @Override
    public void onClick(View v) {
        // Back releases the camera and closes; the record button acts on startRecordViewState;
        // send uploads the last clip.
        int viewId = v.getId();
        if (viewId == R.id.back) {
            release();
            finish();
        } else if (viewId == R.id.startRecord) {
            if (startRecordViewState == RECORD_STATE_START) {
                onRecordStart();
                updateButton(RECORD_STATE_START);
                showSecondText();

                recording = true;
            } else if (startRecordViewState == RECORD_STATE_STOP) {
                // Finishes with result 1, then clears the count and the flag so any pending tick
                // stops the timer chain.
                onRecordFinish(1);
                updateButton(RECORD_STATE_STOP);
                timeCount = 0;
                recording = false;
            } else if (startRecordViewState == RECORD_STATE_RESTART) {
                // Restart reopens the camera through PREPARE_RECORD before recording starts again,
                // instead of calling onRecordStart directly.
                mHandler.sendEmptyMessage(PREPARE_RECORD);
                updateButton(RECORD_STATE_RESTART);
                recording = true;
            }
        } else if (viewId == R.id.sendVideo) {//upload
            // Uploads the last recorded file; the outcome comes back as one of the two upload
            // broadcasts.
            UnLoginFileTransaction.getInstance().uploadFile(mRecordVideoPath);
            BaseViewDialog.getInstance().showLoadingDialog(CPResourceUtil.getStringId("upload_video_please_wait"), false, true, 1);
        }
    }


}
