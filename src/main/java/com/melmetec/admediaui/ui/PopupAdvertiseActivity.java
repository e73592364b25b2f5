/*
 * Full-screen popup ad with a close button and a self-closing countdown. onCreate takes the first
 * entry returned by the ad component and checks that its image file exists. It then shows the
 * image at a fixed size with rounded corners and starts ticking via mHandler. While it is set up,
 * it pauses the splash countdown in AdvertiseActivity through a local broadcast, and it sends the
 * resume broadcast from onDestroy. The back key is ignored. The screen closes on timeout, on the
 * close button, on an image tap without a link, or after launching the web view for an image tap
 * with a link.
 */
package com.melmetec.admediaui.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.admediaui.R;
import com.melmetec.admediaui.config.MediaConstants;
import com.melmetec.baseui.helper.WeakReferenceHandler;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.DeviceUtils;
import com.melmetec.baseui.util.PermissionUtils;
import com.melmetec.tchat.admedia.ITAdMedia;
import com.melmetec.tchat.admedia.message.AdInfo;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.FileUtil;

import java.util.List;

/**
 * 弹窗-全屏广告
 */
public class PopupAdvertiseActivity extends TchatBaseActivity implements View.OnClickListener {
    public static final String TAG = "PopupAdvertiseActivity";
    /**
     * 当前界面窗口的显示时间
     */
    private int mShowTime = 5;
    private Handler mHandler;

    TextView mTimeCount;

    ImageView mAdvertisePicView;
    ImageView mCloseView;
    private String mPath;
    private String mUrl;

    /**
     * The handler is created in the constructor, so it exists before onCreate sends the first
     * tick.
     */
    public PopupAdvertiseActivity() {
        mHandler = new WeakReferenceHandler(this);
    }

    @Override
    public boolean needShowPopupAd() {
        return false;
    }

    @Override
    public boolean isOpenAnim() {
        return false;
    }

    @Override
    protected boolean needSelectCompany() {
        return false;
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Drops pending ticks and nulls the handler so no further countdown step is scheduled. The
     * null check makes repeated calls harmless. The zero transition suppresses the exit animation.
     */
    private void closeSelf() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void handleTchatMessage(Message msg, Object tObject) {
        if (mShowTime == 0) {
            closeSelf();
        } else {
            mShowTime--;
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // An image tap with a link reports the click and opens the web view. An image tap without
        // a link just closes the popup.
        if (viewId == R.id.advertise_pic) {
            if (!TextUtils.isEmpty(mUrl)) {
                try {
                    // 打点
                    reportAction2Logbeat("click", mUrl,
                            "ad-tcgg-01", "\u5f39\u7a97\u5e7f\u544a",
                            "tcgg", null);

                    // 跳转到WebView的界面
                    Class<?> webViewClass = Class.forName(MediaConstants.CLASS_WEBVIEWBROWSERACTIVITYFORAD);
                    if (webViewClass != null) {
                        Intent intent = new Intent();
                        intent.setClass(PopupAdvertiseActivity.this, webViewClass);
                        intent.putExtra(MediaConstants.HOSTURL_KEY, mUrl);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // The web view slides in from the right while this screen finishes.
                        overridePendingTransition(com.melmetec.sinosunuilib.R.anim.push_right_in, 0);
                        finish();
                    }
                } catch (ClassNotFoundException e) {
                    PLog.e(TAG, e.toString());
                }
            } else {
                closeSelf();
            }
        } else if (viewId == R.id.close) {
            closeSelf();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared first, before any early exit, so it happens even when the screen finishes
        // immediately.
        ConfigData.setShowPopupAd(false);
        if (!PermissionUtils.checkStoragePermission(this)) {
            finish();
            return;
        }
        // 获取广告图片
        ITBusiness iadMedia = Base.getComponent("com.melmetec.tchat.admedia.AdMedia");
        if (!(iadMedia instanceof ITAdMedia)) {
            finish();
            return;
        }
        // 这里只取首图
        List<AdInfo> adInfos = ((ITAdMedia) iadMedia).getAdvertisement(7, 0);
        if (adInfos == null || adInfos.isEmpty()) {
            finish();
            return;
        }
        AdInfo adInfo = adInfos.get(0);
        mPath = adInfo.getImgPath();
        if (!FileUtil.exited(mPath)) {
            finish();
            return;
        }
        // The link may be empty, which makes an image tap act like the close button.
        mUrl = adInfo.getLinkUrl();

        setContentView(R.layout.popup_advertise);

        mAdvertisePicView = (ImageView) findViewById(R.id.advertise_pic);
        mCloseView = (ImageView) findViewById(R.id.close);
        mTimeCount = (TextView) findViewById(R.id.time_count);
        mTimeCount.setVisibility(View.GONE);

        // 设置监听
        mAdvertisePicView.setOnClickListener(this);
        mCloseView.setOnClickListener(this);

        // The corner radius comes from an integer resource, and the image is decoded at the
        // popup's fixed width and height dimensions.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(getResources().getInteger
                (R.integer.rounded_rectangle_radius))).override(getResources().getDimensionPixelSize(R.dimen.popup_advertise_width),
                getResources().getDimensionPixelSize(R.dimen.popup_advertise_height));

        //加载广告图片
        Glide.with(getApplicationContext())
                .load(mPath)
                .apply(options)
                .into(mAdvertisePicView);
        // Starts the countdown with an immediate first message.
        mHandler.sendEmptyMessage(0);
        // 暂停启动页计时
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MediaConstants.INTENT_ACTION_PAUSE_ADVERTISE_TIMER));

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(DeviceUtils.getAppNavigationBarColor());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 恢复启动页计时
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MediaConstants.INTENT_ACTION_RESUME_ADVERTISE_TIMER));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
