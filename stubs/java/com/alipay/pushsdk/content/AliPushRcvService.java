/*
 * Stand-in for Alipay mPaaS push's AliPushRcvService, which no registry serves: the app's service
 * that gets the push channel's intents. A message intent (ACTION_MESSAGE: extras "key", "data")
 * goes to handleActionReceived, a token (ACTION_TOKEN: "token") to handleActionId, a third-party
 * channel token (ACTION_THIRD_TOKEN: "token", "channel") to handleActionThirdId.
 */
package com.alipay.pushsdk.content;

import android.app.IntentService;
import android.content.Intent;

public abstract class AliPushRcvService extends IntentService {
    public static final String ACTION_MESSAGE = "com.alipay.pushsdk.action.MESSAGE";
    public static final String ACTION_TOKEN = "com.alipay.pushsdk.action.TOKEN";
    public static final String ACTION_THIRD_TOKEN = "com.alipay.pushsdk.action.THIRD_TOKEN";

    public AliPushRcvService() {
        super("AliPushRcvService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case ACTION_MESSAGE: {
                String key = intent.getStringExtra("key");
                String data = intent.getStringExtra("data");
                handleActionReceived(key, data, useDefaultNotification(key, data));
                break;
            }
            case ACTION_TOKEN:
                handleActionId(intent.getStringExtra("token"));
                break;
            case ACTION_THIRD_TOKEN:
                handleActionThirdId(intent.getStringExtra("token"), intent.getIntExtra("channel", 0));
                break;
            default:
                break;
        }
    }

    protected abstract void handleActionReceived(String key, String data, boolean useNotification);

    protected abstract void handleActionId(String token);

    protected abstract void handleActionThirdId(String token, int channel);

    protected abstract boolean useDefaultNotification(String key, String data);
}
