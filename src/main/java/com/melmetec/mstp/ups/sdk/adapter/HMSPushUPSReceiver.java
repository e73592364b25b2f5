/*
 * Turns HMS push callbacks into local broadcasts for the SDK. Each handler builds a Bundle whose
 * "notification type" entry names the event, then passes it to AndroidUtil.sendLocalBroadcast. For
 * messages, the "notification content" entry holds a serializable UPSTransmissionMessage or
 * UPSNotificationMessage. onToken also stores the token, which HMSPushUPSAdapter.getRegId reads
 * later.
 */
package com.melmetec.mstp.ups.sdk.adapter;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hms.support.api.push.PushReceiver;
import com.melmetec.mstp.push.sdk.util.AndroidUtil;
import com.melmetec.mstp.ups.sdk.UPSNotificationMessage;
import com.melmetec.mstp.ups.sdk.UPSTransmissionMessage;

import java.io.UnsupportedEncodingException;

public class HMSPushUPSReceiver extends PushReceiver {
    public static final java.lang.String ACTION_UPDATEUI = "action.updateUI";
    public static final String TAG = HMSPushUPSReceiver.class.getName();

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        String content = null;
        try {
            // The decoded string is used only for logging; if decoding fails it stays null and the
            // log shows "null".
            content = new String(msg, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "收到PUSH透传消息,消息内容为:" + content);
        Log.i(TAG, "收到PUSH透传消息,消息bundle内容为:" + bundle.toString());
        Toast.makeText(context, "onPushMsg", Toast.LENGTH_LONG).show();

        Bundle bundleTransmission = new Bundle();
        bundleTransmission.putString("notification type", "com.melmetec.ups.sdk.ACTION_TRANSMISSION_MESSAGE");
        UPSTransmissionMessage message = new UPSTransmissionMessage();
        // The raw bytes, not the decoded text, go into the payload, so listeners do their own
        // decoding.
        message.setPayload(msg);
        bundleTransmission.putSerializable("notification content", message);
        AndroidUtil.sendLocalBroadcast(context, bundleTransmission);

        return false;
    }


    /**
     * 保存收到的token并通过本地广播发出
     */
    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        String belongId = bundle.getString("belongId");
        Log.i(TAG, "belongId为:" + belongId);
        Log.i(TAG, "Token为:" + token);
        AndroidUtil.saveHuaWeiRegisterToken2SP(context, token);
        Bundle bundleToken = new Bundle();
        bundleToken.putString("notification type", "com.melmetec.ups.sdk.ACTION_RECEIVE_PUSH_TOKEN");
        // The token is stored under a key equal to the action name, the same key MiPushUPSReceiver
        // uses, so listeners read either channel's token the same way.
        bundleToken.putString("com.melmetec.ups.sdk.ACTION_RECEIVE_PUSH_TOKEN", token);
        AndroidUtil.sendLocalBroadcast(context, bundleToken);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Log.i("TAG", "Push连接状态为:" + pushState);
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event)
                || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // 0 is the default when the extra is missing, so no notification is cancelled in that
            // case.
            int notifyId = extras.getInt("pushNotifyId", 0);
            Log.i(TAG, "收到通知栏消息点击事件,notifyId:" + notifyId);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }

            Bundle bundleNoti = new Bundle();
            bundleNoti.putString("notification type", "com.melmetec.ups.sdk.ACTION_NOTIFICATION_MESSAGE_CLICKED");
            UPSNotificationMessage msg = new UPSNotificationMessage();
            // Only the "pushMsg" extra is carried here; the id, title and extras stay unset,
            // unlike in the Xiaomi click broadcast.
            msg.setContent(extras.getString("pushMsg"));
            bundleNoti.putSerializable("notification content", msg);
            AndroidUtil.sendLocalBroadcast(context, bundleNoti);
        }

        // super runs for every event, including the two handled above.
        super.onEvent(context, event, extras);
    }
}
