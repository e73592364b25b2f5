/*
 * Connects the UI layer to the ad-media business component and shows the popup advertisement
 * dialog. The private constructor registers this object with BaseUi under the ad-media component
 * key. It also subscribes an AdReceiver to the local "ShowPopupAdvertise" broadcast, so popups can
 * only appear once getInstance has been called. When that broadcast arrives while the ConfigData
 * popup flag is set and the app process is in the foreground, showPopupAdDlg takes the first ad
 * from the component, builds a dialog on the current or main activity and hands it to
 * DialogManager. The remaining interface methods forward queries to the same component and return
 * its ad lists as JSON, or read the stored welcome-page data.
 */
package com.melmetec.admediaui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.admediaui.ad.AdExhibitionManager;
import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.AdMediaComponentInterface;
import com.melmetec.baseui.util.PermissionUtils;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.tchat.admedia.ITAdMedia;
import com.melmetec.tchat.admedia.message.AdInfo;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.dialog.BaseDialog;
import com.melmetec.tchat.base.dialog.DialogManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.business.define.ITLogsBase;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.List;

public class AdMediaUI implements AdMediaComponentInterface {

    protected final String TAG = AdMediaUI.class.getSimpleName();

    /**
     * Created on the first getInstance call, and creating it is what registers the component and
     * the broadcast receiver.
     */
    private static AdMediaUI instance = null;
    private String version = "3.2.4";//版本号
    /**
     * The most recently built popup dialog, kept so a new popup can dismiss the old one and
     * processDismiss can release its image.
     */
    private BaseDialog popAdDialog;
    /**
     * Cached ad-media component, filled on the first getAdMedia call; while the component is not
     * registered it stays null and is looked up again on each call.
     */
    private ITAdMedia mTAdMedia;
    /**
     * Filled only as a side effect of getWelcomePath, so getWelcomeUrl returns null until
     * getWelcomePath has run once.
     */
    private String welcomeUrl;

    public static AdMediaUI getInstance() {
        if (instance == null) {
            instance = new AdMediaUI();
        }
        return instance;
    }

    private AdMediaUI() {
        // Registered under the same key the ad-media business component uses, so callers find this
        // UI object by that key.
        BaseUi.putComponent("com.melmetec.tchat.admedia.AdMedia", this);

        //注册广播
        AdReceiver receiver = new AdReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ShowPopupAdvertise");//刷新弹窗广告
        // Registered against the application context, so the receiver is not bound to any
        // activity.
        LocalBroadcastManager.getInstance(Base.getRealApplication()).registerReceiver(receiver, intentFilter);

    }

    private class AdReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            // All three conditions must hold: the action matches, ConfigData marks a pending
            // popup, and the process is in the foreground; otherwise the broadcast is ignored and
            // the flag stays set.
            if ("ShowPopupAdvertise".equals(action) && ConfigData.isShowPopupAd()
                    && isAppOnForeground()) {
                showPopupAdDlg(context);
            }
        }
    }

    /**
     * TchatManager弹窗广告
     *
     * @param context
     */
    private void showPopupAdDlg(final Context context) {
        try {
            // An already showing popup is dismissed first so only one is on screen; any exception
            // from that is logged and the method carries on.
            if (isHasPopupAdDlgShow()) {
                popAdDialog.dismiss();
            }
        } catch (Exception e) {
            PLog.e(TAG, "showPopupAdDlg exception: " + e.toString());
        }
        // The pending flag is cleared before the permission, data and activity checks, so a popup
        // that fails any of them is not retried until the flag is set again.
        PLog.d(TAG, "showPopupAdDlg ");
        //清空标记位
        ConfigData.setShowPopupAd(false);
        //检查存储权限
        if (!PermissionUtils.checkStoragePermission(context)) {
            PLog.d(TAG, "showPopupAdDlg no permission");
            return;
        }
        // The component is fetched directly here rather than through getAdMedia; if it is missing
        // or not an ITAdMedia, nothing is shown.
        ITBusiness component = Base.getComponent("com.melmetec.tchat.admedia.AdMedia");
        if (component instanceof ITAdMedia) {
            ITAdMedia mITAdMedia = (ITAdMedia) component;

            // Only the first entry is used; a null or empty list means there is nothing to
            // show.
            List popAdInfos = mITAdMedia.getAdvertisement(7, 0);//获取广告对象
            if (popAdInfos == null || popAdInfos.isEmpty()) {
                return;
            }
            final AdInfo popAdInfo = (AdInfo) popAdInfos.get(0);
            String imgPath = popAdInfo.getImgPath();//获取广告图片路径
            // The image must already exist on local storage, because Glide below loads it from
            // this path.
            if (!FileUtil.exited(imgPath)) {//该路径的文件不存在不处理
                return;
            }
            final String mUrl = popAdInfo.getLinkUrl();
            //只显示第一张图片
            MyActivityManager activityManager = MyActivityManager.getActivityManager();
            Activity currentActivity = activityManager.currentActivity();
            if (currentActivity == null) {
                return;
            }
            // When the splash screen is current, the dialog is attached to the activity found by
            // the name "MainActivity" instead; if that lookup gives null, nothing is shown.
            String name = currentActivity.getClass().toString();
            if (name.contains("AdvertiseActivity")) {//如果当前是启动页 跳转到主页显示
                currentActivity = MyActivityManager.getActivityManager().getActivityByName("MainActivity");
            }
            if (currentActivity == null) {
                return;
            }

            // Back presses and outside touches do not cancel the dialog; the picture and the close
            // button get the listeners below.
            popAdDialog = new BaseDialog.Builder<>(currentActivity).setView(R.layout.dialog_popup_advertise)
                    .setDialogPosition(Gravity.CENTER)
                    .setDialogStyle(R.style.DefaultDialogStyle)
                    .setCancelable(false)
                    .cancelTouchOutside(false)
                    .addViewOnClick(R.id.advertise_pic, new BaseDialog.OnViewClickListener() {
                        @Override
                        public boolean onViewClick(View view) {
                            // When offline, a toast is shown and the click ends without reporting
                            // or opening the link.
                            if (!NetStatusUtil.isOnline(context)) {
                                ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.no_connection_service));
                                processDismiss();
                                return true;
                            }
                            if (!TextUtils.isEmpty(mUrl)) {
                                try {
                                    // The click is reported to the log component before the
                                    // browser activity is started.
                                    reportAction2Logbeat("click", mUrl, "ad-tcgg-01", "弹窗广告", "tcgg", null);
                                    String clazzName = "com.melmetec.tchats.WebViewBrowserActivityForAd";
                                    // The browser activity is resolved by name at runtime, so this
                                    // module needs no compile-time reference to it; if the class
                                    // is absent, the exception is logged and nothing opens.
                                    Class clazz = Class.forName(clazzName);
                                    if (null != clazz) {
                                        Intent intent = new Intent();
                                        intent.setClass(context, clazz);
                                        intent.putExtra("key_url", mUrl);
                                        // The context here is the one handed to the receiver,
                                        // which need not be an activity, and starting an activity
                                        // from a non-activity context requires NEW_TASK.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    }
                                } catch (ClassNotFoundException e) {
                                    PLog.e("VDialog", e.toString());
                                }
                            } else {
                                PLog.e("VDialog", "popup ad url is null");
                            }

                            // Cleanup is posted for both the link path and the no-link path, so
                            // the picture is released however the click ends.
                            processDismiss();
                            return true;
                        }
                    })
                    .addViewOnClick(R.id.close, new BaseDialog.OnViewClickListener() {
                        @Override
                        public boolean onViewClick(View view) {
                            processDismiss();
                            return true;
                        }
                    })
                    .build();
            ImageView imageView = popAdDialog.getDialogView().findViewById(R.id.advertise_pic);

            //设置圆角
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(context.getResources().getInteger(R.integer.rounded_rectangle_radius)))
                    .override(context.getResources().getDimensionPixelSize(R.dimen.popup_advertise_width), context.getResources().getDimensionPixelSize(R.dimen.popup_advertise_height));
            // Loading through the application context keeps the request off the activity
            // lifecycle; the image gets rounded corners and is resized to the popup width and
            // height resources.
            Glide.with(context.getApplicationContext()).load(imgPath).apply(options).into(imageView);

            // The dialog is passed to DialogManager with the argument 3 rather than shown
            // directly.
            DialogManager.getInstance().showDialog(popAdDialog, 3);
        }
    }

    /**
     * true 表示已经存在广告弹窗
     *
     * @return
     */
    private boolean isHasPopupAdDlgShow() {
        if (null != popAdDialog && popAdDialog.isShowing()) {
            return true;
        }
        return false;
    }

    private void processDismiss() {
        // Posting defers the check to a later turn of the global handler, after the click has been
        // handled, and the image is released only if the dialog is no longer showing by then.
        Base.getGlobalHandler().post(new Runnable() {
            @Override
            public void run() {
                //回收imageview的drawable
                if (null != popAdDialog && !popAdDialog.isShowing()) {
                    ImageView advertise_pic = (ImageView) popAdDialog.findView(R.id.advertise_pic);
                    if (null != advertise_pic) {
                        // Clearing the Glide request and dropping the drawable lets the bitmap be
                        // reclaimed.
                        Glide.with(Base.getContext()).clear(advertise_pic);
                        advertise_pic.setImageDrawable(null);
                    }
                }
            }
        });
    }

    /**
     * Scans the running processes for one whose name equals this package and whose importance is
     * IMPORTANCE_FOREGROUND; a null list counts as background, and other processes of the app do
     * not count.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) Base.getRealApplication().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = Base.getRealApplication().getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if ((appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports only when the logbeat switch is on and a LOGS component implementing ITLogsBase is
     * registered; otherwise it does nothing.
     */
    private void reportAction2Logbeat(String action, String content, String UId, String desc, String tplId, String hint) {
        if (SCPSystemUtil.getLogbeatSwitch()) {
            ITBusiness logbusiness = Base.getComponent("LOGS");
            if (logbusiness == null) {
                return;
            }

            if (logbusiness instanceof ITLogsBase) {
                ITLogsBase itLogsBase = (ITLogsBase) logbusiness;
                itLogsBase.notifyClientAction(action, content, UId, desc, tplId, hint);
            }
        }
    }

    @Override
    public void downloadAdvertisement() {
        // Only broadcasts a request; the download itself is done by whatever listens for this
        // action.
        LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(new Intent("admedia_download_advertisement"));
    }

    public ITAdMedia getAdMedia() {
        if (mTAdMedia == null) {
            mTAdMedia = (ITAdMedia) Base.getComponent("com.melmetec.tchat.admedia.AdMedia");
        }
        return mTAdMedia;
    }

    @Override
    public String getAdvertisement(int type) {
        ITAdMedia iTAdMedia = getAdMedia();
        if (iTAdMedia == null) {
            return "";
        }
        List adInfoList = iTAdMedia.getAdvertisement(3, type);
        return JsonTools.bean2Json(adInfoList);
    }

    @Override
    public String getFinanceAdvertisement(int type) {
        ITAdMedia iTAdMedia = getAdMedia();
        if (iTAdMedia == null) {
            return "";
        }
        List adInfoList = iTAdMedia.getAdvertisement(10, type);
        return JsonTools.bean2Json(adInfoList);
    }

    @Override
    public String getTchatAdvertisement(int type) {
        ITAdMedia iTAdMedia = getAdMedia();
        if (iTAdMedia == null) {
            return "";
        }
        List adInfoList = iTAdMedia.getAdvertisement(8, type);
        return JsonTools.bean2Json(adInfoList);
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void pageScroll(boolean isUp, ViewGroup viewGroup) {
        // Delegates to AdExhibitionManager, which expands the bubble when isUp is true and
        // collapses it otherwise.
        AdExhibitionManager.getInstance().expand(isUp, viewGroup);
    }

    @Override
    public String getWelcomePath() {
        // Both values come from the same preferences file: the link is cached in welcomeUrl and
        // the image path is returned, and missing keys give empty strings.
        SharedPreferences sp = Base.getContext().getSharedPreferences("sharepreference_admedia_welcome", Context.MODE_PRIVATE);
        welcomeUrl = sp.getString("sharepreference_admedia_welcome:welcomeUrl", "");
        return sp.getString("sharepreference_admedia_welcome:welcome", "");
    }

    @Override
    public String getWelcomeUrl() {
        // Returns the value cached by the last getWelcomePath call, or null if that method has not
        // run.
        return welcomeUrl;
    }
}
