/*
 * Shows a screen where the user approves or rejects a PC login started by scanning a QR code. The
 * QR key is read from the launching intent, and each button sends it to the QR service with either
 * the confirm or the cancel status. Close and cancel finish at once, but confirm stays open until
 * a result broadcast arrives. Every finish also sends a local broadcast, and key presses are
 * swallowed so the screen only closes through these paths.
 */
package com.melmetec.qrcodeui.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.qrcodeui.QrCodeUI;
import com.melmetec.qrcodeui.R;
import com.melmetec.tchat.util.StringUtil;

/**
 * 扫描二维码 授权PC登录
 */
public class QuickResponseCodeAuthorize2PcLogin extends TchatBaseActivity {

    private ImageView closeButton;
    private Button authorizationButton;
    private Button cancelButton;

    /**
     * May become null in initData if the extra is missing; TextUtils.isEmpty treats null like
     * empty.
     */
    private String mQrCodeKey = "";

    /**
     * Status values passed as the second argument of confirmLoginQrCode.
     */
    private String login = "CONFIRMED";//授权
    private String cancel = "CANCELED";//取消

    private void iniViewAndListener() {
        closeButton = (ImageView) findViewById(R.id.qrcodeAuthor_closeBtn);
        authorizationButton = (Button) findViewById(R.id.qrcodeAuthor_OK);
        cancelButton = (Button) findViewById(R.id.qrcodeAuthor_Cancel);

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The close icon behaves exactly like the cancel button.
                QrCodeUI.getIQrCode().confirmLoginQrCode(mQrCodeKey, cancel);
                finish();
            }
        });

        authorizationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no key there is nothing to confirm, so only a toast is shown.
                if(TextUtils.isEmpty(mQrCodeKey)){
                    toast(getString(R.string.qrcode_not_support));
                }else {
                    // Does not finish here; the screen waits for the result broadcast handled in
                    // handleBroadcastReceiver.
                    QrCodeUI.getIQrCode().confirmLoginQrCode(mQrCodeKey, login);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                QrCodeUI.getIQrCode().confirmLoginQrCode(mQrCodeKey, cancel);
                finish();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        mQrCodeKey = intent.getStringExtra("qrcode_login_str");
    }

    private void setReceiveActions() {
        // 二维码登录确认结果的广播
        addReceiveAction(268441603);
    }
    
    @Override
    public void finish() {
        // Sent on every close, whether cancelled, closed or confirmed, so local listeners learn
        // the screen is gone.
        Intent qrCIntent = new Intent("com.melmetec.thcat.qrcode_finish_pc_login.broadcast");
        LocalBroadcastManager.getInstance(this).sendBroadcast(qrCIntent);
        super.finish();
    }
    
    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        super.handleBroadcastReceiver(context, intent);
        if (context == null || intent == null) {
            return;
        }
        int requestID = StringUtil.parseInt(intent.getAction());
        String responseCode = intent.getStringExtra("WI_MSG_RET");
        if (268441603 == requestID) {
            // "0" closes the screen; any other code shows a failure toast and keeps the screen
            // open for another try.
            if (responseCode.equals("0")) {
                finish();
            } else{
                toast(getString(R.string.qrcode_bind_failed));
            } 
        } 
       
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the check fails, no layout, listeners or receiver action are set up.
        if (!checkInstallModelStatus()) {
            return;
        }
        setContentView(R.layout.activity_qrcode_authorize_pclogin);
        iniViewAndListener();
        initData();

        setReceiveActions();
    }

    // 屏蔽所有按键，包括返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming every key, back included, forces the user to answer through the buttons.
        return true;
    }

}
