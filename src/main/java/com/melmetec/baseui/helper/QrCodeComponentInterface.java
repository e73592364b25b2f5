package com.melmetec.baseui.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

/**
 * 二维码UI组件对外提供的能力（注册名 com.melmetec.tchat.qrcode.TQrCode）
 */
public interface QrCodeComponentInterface extends ComponentCallInterface {

    void handleBroadcastReceiver(Context context, Intent intent);

    /**
     * 申请二维码
     *
     * @param content  二维码内容（json）
     * @param subTpye  二维码子类型
     */
    int applyQrCode(String content, int subTpye);

    void getQrCodeCheckStr(int subTpye, String ticket);

    boolean isValidBroadcast(String message);

    /**
     * 打开扫一扫页面
     */
    void jumpScannerActivity(Context context);

    void showQrCode(String headImage, Context mHandler, String vcard, String companyName,
                    Bitmap encodeAsBitmap, int width, View view);

    Bitmap createQRCodeWithLogo(String vCard, int width, Bitmap headIcon);

    void showQrCodeDialog(Activity activity, Bitmap qrCodeBitmap, Bitmap headIcon, String headName,
                          String companyName, String companyLogo, Handler mHandler);

    void showQrCodeDialog(Activity activity, Bitmap qrCodeBitmap, Bitmap headIcon, String headName,
                          String companyName, String companyLogo, String vcard, Handler mHandler);

    void release();
}
