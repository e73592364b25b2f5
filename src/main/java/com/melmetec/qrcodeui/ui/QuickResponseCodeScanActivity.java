/*
 * Runs a camera scanner for QR and bar codes, and also decodes images picked from the album.
 * onCreate checks the camera permission and builds the views. doResume opens the camera either at
 * once or after surfaceCreated. initCamera maps the on-screen crop frame into camera-resolution
 * units and creates the CaptureActivityHandler, which reads that frame through the IQRCodeUIModel
 * getters and returns results through handleDecodeResult. handleDecode sends login or key codes
 * out as local broadcasts and routes all other text through openWithMyWebviewBrowser. Incoming
 * broadcasts restart, stop or close the scan, and the static stopAnimation flag tells a touch on
 * the preview to resume a stopped scan.
 */
package com.melmetec.qrcodeui.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.PermissionUtils;
import com.melmetec.baseui.util.TextUrlUtils;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.qrcodeui.R;
import com.melmetec.qrcodeui.config.QrCodeConstants;
import com.melmetec.qrcodeui.util.QrCodeBitmapUtils;
import com.melmetec.qrcodeui.util.QrcodeScanActionUtils;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.qrcode.camera.CameraManager;
import com.melmetec.tchat.qrcode.constants.QRCodeConstants;
import com.melmetec.tchat.qrcode.decode.CaptureActivityHandler;
import com.melmetec.tchat.qrcode.decode.InactivityTimer;
import com.melmetec.tchat.qrcode.uiinterface.IQRCodeUIModel;
import com.melmetec.tchat.ui.utils.BitmapUtils;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.util.BaseActivityTools;
import com.melmetec.util.SchemeManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 描述：二维码扫描activity
 */
public class QuickResponseCodeScanActivity extends TchatBaseActivity implements SurfaceHolder.Callback, IQRCodeUIModel, View.OnTouchListener, EasyPermissions.PermissionCallbacks {
    public static final String TAG = "QuickResponseCodeScanActivity";
    /**
     * Broadcast action registered in setReceiveActions; when it arrives, doRestart stops the scan
     * line and shows the not-supported tip.
     */
    public static final String QRCODE_NOT_SUPPORT = "qrcode_not_support";
    /**
     * Beep volume for both channels, on MediaPlayer's 0 to 1 scale.
     */
    private static final float BEEP_VOLUME = 0.50f;
    /**
     * Vibration length in milliseconds after a successful decode.
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Static, so it is shared by every instance of this activity. It is set when the scan line is
     * stopped, and onTouch restarts the line only while it is true.
     */
    private static boolean stopAnimation = false;
    /**
     * Written as the scan line view's tag by reprepareScanLineAnimation.
     */
    private static final String UP = "UP";
    private static final String DOWN = "DOWN";
    protected TextView scanFinishTip;
    protected InactivityTimer inactivityTimer;
    protected TextView scanCaputreBtn;
    protected TextView scanCaputreResult;
    protected ImageView mQrLineView;
    protected ImageView captureScanLogo;
    private TitleBar mTitleBar;
    /**
     * x, y, cropWidth and cropHeight hold the crop rectangle in camera-resolution units;
     * initCamera fills them and the decoder reads them through getXPoint, getYPoint,
     * getCropAreaWidth and getCropAreaHeight.
     */
    private int x = 0;
    private int y = 0;
    private int cropWidth = 0;
    private int cropHeight = 0;
    private RelativeLayout mContainer = null;
    private RelativeLayout mCropLayout = null;
    /**
     * Reported through isNeedSaveQRCodePic; initCamera resets it to false each time the camera
     * opens.
     */
    private boolean isNeedCapture = false;
    /**
     * True between surfaceCreated and surfaceDestroyed; doResume uses it to choose between opening
     * the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * True means the next flash tap turns the light on; light() flips it on every call.
     */
    private boolean flashOpenFlag = true;
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Created by initCamera once the driver is open and nulled by closeHandlerAndDriver, so
     * callers check it for null before sending messages.
     */
    private CaptureActivityHandler handler;
    private ImageButton flashSwitchBtn;
    /**
     * Last decoded text, stored by handleDecode.
     */
    private String deCodeUrl = "";
    private TextView scanRestartTip;
    private MediaPlayer mediaPlayer;
    private TranslateAnimation scanLinerAnimation;
    private SurfaceView surfaceView;
    /**
     * Guards all camera work. It is set in onCreate when the permission is already held, or later
     * in onPermissionsGranted.
     */
    private boolean hasCameraPermission = false;
    private String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    /**
     * Request code matched in onPermissionsGranted.
     */
    private int cameraCode = 1002;
    /**
     * Marker that handleDecode searches for in decoded text to detect a login code.
     */
    private String loginKey = "loginQRCode";
    //判断闪光灯是否开启
    private boolean flashLigthBtnOn = false;

    /**
     * Shuts down the capture handler before turning off the light and closing the driver. The
     * handler is nulled so that the next initCamera builds a new one. Without camera permission
     * nothing was opened, so the method does nothing.
     */
    private void closeHandlerAndDriver() {
        if (hasCameraPermission) {
            if (handler != null) {
                handler.quitSynchronously();
                handler = null;
            }
            CameraManager cameraManager = CameraManager.get();
            if (cameraManager != null) {
                cameraManager.offLight();
                cameraManager.closeDriver();
            }
            if (null != scanLinerAnimation) {
                scanLinerAnimation.cancel();
            }
        }
    }

    /**
     * Inflates the layout, finds the views and wires the buttons and broadcasts. hasSurface starts
     * false, so doResume waits for surfaceCreated. Called from onCreate and again from
     * onPermissionsGranted.
     */
    private void doCreate() {
        setContentView(R.layout.activity_qr_scan);
        findView();
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        prepareFlashSwitchBtnAndBackBtn();
        setReceiveActions();
    }

    /**
     * Stops the scan line and sets the tips according to a code: -1 hides both tips, -2 hides only
     * the finish tip and leaves the restart tip shown, and any other value is used as a string
     * resource id for the finish tip. Setting stopAnimation makes the next touch on the preview
     * call reprepareScanLineAnimation.
     */
    private void doRestart(int restartTipId) {
        stopAnimation = true;
        mQrLineView.clearAnimation();
        scanRestartTip.setVisibility(View.VISIBLE);
        mQrLineView.setBackgroundResource(R.drawable.scan_line);
        if (restartTipId == -1) {
            scanRestartTip.setVisibility(View.GONE);
            scanFinishTip.setVisibility(View.GONE);
        } else if (restartTipId == -2) {
            scanFinishTip.setVisibility(View.GONE);
        } else {
            scanFinishTip.setText(restartTipId);
        }
    }

    /**
     * Runs on each resume once permission is held. CameraManager.init must come before initCamera,
     * which relies on CameraManager.get(). If the surface already exists the camera opens here;
     * otherwise this activity registers as the holder callback and surfaceCreated opens it.
     */
    private void doResume() {
        CameraManager.init(getApplication());
        prepareScanLine();
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        surfaceView.setOnTouchListener(this);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push-buffer type for the camera preview surface; newer platform versions ignore this
            // setting.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep plays only in normal ringer mode. In silent or vibrate mode playBeep is cleared
        // before initBeepSound, so no player is built.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        // Vibration stays on whatever the ringer mode is.
        vibrate = true;
    }

    /**
     * Looks up every view used later and styles the title bar. It must run before
     * prepareFlashSwitchBtnAndBackBtn, which attaches listeners to flashSwitchBtn and mTitleBar.
     */
    private void findView() {
        //查找控件
        mTitleBar = findViewById(R.id.myTitleBar);
        //设置标题，设置标题背景
        mTitleBar.setCenterViewHidden();
        mTitleBar.showBack();
        mTitleBar.setTitle(getString(R.string.qrcode_scan));
        mTitleBar.getTitleTextView().setTextColor(getResources().getColor(R.color.sscolor_a_5_6));
        mTitleBar.setTitleColor(getResources().getColor(R.color.sscolor_a_5_6));
        // The right-hand title text opens the album picker; its listener is set in
        // prepareFlashSwitchBtnAndBackBtn.
        mTitleBar.showAndSetRightText(getString(R.string.qrcode_pick_from_album));
        mTitleBar.setRightTextColor(getResources().getColor(R.color.sscolor_a_5_6));
        mTitleBar.setTitleBg(R.drawable.scan_mask);
        mTitleBar.setArcVisibility(false);
        mTitleBar.setBackImgRes(R.drawable.btn_nav_wback_nor);
        // Light status bar text, drawn over the scan mask background set just above.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        mContainer = (RelativeLayout) findViewById(R.id.capture_containter);
        mCropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);
        scanFinishTip = (TextView) findViewById(R.id.scanfinish_tip);
        scanRestartTip = (TextView) findViewById(R.id.qrcode_scan_restart_tip);
        scanCaputreBtn = (TextView) findViewById(R.id.qrcode_scan_capture);
        scanCaputreResult = (TextView) findViewById(R.id.qrcode_scan_result);
        mQrLineView = (ImageView) findViewById(R.id.capture_scan_line);
        captureScanLogo = (ImageView) findViewById(R.id.capture_scan_logo);
        flashSwitchBtn = (ImageButton) findViewById(R.id.qrcode_flashbtn);
    }

    /**
     * Builds the beep player once and skips the work when playBeep is false or a player already
     * exists. The sound is read from a raw resource by its offset and length inside the package,
     * and the descriptor is closed after setDataSource. On IOException the player is dropped, so
     * playBeepSoundAndVibrate only vibrates.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // Volume keys then control the music stream, the same stream the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // Opening can throw; both catch blocks below return before a handler is created, so no
            // decoding starts.
            CameraManager.get().openDriver(surfaceHolder, DensityUtil.getScreenRate(this));
            Point point = CameraManager.get().getCameraResolution();
            int Y = point.y;
            int X = point.x;
            // The resolution's y is scaled against container width and its x against container
            // height. Example: resolution 1920x1080, container 1080x1920, crop frame left 180, top
            // 480, 720x720 gives mLeft 180, mTop 480, mWidth 720, cWidth 720.
            int mLeft = mCropLayout.getLeft() * Y / mContainer.getWidth();
            int mTop = mCropLayout.getTop() * X / mContainer.getHeight();
            int mWidth = mCropLayout.getWidth() * Y / mContainer.getWidth();
            int cWidth = mCropLayout.getHeight() * X / mContainer.getHeight();
            // Offsets are halved, while width and height get the full offset added. With the
            // example above this gives x 90, y 240, cropWidth 900, cropHeight 1200.
            setX((mLeft / 2));
            setY((mTop / 2));
            setCropWidth(mWidth + mLeft);
            setCropHeight(cWidth + mTop);
            setNeedCapture(false);
            // An existing handler is kept, because surfaceChanged calls this again after
            // surfaceCreated has already run it.
            if (handler == null) {
                handler = new CaptureActivityHandler(this);
            }
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
    }

    private void openWithMyWebviewBrowser(final String qrCodeUrl) {
        try {
            if (TextUtils.isEmpty(qrCodeUrl)) {
                return;
            }
            String linkParameter = SCPSystemUtil.getProductConfig("App_LinkParameter");
            if (!TextUtils.isEmpty(linkParameter)) {
                //获取链接白名单参数
                String links[] = linkParameter.split(",");
                boolean isParameter = false;
                String host = Uri.parse(qrCodeUrl.startsWith("www.") ? "http://" + qrCodeUrl : qrCodeUrl).getHost();
                if (host != null && null != links && links.length > 0) {
                    for (int i = 0; i < links.length; i++) {
                        // Substring match: the fragment example.com also accepts hosts such as
                        // a.example.com or example.com.cn.
                        if (host.contains(links[i])) {
                            isParameter = true;
                            break;
                        }
                    }
                }
                //判断链接字符串为url链接的参数
                boolean isLink = qrCodeUrl.startsWith("http")
                        || qrCodeUrl.startsWith("https")
                        || qrCodeUrl.startsWith("www.");
                //过滤掉非http,https,www开头链接和非白名单链接
                if (isLink) {
                    if (isParameter) {
                        TextUrlUtils.openWeb(QuickResponseCodeScanActivity.this, qrCodeUrl);
                        finish();
                    } else {
                        final CommonDialog dlg = new CommonDialog(this);
                        dlg.setMessage(getResources().getString(R.string.link_tips));
                        dlg.setOnKeyListener(dlg.keylistener);
                        dlg.setPositiveBtColor(ContextCompat.getColor(QuickResponseCodeScanActivity.this, com.melmetec.contactui.R.color.a_1));
                        // Confirming opens the link anyway and cancelling only closes the scanner;
                        // both buttons finish the activity.
                        dlg.setPositiveButton(com.melmetec.contactui.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dlg.dismiss();
                                TextUrlUtils.openWeb(QuickResponseCodeScanActivity.this, qrCodeUrl);
                                finish();
                            }
                        });
                        dlg.setNegativeButton(com.melmetec.contactui.R.string.tchat_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dlg.dismiss();
                                finish();
                            }
                        });
                        dlg.show();
                    }
                } else if (qrCodeUrl.startsWith("localaction")) {
                    SchemeManager.getInstance().openDeepLink(qrCodeUrl);
                    finish();
                } else {
                    QrcodeScanActionUtils.showRqContent(QuickResponseCodeScanActivity.this, qrCodeUrl);
                }
            } else {
                TextUrlUtils.openWeb(QuickResponseCodeScanActivity.this, qrCodeUrl);
                finish();
            }
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
            doRestart(-1);
            QrcodeScanActionUtils.showRqContent(QuickResponseCodeScanActivity.this, qrCodeUrl);
        }
    }

    /**
     * Decodes album images whose paths arrive under bundle_key in the broadcast extras. Each path
     * is downsampled to a bitmap, tried as a QR code and then as a bar code. A hit goes through
     * handleDecode like a camera result, and a miss shows a toast. Paths whose bitmap fails to
     * load are skipped with only a log entry, and several paths can each reach handleDecode.
     */
    private void parQrCodeImg(Intent intent) {
        // Precondition: the broadcast carries extras; getExtras returns null when it has none.
        Bundle bundle = intent.getExtras();
        ArrayList<String> srcs = bundle.getStringArrayList("bundle_key");
        if (srcs != null && srcs.size() > 0) {
            for (String src : srcs) {
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapUtils.revitionImageSize(src);
                } catch (IOException e) {
                    PLog.e(TAG, e.toString());
                }
                if (bitmap == null) {
                    continue;
                }
                String decodeResut = QrCodeBitmapUtils.getQrCodeBitmap(bitmap);
                if (TextUtils.isEmpty(decodeResut)) {
                    decodeResut = QrCodeBitmapUtils.getBarCodeBitmap(QuickResponseCodeScanActivity.this, bitmap, src);
                }
                if (!TextUtils.isEmpty(decodeResut)) {
                    handleDecode(decodeResut);
                } else {
                    toast(R.string.qrcode_not_support_analysis);
                }
            }
        }
    }

    /**
     * Builds the scan line animation. The line moves from the top of its parent to one full parent
     * height down (RELATIVE_TO_PARENT 0 to 1) in 1.5 seconds at constant speed, then jumps back to
     * the top and repeats forever. reprepareScanLineAnimation reuses this same object after the
     * line has been cleared.
     */
    private void prepareScanLine() {
        mQrLineView.setBackgroundResource(R.drawable.scan_line);
        scanLinerAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 1f);
        scanLinerAnimation.setDuration(1500);
        scanLinerAnimation.setRepeatCount(Animation.INFINITE);
        scanLinerAnimation.setRepeatMode(Animation.RESTART);
        scanLinerAnimation.setInterpolator(new LinearInterpolator());
        scanLinerAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        mQrLineView.setAnimation(scanLinerAnimation);
        mQrLineView.startAnimation(scanLinerAnimation);
    }

    /**
     * Resumes a paused scan: hides both tips, clears stopAnimation, restarts the line and asks the
     * handler to restart the preview so decoding runs again. Reached from a touch on the preview
     * while stopped and from the PC-login-finished broadcast.
     */
    private void reprepareScanLineAnimation() {
        scanFinishTip.setVisibility(View.GONE);
        scanRestartTip.setVisibility(View.GONE);
        stopAnimation = false;
        mQrLineView.setTag(UP);
        mQrLineView.startAnimation(scanLinerAnimation);
        if (handler != null) {
            handler.sendEmptyMessage(QRCodeConstants.RESTART_PREVIEW);
        }
    }

    /**
     * Registers the actions that handleBroadcastReceiver dispatches on. Two of them are numeric
     * codes, which are compared after the action string is parsed as an integer.
     */
    private void setReceiveActions() {
        addReceiveAction(QrCodeConstants.ACTION_PUSH_DELETE_COMPANY);
        // 筛选加入不存在讨论组通知
        addReceiveAction("com.melmetec.thcat.qrcode_cannot_join_company.broadcast");
        addReceiveAction(268441102);
        addReceiveAction("sdk_status_chanage");
        addReceiveAction(268441602);
        //筛选PC登录成功通知
        addReceiveAction("com.melmetec.thcat.qrcode_finish_pc_login.broadcast");
        addReceiveAction(QRCODE_NOT_SUPPORT);
        addReceiveAction("com.melmetec.tchat.return.image.path.broadCast");
    }

    /**
     * Lets the decoding side close the scanner.
     */
    @Override
    public void finishUIModel() {
        finish();
    }

    /**
     * Null before the camera opens and after closeHandlerAndDriver.
     */
    public Handler getCaptureHandler() {
        return handler;
    }

    /**
     * 裁剪框的高度。
     */
    @Override
    public int getCropAreaHeight() {
        return getCropHeight();
    }

    /**
     * 裁剪框的宽度。
     */
    @Override
    public int getCropAreaWidth() {
        return getCropWidth();
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    @Override
    public Handler getQRCodeHandler() {
        return getCaptureHandler();
    }

    public int getX() {
        return x;
    }

    /**
     * Crop left offset for the decoder, as computed in initCamera.
     */
    @Override
    public int getXPoint() {
        return getX();
    }

    public int getY() {
        return y;
    }

    @Override
    public int getYPoint() {
        return getY();
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        super.handleBroadcastReceiver(context, intent);
        if (null == intent) {
            return;
        }
        // Only the 268441602 branch uses this value; there, anything other than "0", including a
        // missing value, stops the line and hides the finish tip.
        String result = intent.getStringExtra("WI_MSG_RET");
        String action = intent.getAction();
        if ("com.melmetec.tchat.return.image.path.broadCast".equals(action)) {
            parQrCodeImg(intent);
        } else if (QrCodeConstants.ACTION_PUSH_DELETE_COMPANY.equals(action)) {
            closeHandlerAndDriver();
            finish();
        } else if (QRCODE_NOT_SUPPORT.equals(action)) {
            doRestart(R.string.qrcode_not_support);
        } else if (268441102 == StringUtil.parseInt(action)) {
            String flag = intent.getStringExtra("flag_disgroup_ret");
            // Any flag other than "0", including a missing one, shows a toast and closes the
            // scanner.
            if (!"0".equals(flag)) {
                ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.discuss_not_exit));
                finish();
            }
        } else if ("sdk_status_chanage".equals(action)) {
            int sdkStatus = intent.getIntExtra("sdk_status_code", 0);
            // Only status 5 is acted on; a missing extra defaults to 0 and is ignored. The camera
            // is released and stopAnimation is set, so a later touch restarts the line.
            if (5 == sdkStatus) {
                closeHandlerAndDriver();
                stopAnimation = true;
                mQrLineView.clearAnimation();
                mQrLineView.setBackgroundResource(R.drawable.scan_line);
            }
        } else if (268441602 == StringUtil.parseInt(action)) {
            if (!"0".equals(result)) {
                doRestart(-2);
            }
        } else if ("com.melmetec.thcat.qrcode_cannot_join_company.broadcast".equals(action)) {
            doRestart(R.string.qrcode_join_disgourp_failed);
        } else if ("com.melmetec.thcat.qrcode_finish_pc_login.broadcast".equals(action)) {
            // scanFinishTip stays null when onCreate returned before doCreate.
            if (scanFinishTip != null) {
                reprepareScanLineAnimation();
            }
        }
    }

    /**
     * Receives every decoded string, both from the camera through handleDecodeResult and from
     * album images. It records the text, resets the inactivity timer, beeps and vibrates, shows
     * the finish tip and then picks a route. qrCodeKey= is tested before loginKey, so text
     * containing both takes the first branch.
     */
    public void handleDecode(String result) {
        deCodeUrl = result;
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        scanFinishTip.setText(R.string.qrcode_scanfinish_tip);
        scanFinishTip.setVisibility(View.VISIBLE);
        Intent i = new Intent("com.melmetec.thcat.qrcode_scan_success.broadcast");
        if (result.contains("qrCodeKey=")) {
            // Everything after the 10 characters of qrCodeKey= is broadcast for checking. Example:
            // a?qrCodeKey=abc gives abc.
            result = result.substring(result.indexOf("qrCodeKey=") + 10, result.length());
            i.putExtra("qrcode_check_str", result);
            sendLocalBroadcast(i);
        } else if (result.contains(loginKey)) {
            // One more character after loginKey is skipped, and the broadcast is marked as a
            // login. Example: x/loginQRCode=123 gives 123.
            result = result.substring(result.indexOf(loginKey) + loginKey.length() + 1, result.length());
            i.putExtra("qrcode_check_str", result);
            i.putExtra("qrcode_login", true);
            sendLocalBroadcast(i);
        } else {
            openWithMyWebviewBrowser(result);
        }
    }

    @Override
    public void handleDecodeResult(String result) {
        handleDecode(result);
    }

    /**
     * Hides the finish tip and restarts the preview when a handler exists. Unlike
     * reprepareScanLineAnimation, it leaves the scan line and stopAnimation as they are.
     */
    public void hideScanFinishTip() {
        scanFinishTip.setVisibility(View.GONE);
        if (handler != null) {
            handler.sendEmptyMessage(QRCodeConstants.RESTART_PREVIEW);
        }
    }

    public boolean isNeedCapture() {
        return isNeedCapture;
    }

    @Override
    public boolean isNeedSaveQRCodePic() {
        return isNeedCapture();
    }

    /**
     * 开关闪光灯。
     */
    protected void light() {
        // flashOpenFlag starts true, so the first call turns the light on and the second turns it
        // off.
        if (flashOpenFlag) {
            flashOpenFlag = false;
            /** 开闪光灯*/
            CameraManager.get().openLight();
        } else {
            flashOpenFlag = true;
            /** 关闪光灯*/
            CameraManager.get().offLight();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On failure nothing is built and hasCameraPermission stays false, so onResume, onPause
        // and closeHandlerAndDriver do no camera work.
        if (!checkInstallModelStatus()) {
            return;
        }
        // When this is false the screen is still built, but the camera waits for
        // onPermissionsGranted with cameraCode.
        if (PermissionUtils.checkPermissions(cameraPermissions, this, cameraCode)) {
            hasCameraPermission = true;
        }
        doCreate();
    }

    @Override
    protected void onDestroy() {
        // Each resource is checked or guarded because onCreate may have returned before creating
        // them.
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        closeHandlerAndDriver();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Releasing the camera here pairs with doResume, which reopens it on every resume.
        if (hasCameraPermission) {
            closeHandlerAndDriver();
        }
        super.onPause();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Shows one dialog per denied permission, each with the tip text looked up for that
        // permission.
        for (String perm : perms) {
            String permissionText = PermissionUtils.getPermissionTip(this, perm);
            PermissionUtils.showPermissionDialog(this, permissionText);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Builds the screen again and starts the camera at once, instead of waiting for the next
        // onResume.
        if (requestCode == cameraCode) {
            hasCameraPermission = true;
            doCreate();
            doResume();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Passes the results to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasCameraPermission) {
            doResume();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the preview resumes a stopped scan and requests autofocus; returning true
        // consumes the event.
        if (stopAnimation) {
            reprepareScanLineAnimation();
        }
        CameraManager.get().requestAutoFocus(handler, 1);
        return true;
    }

    protected void playBeepSoundAndVibrate() {
        // The beep is skipped when the ringer was not normal or the player failed to prepare;
        // vibration still runs.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * 为扫码页面的二个按钮(返回按钮和闪光灯按钮)添加事件
     */
    protected void prepareFlashSwitchBtnAndBackBtn() {
        flashSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // light() tracks the camera light and flashLigthBtnOn tracks the button's selected
                // look; both start off and flip on each tap.
                light();
                flashLigthBtnOn = !flashLigthBtnOn;
                flashSwitchBtn.setSelected(flashLigthBtnOn);
            }
        });
        mTitleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the camera before finishing, as onPause does.
                closeHandlerAndDriver();
                finish();
            }
        });
        //从相册选择图片
        mTitleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the photo grid for picking images. The chosen paths come back in the
                // return-image-path broadcast, which parQrCodeImg decodes.
                Intent it = new Intent();
                BaseActivityTools.setDesIntent(BaseApp.getContext(), "IntentAction_PhotoGridViewActivity", it);
                it.putExtra("goGallery", true);
                it.putExtra("goCatOut", true);
                it.putExtra("isReturn", true);
                startActivity(it);
            }
        });
    }

    /**
     * Set only by initCamera.
     */
    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public void setNeedCapture(boolean isNeedCapture) {
        this.isNeedCapture = isNeedCapture;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Each surface change runs initCamera again; the existing handler is kept.
        initCamera(holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // hasSurface stops a second open if the surface is created again before it is destroyed.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not released here; onPause does that.
        hasSurface = false;
    }

    /**
     * Rewinds after each beep so the next start() plays from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

}
