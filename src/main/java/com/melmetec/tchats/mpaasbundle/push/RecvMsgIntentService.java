/*
 * Receives callbacks from the Alipay push SDK service and republishes each one as a local
 * broadcast inside this process. It also caches the latest SDK token and third-party token in
 * static fields for later readers.
 */
package com.melmetec.tchats.mpaasbundle.push;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.pushsdk.content.AliPushRcvService;
import com.alipay.pushsdk.data.BDataBean;

/**
 * 描述:第三方推送消息接收处理对象
 */
public class RecvMsgIntentService extends AliPushRcvService {

    private static final String TAG = "push-test";

    public static final String THIRD_TOKEN = "third_token";
    public static final String THIRD_CHANNEL = "third_channel";
    public static final String AD_TOKEN = "ad_token";
    public static final String EXTRA_KEY = "extra_key";
    public static final String EXTRA_DATA = "extra_data";
    public static final String PUSH_ACTION = "push_action";


    //变量
    public static String thirdToken = "";
    public static int platform;
    public static String adToken = "";

    @Override
    protected void handleActionReceived(String key, String data, boolean useNotification) {

        //系统推送消息
        Intent intent = new Intent(PUSH_ACTION);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_DATA, data);

        //广播方式
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Log.v(TAG, "handleActionReceived key: " + key + ", data: " + data);

        //Intent service 方式
        if (TextUtils.isEmpty(data)) {
            return;
        }
        BDataBean dataBean = BDataBean.create(data);
        if (dataBean == null) {
            return;
        }
        dataBean.action(this);
    }


    @Override
    protected void handleActionId(String token) {

        //系统分配token给客户端
        Intent intent = new Intent(AD_TOKEN);
        // The intent action and the extra key are both the AD_TOKEN constant.
        intent.putExtra(AD_TOKEN, token);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Log.e(TAG, "handleActionId token : " + token);

        adToken = token;
    }


    @Override
    protected void handleActionThirdId(String token, int channel) {

        //第三方推送回调
        Intent intent = new Intent(THIRD_TOKEN);
        intent.putExtra(THIRD_TOKEN, token);
        intent.putExtra(THIRD_CHANNEL, channel);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        Log.e(TAG, "handleActionThirdId thirdToken : " + token + ", platform: " + channel);
        // The static fields keep only the most recent token and channel, overwriting earlier
        // values.
        thirdToken = token;
        platform = channel;
    }


    @Override
    protected boolean useDefaultNotification(String key, String data) {
        // Returns false for every key and data pair.
        return false;
    }

}
