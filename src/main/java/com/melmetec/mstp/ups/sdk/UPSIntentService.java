/*
 * Receives push events as Intents, pulls the event Bundle out of each one and routes it by its
 * type string to one of four abstract callbacks that a subclass implements. The routing reads two
 * bundle keys: the type, and either the token or the serialized message content. Events arrive one
 * at a time on the IntentService worker thread.
 */
package com.melmetec.mstp.ups.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * 推送事件的接收服务：UPSAdapter.startTask 把推送通道的事件包（Bundle）交给子类，
 * 按事件类型分发为 token、透传消息、通知到达、通知点击
 */
public abstract class UPSIntentService extends IntentService {

    private static final String TAG = UPSIntentService.class.getSimpleName();

    public static final String ACTION_INTENT_BUNDLE_KEY = "com.melmetec.ups.sdk.ACTION_INTENT_BUNDLE_KEY";
    public static final String ACTION_RECEIVE_PUSH_TOKEN = "com.melmetec.ups.sdk.ACTION_RECEIVE_PUSH_TOKEN";
    public static final String ACTION_TRANSMISSION_MESSAGE = "com.melmetec.ups.sdk.ACTION_TRANSMISSION_MESSAGE";
    public static final String ACTION_NOTIFICATION_MESSAGE_ARRIVED = "com.melmetec.ups.sdk.ACTION_NOTIFICATION_MESSAGE_ARRIVED";
    public static final String ACTION_NOTIFICATION_MESSAGE_CLICKED = "com.melmetec.ups.sdk.ACTION_NOTIFICATION_MESSAGE_CLICKED";

    public UPSIntentService(String name) {
        super(name);
    }

    /**
     * Returns quietly for a null intent and logs a missing bundle; an unknown or null type is
     * logged and then dropped, since equals on the constant never throws.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra(ACTION_INTENT_BUNDLE_KEY);
        if (bundle == null) {
            Log.e(TAG, "bundle null");
            return;
        }
        String type = bundle.getString("notification type");
        Log.i(TAG, "onHandleIntent type=" + type);
        if (ACTION_RECEIVE_PUSH_TOKEN.equals(type)) {
            // The token is stored under a key equal to the token action string itself.
            onReceivePushToken(this, bundle.getString(ACTION_RECEIVE_PUSH_TOKEN));
        } else if (ACTION_TRANSMISSION_MESSAGE.equals(type)) {
            // The content must be a UPSTransmissionMessage or the cast throws; a missing entry
            // reaches the callback as null.
            onTransmissionmessage(this, (UPSTransmissionMessage) bundle.getSerializable("notification content"));
        } else if (ACTION_NOTIFICATION_MESSAGE_ARRIVED.equals(type)) {
            // Arrived and clicked events share the same content key and both expect a
            // UPSNotificationMessage.
            onNotificationmessageArrived(this, (UPSNotificationMessage) bundle.getSerializable("notification content"));
        } else if (ACTION_NOTIFICATION_MESSAGE_CLICKED.equals(type)) {
            onNotificationmessageClicked(this, (UPSNotificationMessage) bundle.getSerializable("notification content"));
        }
    }

    public abstract void onReceivePushToken(Context context, String token);

    public abstract void onTransmissionmessage(Context context, UPSTransmissionMessage message);

    public abstract void onNotificationmessageArrived(Context context, UPSNotificationMessage message);

    public abstract void onNotificationmessageClicked(Context context, UPSNotificationMessage message);
}
