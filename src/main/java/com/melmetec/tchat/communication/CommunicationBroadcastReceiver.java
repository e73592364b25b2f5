/*
 * Turns app broadcasts into calls on the communication SDK and the CommunicationManager. An
 * activity start keeps the SDK in the foreground. A token update refreshes the MSTP token or
 * resends pending messages, a foreground or background switch queries the SDK device status, and a
 * login success binds the SDK. Each SDK call is skipped when no SDK was supplied.
 */
package com.melmetec.tchat.communication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.extendInterface.ExtendInterface;

/**
 * 通信相关广播监听
 * 
 * 
 */
public class CommunicationBroadcastReceiver extends BroadcastReceiver {

    private final CommunicationManager communicationManager;

    /**
     * This may be null; each SDK call below checks for null first.
     */
    private CommunicationSDK communicationSDK;

    /**
     * Constructor
     */
    public CommunicationBroadcastReceiver(CommunicationManager communicationManager,
            CommunicationSDK communicationSDK) {
        this.communicationManager = communicationManager;
        this.communicationSDK = communicationSDK;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.melmetec.thcat.activitystarted.broadcast".equals(action)) {
            // Activity启动广播通知
            if (communicationSDK != null) {
                communicationSDK.stickForeground();
            }
        } else if ("updateAccessToken".equals(action)) {
            // token刷新通知
            String accessToken = intent.getStringExtra("access_token");
            String clientID = intent.getStringExtra("client_id");
            String serviceType = intent.getStringExtra("service_name");
            if (communicationSDK != null) {
                // The token is refreshed only for the "mstp" service, and only when client_id is
                // non-empty and equals the app's MSTP client id.
                if ("mstp".equals(serviceType)) {
                    if (!TextUtils.isEmpty(clientID)
                            && clientID.equals(AbstractBase.getMstpClientId())) {
                        communicationSDK.refreshToken(accessToken);
                    }
                }
            }
            // This branch runs whether or not an SDK is present. Messages are resent only when
            // client_id matches the environment value "PrivateClientIdAddr".
            if ("idm_service_name".equals(serviceType)) {
                // 重发消息
                String clientId = ExtendInterface.getInstance()
                        .getEnvConfig("PrivateClientIdAddr");
                if (clientId.equals(clientID)) {
                    communicationManager.reSendMessage();
                }
            }
        } else if ("com.melmetec.thcat.switch2front.broadcast".equals(action)
                || "com.melmetec.thcat.switch2back.broadcast".equals(action)) {
            // SDK状态查询
            if (communicationSDK != null) {
                communicationSDK.querySdkDeviceStatus();
            }
        } else if ("ACTION_USER_LOGIN_SUCCESS".equals(action)) {
            // login 成功通知
            if (communicationSDK != null) {
                communicationSDK.bindSDK();
            }
        }
    }
}
