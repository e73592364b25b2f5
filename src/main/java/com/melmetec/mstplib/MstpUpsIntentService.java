/*
 * Push service receiver that persists the latest UPS push token in SharedPreferences and, when it
 * changes, asks every MstpClient to report it to the server. The three message callbacks do
 * nothing.
 */
package com.melmetec.mstplib;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.melmetec.mstp.ups.sdk.UPSIntentService;
import com.melmetec.mstp.ups.sdk.UPSNotificationMessage;
import com.melmetec.mstp.ups.sdk.UPSTransmissionMessage;

/**
 * 接收UPS推送token，变化时保存并通知所有客户端上报服务器
 */
public class MstpUpsIntentService extends UPSIntentService {

    public static final String MSTP_UPS_SPNAME = "mstpUps";

    public static final String MSTP_UPS_TOKEN = "mstpUpsToken";

    /**
     * The no-argument constructor passes the fixed name "MyIntentService" to the superclass.
     */
    public MstpUpsIntentService() {
        super("MyIntentService");
    }

    public MstpUpsIntentService(String intentName) {
        super(intentName);
    }

    @Override
    public void onReceivePushToken(Context context, String token) {

        SharedPreferences preferences = context.getSharedPreferences(
                MSTP_UPS_SPNAME,
                Context.MODE_APPEND);
        String pushToken = preferences.getString(MSTP_UPS_TOKEN, null);
        // Only whether each token is present is logged, not the token text.
        Log.i("tag", "the stored push token present:" + (pushToken != null));
        Log.i("tag", "the received push token present:" + (token != null));
        // A null token is ignored, and a token equal to the stored one causes no update or server
        // report.
        if (((token != null) && !token.equals(pushToken))) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(MSTP_UPS_TOKEN, token);
            // commit writes synchronously, so the new token is stored before any client starts
            // reporting it.
            editor.commit();
            for (MstpClient client : MstpClient.getAllClients().values()) {

                client.updateUpsPushToken2Server();

            }
        }

    }

    @Override
    public void onTransmissionmessage(Context context, UPSTransmissionMessage message) {


    }

    @Override
    public void onNotificationmessageArrived(Context context, UPSNotificationMessage message) {


    }

    @Override
    public void onNotificationmessageClicked(Context context, UPSNotificationMessage message) {


    }


}
