/*
 * Turns headset jack broadcasts into app broadcasts and prepares the music stream for output. The
 * constructor gets the AudioManager and registers an AudioReceiver. The receiver keeps the static
 * mIsConnect flag in step with the jack and sends action "30" on plug-in and "31" on removal.
 * setAudio sets the volume, calls Utils to route audio to the headphone and requests focus.
 * unregisterReceiver undoes the constructor's registration and clears the shared flags.
 */
package com.melmetec.yqt.startup.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.melmetec.yqt.startup.driver.util.Utils;

public class DeviceConnect {

    public static final String TAG_LOG = "DeviceConnect";

    private Context mContext = null;

    /**
     * 是否已插上线
     */
    public static boolean mIsConnect = false;

    /**
     * TF卡1是否已插入
     */
    public static boolean mIsTF1Connect = false;
    /**
     * TF卡2是否已插入
     */
    public static boolean mIsTF2Connect = false;

    public static boolean isReset = false;

    private AudioReceiver mAudioReceiver;

    public AudioManager mAudioManager = null;


    public DeviceConnect(Context context) {

        mContext = context;

        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        registerReceiver();
    }

    public void setAudio() {

        setMaxVolume();
        Utils.setAudioDeviceToHeadPhone();


        // No focus listener is passed, so later focus changes are not reported here; the result is
        // only logged.
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)) {
            Utils.printLog(TAG_LOG, "获得音频焦点成功");
        } else {
            Utils.printLog(TAG_LOG, "获得音频焦点失败");
        }
    }

    public void setMaxVolume() {
        if (mAudioManager == null) {
            return;
        }

        // This is 80% of the stream maximum, rounded down: a maximum of 15 gives 15 * 800 / 1000 =
        // 12.
        int streamSetVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 800 / 1000;
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamSetVolume, 0);
    }

    public void unregisterReceiver() {
        mIsConnect = false;
        DeviceConnect.isReset = false;
        Utils.printLog("DeviceConnect", "unregisterReceiver--->");
        // The platform throws if this receiver is not registered, so call this once per instance.
        mContext.unregisterReceiver(mAudioReceiver);
    }


    private void registerReceiver() {
        mAudioReceiver = new AudioReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);

        mContext.registerReceiver(mAudioReceiver, filter);
        Utils.printLog("DeviceConnect", "registerReceiver--->");
    }

    public class AudioReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 如果相等的话就说明有安全设备连接上
            if (intent.hasExtra("state")) {
                // State 1 broadcasts "30" on every plug event. State 0 broadcasts "31" only after
                // a recorded connection, so repeated unplug events send nothing. Other states are
                // ignored.
                if (intent.getIntExtra("state", 0) == 1) {
                    DeviceConnect.mIsConnect = true;
                    sendBroadcast("30");
                    Utils.printLog("DeviceConnect", "sendBroadcast--->");
                } else if (intent.getIntExtra("state", 0) == 0 && DeviceConnect.mIsConnect) {
                    DeviceConnect.mIsConnect = false;
                    sendBroadcast("31");
                }
            }
        }
    }

    private void sendBroadcast(String action) {
        if (mContext != null) {

            Intent intent = new Intent();
            intent.setAction(action);
            mContext.sendBroadcast(intent);
        }

    }
}
