/*
 * Turns MiPush receiver callbacks into the same local broadcasts the HMS receiver sends.
 * Pass-through messages become UPSTransmissionMessage, notification arrival and click become
 * UPSNotificationMessage, and register results become a token broadcast. Each Bundle carries the
 * event name under "notification type" and either the message under "notification content" or the
 * token under the action-name key. Every Bundle is sent through AndroidUtil.sendLocalBroadcast.
 */
package com.melmetec.mstp.ups.sdk.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.melmetec.mstp.push.sdk.util.AndroidUtil;
import com.melmetec.mstp.ups.sdk.UPSNotificationMessage;
import com.melmetec.mstp.ups.sdk.UPSTransmissionMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 小米推送Receiver
 */
public class MiPushUPSReceiver extends PushMessageReceiver {

    private static final String TAG = MiPushUPSReceiver.class.getSimpleName();

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.v(TAG, "onReceivePassThroughMessage is called. " + message.toString());

        Bundle bundle = new Bundle();
        bundle.putString("notification type", "com.melmetec.ups.sdk.ACTION_TRANSMISSION_MESSAGE");
        UPSTransmissionMessage msg = new UPSTransmissionMessage();
        msg.setMsgID(message.getMessageId());
        // getBytes uses the platform default charset, which on Android is UTF-8.
        msg.setPayload(message.getContent().getBytes());
        msg.setExtras(message.getExtra());
        bundle.putSerializable("notification content", msg);
        AndroidUtil.sendLocalBroadcast(context, bundle);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.v(TAG, "onNotificationMessageClicked is called. " + message.toString());

        Bundle bundleNoti = new Bundle();
        bundleNoti.putString("notification type", "com.melmetec.ups.sdk.ACTION_NOTIFICATION_MESSAGE_CLICKED");
        UPSNotificationMessage msg = new UPSNotificationMessage();
        msg.setMsgID(message.getMessageId());
        // The notification's description becomes the content field, whereas pass-through messages
        // above use getContent.
        msg.setContent(message.getDescription());
        msg.setExtras(message.getExtra());
        msg.setTitle(message.getTitle());
        bundleNoti.putSerializable("notification content", msg);
        AndroidUtil.sendLocalBroadcast(context, bundleNoti);

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.v(TAG, "onNotificationMessageArrived is called. " + message.toString());

        Bundle bundle = new Bundle();
        // The arrival broadcast differs from the click broadcast only in its notification type; it
        // carries the same id, description, title and extras.
        bundle.putString("notification type", "com.melmetec.ups.sdk.ACTION_NOTIFICATION_MESSAGE_ARRIVED");
        UPSNotificationMessage msg = new UPSNotificationMessage();
        msg.setMsgID(message.getMessageId());
        msg.setContent(message.getDescription());
        msg.setTitle(message.getTitle());
        msg.setExtras(message.getExtra());
        bundle.putSerializable("notification content", msg);
        AndroidUtil.sendLocalBroadcast(context, bundle);
    }


    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        // This only logs, so command results reaching this method are not broadcast.
        Log.v(TAG, "onReceiveRegisterResult is called. " + message.toString());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.v(TAG, "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // cmdArg1 is null when there are no arguments, so even a successful register without
        // arguments broadcasts a null token.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String pushToken = null;
        String log = "";
        // A failed register command leaves pushToken null and records no reason; only commands other
        // than register record a reason.
        if ("register".equals(command)) {
            // A result code of 0 marks success; for example, command "register" with code 0 and
            // arguments ["abc"] gives pushToken "abc".
            if (message.getResultCode() == 0L) {
            	/*注册成功*/
                Log.v(TAG, "the  mRegester id is::" + cmdArg1);
                pushToken = cmdArg1;
            }
        } else {
            log = message.getReason();
        }

        // The token broadcast is sent for every result, including failures and other commands, and
        // in those cases the token value is null.
        Bundle bundleToken = new Bundle();
        bundleToken.putString("notification type", "com.melmetec.ups.sdk.ACTION_RECEIVE_PUSH_TOKEN");
        bundleToken.putString("com.melmetec.ups.sdk.ACTION_RECEIVE_PUSH_TOKEN", pushToken);
        AndroidUtil.sendLocalBroadcast(context, bundleToken);

    }

}
