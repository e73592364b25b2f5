/*
 * Connects a Huawei API client and asks for a push token once the connection is up. initialize
 * builds the client with this object as both connection and failure listener, then connects.
 * onConnected calls getTokenAsyn, and a suspended connection triggers a reconnect. The token
 * itself arrives through HMSPushUPSReceiver.onToken, which saves it to shared preferences, so
 * getRegId reflects only what that receiver has saved.
 */
package com.melmetec.mstp.ups.sdk.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.melmetec.mstp.push.sdk.util.AndroidUtil;
import com.melmetec.mstp.ups.sdk.ChannelType;

public class HMSPushUPSAdapter extends UPSAdapter implements HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {
    public static final String TAG = HMSPushUPSAdapter.class.getSimpleName();

    /**
     * This stays null until initialize runs, and getTokenAsyn and the connection callbacks all
     * dereference it, so initialize must come first.
     */
    private HuaweiApiClient client;

    public HMSPushUPSAdapter(Context context) {
        super(context);
        this.channelType = ChannelType.HUAWEI_HMS;
    }

    /**
     * 异步获取token，token本身通过广播接收；未连接时先重新连接。
     */
    private void getTokenAsyn() {
        // When not connected, the request is dropped and connect is called instead; the retry
        // happens when the connection succeeds and onConnected calls this method again.
        if (!client.isConnected()) {
            Log.i(TAG, "获取token失败，原因：HuaweiApiClient未连接");
            client.connect();
            return;
        } else {
            Log.i(TAG, "异步接口获取push token");
            HuaweiPush.HuaweiPushApi.getToken(client).setResultCallback(new ResultCallback<TokenResult>() {

                @Override
                public void onResult(TokenResult tokenResult) {
                    Log.i(TAG, "这边的结果只表明接口调用成功，是否能收到响应结果只在广播中接收");
                }
            });
        }
    }

    /**
     * 获取本地保存的华为token
     */
    @Override
    protected String getRegId() {
        return AndroidUtil.getSpHuaweiToken(mContext);
    }

    @Override
    public String getVersion() {
        return "HMSPush-20502300";
    }

    @Override
    public void initialize() {
        // The push API and this adapter are registered as listeners before connect, so the first
        // successful connection already triggers a token request.
        client = new HuaweiApiClient.Builder(mContext).addApi(HuaweiPush.PUSH_API).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();

        client.connect();
    }

    @Override
    public void onConnected() {
        Log.i(TAG, "HuaweiApiClient 连接成功");
        getTokenAsyn();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "HuaweiApiClient连接失败，错误码：" + connectionResult.getErrorCode());
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
            int error = connectionResult.getErrorCode();
            new Handler(mContext.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.i(TAG, "HuaweiApiClient 连接断开");
        //HMS连接中断，重连
        client.connect();
    }


    @Override
    public boolean setSilentTime(int startTime, int duration) {

        // This adds nothing to the base rule: the result is whatever UPSAdapter.setSilentTime
        // returns, and no HMS call is made.
        return super.setSilentTime(startTime, duration);
    }
}
