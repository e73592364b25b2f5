/*
 * Registers with MiPush using the app id and key read from the manifest metadata, and maps the
 * SDK's silent-time setting onto MiPush accept hours. initialize looks up the metadata under this
 * package, then calls MiPushClient.registerPush when shouldInit allows it. The registration result
 * reaches MiPushUPSReceiver, while getRegId asks MiPushClient directly.
 */
package com.melmetec.mstp.ups.sdk.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.melmetec.mstp.ups.sdk.ChannelType;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class MiPushUPSAdapter extends UPSAdapter {

    private String appId;
    private String appKey;
    /**
     * These are the manifest metadata keys; AdapterFactory checks the same MI_PUSH_APP_ID key
     * before it creates this adapter.
     */
    public static final String MI_PUSH_APP_ID = "MI_PUSH_APP_ID";
    public static final String MI_PUSH_APP_KEY = "MI_PUSH_APP_KEY";
    private static final String TAG = MiPushUPSAdapter.class.getSimpleName();

    public MiPushUPSAdapter(Context context) {
        super(context);
        channelType = ChannelType.XIAOMI;

    }

    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = mContext.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return true;
    }

    @Override
    protected String getRegId() {
        return MiPushClient.getRegId(mContext);
    }

    @Override
    public String getVersion() {
        return "MiPush";
    }


    @Override
    public void initialize() {
        Bundle metaData;
        try {
            ApplicationInfo applicationInfo = mContext.getPackageManager().getApplicationInfo(mPackageName, PackageManager.GET_META_DATA);
            metaData = applicationInfo.metaData;
            // String.valueOf turns each metadata value into text, so numeric values written in the
            // manifest are accepted as well.
            appId = String.valueOf(metaData.get(MI_PUSH_APP_ID));
            appKey = String.valueOf(metaData.get(MI_PUSH_APP_KEY));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "can't find MI_PUSH_APP_ID or MI_PUSH_APP_KEY in AndroidManifest.xml");
        }

        if (shouldInit()) {
            Log.i(TAG, "registerPush");
            MiPushClient.registerPush(mContext, appId, appKey);
        } else {
            Log.i(TAG, "shouldInit fail");
        }
    }


    @Override
    public boolean setSilentTime(int startTime, int duration) {
        // MiPush is updated only when the base class accepts the values.
        boolean result = super.setSilentTime(startTime, duration);
        if (result) {
            // abs and modulo keep both hours within 0 to 23. For startTime 22 and duration 8,
            // begin is 22 and end is (22 + 8) % 24 = 6, so the window runs from 22:00 to 06:00.
            int begin = Math.abs(startTime) % 24;
            int end = (begin + Math.abs(duration)) % 24;
            // Minutes are fixed at 0 for both ends, and the last argument is passed as null.
            MiPushClient.setAcceptTime(mContext, begin, 0, end, 0, null);
        }
        return result;
    }
}
