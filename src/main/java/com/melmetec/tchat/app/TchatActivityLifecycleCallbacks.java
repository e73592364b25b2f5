/*
 * Watches activity starts and stops to tell when the whole app moves between foreground and
 * background, using count as the number of started but not yet stopped activities. The first
 * 0-to-1 start launches a background service. Later 0-to-1 starts report the app start, broadcast
 * the time spent in the background, and re-arm the welcome and popup ads when that time reaches
 * the configured interval. Every start then tries the screen protect, the welcome ad and the popup
 * ad, in that order. The last stop reports the app end, sets the background flags and broadcasts
 * the switch, while activities whose local class name equals MPAAS_H5 are also kept on the
 * activity stack with a keyboard helper.
 */
package com.melmetec.tchat.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.helper.UserComponentInterface;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.log.ReportManager;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.TRobotContact;
import com.melmetec.tchat.util.SoftHideKeyBoardUtil;
import com.melmetec.ui.ParentActivity;
import com.melmetec.util.BaseActivityTools;

public class TchatActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "LifecycleCallbacks";

    /**
     * Matched by isMpaasH5Activity against Activity.getLocalClassName().
     */
    public final static String MPAAS_H5 = "com.alipay.mobile.nebulacore.ui.H5Activity";

    /**
     * Seeded by the constructor, raised in onActivityStarted and lowered in onActivityStopped; a
     * start that finds it at 0 is a return to the foreground, and a stop that brings it to 0 is a
     * move to the background.
     */
    private int count = 0;  // 记录正常显示的Activity的个数
    private boolean bFirstEntry = true;   // 首次进入
    private long intervalTime = 0l;      // 应用在后台的时间
    /**
     * Set when the last activity stops and read on the next 0-to-1 start to compute intervalTime.
     */
    private long switch2BackTime = 0l;  //应用切换到后台时的系统时间
    private long startBindSDKTime = 0l;   //调用绑定SDK的时间
    /**
     * Milliseconds; a resume less than 2000 ms after the last activity-started broadcast sends
     * none.
     */
    private int delayTime = 2000; //绑定SDK的延时时间
    /**
     * A single helper is held, so it belongs to the most recently created matching activity.
     */
    private SoftHideKeyBoardUtil softHideKeyBoardUtil;


    public TchatActivityLifecycleCallbacks(int count) {

        this.count = count;

    }


    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {

        // The check and the push run 100 ms later on the global handler, after onActivityCreated
        // has returned.
        BaseApp.getGlobalHandler().postDelayed(new Runnable() {
            public void run() {
                if (isMpaasH5Activity(activity)) {
                    MyActivityManager.getActivityManager().pushActivity(activity);
                    softHideKeyBoardUtil = SoftHideKeyBoardUtil.assistActivity(activity);
                }
            }
        }, 100);
    }

    @Override
    public void onActivityStarted(Activity activity) {

        if (count == 0) {

            //非首次换切到前台
            if (!bFirstEntry) {

                // Passes true, since this branch is reached only when bFirstEntry is already
                // false.
                ReportManager.getInstance().reportAppStart(activity, !bFirstEntry);
            }


            if (bFirstEntry) {
                bFirstEntry = false;

                // Only the very first foreground entry starts the service; later entries broadcast
                // instead.
                startMstpService();

            } else {

                Intent intent = new Intent();
                intent.setAction("com.melmetec.thcat.switch2front.broadcast");
                // For example, a stop at 10,000 ms and a start at 25,000 ms give 15,000 ms; the
                // extra and the ad re-arm apply only when the difference is positive, and the
                // broadcast is sent either way.
                intervalTime = System.currentTimeMillis() - switch2BackTime;
                if (intervalTime > 0l) {
                    intent.putExtra("in_background_time", intervalTime);

                    if (intervalTime >= ConfigData.getAdvertiseInterval()){
                        ConfigData.setShowWelcomeAd(true);
                        ConfigData.setShowPopupAd(true);
                    }
                }

                LocalBroadcastManager.getInstance(AbstractBase.getContext()).sendBroadcast(intent);

            }
        }

        // The increment follows the transition check so that only the first of several starts sees
        // count at 0.
        ConfigData.setHasBackstage(false);
        count++;

        //before show any Advertisement or ScreenProtect, check if current Activity is allowed
        if(showScreenProtect(activity)){
            return;
        }

        if (ConfigData.isShowWelcomeAd()) {
            showWelcomeAdvertise(activity);
            return;
        }

        if (ConfigData.isShowPopupAd()) {
            showPopupAdvertise(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

        // After a send at time t, a resume at t+1,500 ms sends nothing and one at t+2,500 ms sends
        // again; since startBindSDKTime starts at 0, the first resume always sends.
        if (System.currentTimeMillis() - startBindSDKTime > delayTime) {
            Intent intent = new Intent();
            intent.setAction("com.melmetec.thcat.activitystarted.broadcast");

            LocalBroadcastManager.getInstance(AbstractBase.getContext()).sendBroadcast(intent);
            //调用绑定sdk的时间
            startBindSDKTime = System.currentTimeMillis();
        }
        if (isMpaasH5Activity(activity)) {
            if (softHideKeyBoardUtil != null) {
                softHideKeyBoardUtil.updateByResume();
            }
        }
        // Every resumed activity becomes the current one, not only the matching class.
        MyActivityManager.getActivityManager().setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

        count--;
        // Reaching 0 means no started activity remains, so the app is treated as in the
        // background.
        if (count == 0) {

            ReportManager.getInstance().reportAppEnd(activity);
            ConfigData.setHasBackstage(true);
            ConfigData.setHasPwdLogin(false);

            //切入到后台,重置机器人的可见状态
            IRobotContact cb = (TRobotContact) AbstractBase.getComponent("com.melmetec.tchat.robotplugin.TRobotContact");
            if (cb != null) {
                cb.resetRobotShowVerifyStatus();
            }

            //broadcast switch to background
            Intent intent = new Intent();
            intent.setAction("com.melmetec.thcat.switch2back.broadcast");
            LocalBroadcastManager.getInstance(AbstractBase.getContext()).sendBroadcast(intent);

            intervalTime = 0l;
            // Read by the next foreground start to compute the time spent in the background.
            switch2BackTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        if (isMpaasH5Activity(activity)) {
            MyActivityManager.getActivityManager().removeActivityFromStack(activity);
            if (softHideKeyBoardUtil != null) {
                softHideKeyBoardUtil.onDestroy();
                // Cleared so a later resume or destroy does not reach a helper already destroyed.
                softHideKeyBoardUtil = null;
            }
        }
    }

    private boolean isMpaasH5Activity(Activity activity) {
        // TextUtils.equals tolerates null on either side.
        return TextUtils.equals(activity.getLocalClassName(), MPAAS_H5);
    }

    /**
     * 显示弹窗广告
     */
    private void showPopupAdvertise(Activity activity) {
        ConfigData.setShowPopupAd(true);
        boolean showpopup = true;
        // Activities that are not a ParentActivity always get the popup broadcast; a
        // ParentActivity can decline it.
        if(activity instanceof ParentActivity) {
            showpopup = ((ParentActivity)activity).needShowPopupAd();
        }

        if (showpopup){
            Intent intent = new Intent("ShowPopupAdvertise");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }


    /**
     * show screen protect if necessary
     * @param activity
     * @return true when screenProtect is started or not allowed for this activity, otherwise false
     */
    private boolean showScreenProtect(Activity activity) {

        // A ParentActivity that declines the protect screen returns true here, which also skips
        // both ads in onActivityStarted.
        if(activity instanceof ParentActivity) {
            boolean needShowSP = ((ParentActivity)activity).needShowScreenProtect();
            if(!needShowSP){
                return true;
            }
        }

        //检查是否进入手势密码
        String gestureName = "com.melmetec.tchat.user.TUser";
        ComponentCallInterface component = BaseUi.getComponentByName(gestureName);
        if (component == null) {
            // Without the user component, or when gesture entry is off, false lets the ads go
            // ahead.
            return false;
        }
        UserComponentInterface userComponent = (UserComponentInterface) component;
        if (!userComponent.isIntoGesture()) {
            return false;
        }


        //启动防切屏
        boolean success = userComponent.startScreenProtect(activity, false);
        // Only a successful start returns true; a failed one falls through to false so the ads can
        // still show.
        if (success) {
            return true;
        }

        return false;
    }

    /**
     * 显示开机广告
     */
    private void showWelcomeAdvertise(Activity activity) {

        Class<?> advertiseActivityClass = BaseActivityTools.getActionClass(activity, "IntentAction_AdvertiseActivity");
        // With no class for the action, the welcome flag stays set and the ad is tried again on
        // the next start.
        if (advertiseActivityClass == null) {
            return;
        }

        // Cleared before starting, so the ad activity's own onActivityStarted does not open
        // another welcome ad.
        ConfigData.setShowWelcomeAd(false);
        activity.startActivity(new Intent(activity, advertiseActivityClass));
    }


    private void startMstpService() {

        try {
            Application context = AbstractBase.getRealApplication();
            Intent intent = new Intent("com.melmetec.mstpClient.service");
            // setPackage keeps the intent inside this app's own package.
            intent.setPackage(context.getPackageName());
            context.startService(intent);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }


}
