/*
 * Shows a centered, cancelable dialog with a QR code image, an icon, name texts and an optional
 * validity line, and reports its cancellation to the caller's Handler. A single instance is
 * created when the class loads and is returned by getInstance. Each showQrCodeDialog call builds a
 * new Dialog, so the shared instance holds no state of its own.
 */
package com.melmetec.qrcodeui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.DrawableUtil;
import com.melmetec.qrcodeui.R;

public class QrCodeViewDialog {
    public static final int OK = 101;
    /**
     * Created eagerly, so getInstance never returns null and the private constructor runs exactly
     * once.
     */
    private static QrCodeViewDialog qrCodeViewDialog = new QrCodeViewDialog();
    private QrCodeViewDialog(){
        getDeviceScreenSize();
    }

    public static synchronized QrCodeViewDialog getInstance(){
        return qrCodeViewDialog;
    }

    /**
     * Handle向调用窗口发送消息
     * @param handler
     * @param msgCode 消息编码
     * @param obj
     */
    private void sendMessage(Handler handler,int msgCode,Object obj){
        // Queues a new Message, which the handler handles later on its own looper thread.
        Message message = new Message();
        message.what = msgCode;
        message.obj = obj;
        handler.sendMessage(message);
    }


    private void getDeviceScreenSize(){

    }

    /**
     * 显示二维码弹框
     * @param activity
     * @param icon
     * @param qrCodeBitmap
     * @param userName
     * @param cpyName
     * @param tip
     * @param validTime
     * @param handler
     */
    public void showQrCodeDialog(Activity activity, Bitmap icon, Bitmap qrCodeBitmap, String userName, String cpyName, String tip, String validTime, Handler handler){
        // Every call inflates a fresh layout in a new Dialog, so earlier dialogs are not reused or
        // closed.
        final Dialog dialog = new Dialog(activity, R.style.Qrcode_Dialog_style);
        dialog.setContentView(R.layout.qrcode_dialog_layout);

        View ll_qrcode = dialog.findViewById(R.id.ll_qrcode);
        // The background drawable takes the view's current width and height, converted by dip2px,
        // plus a color resource and 10dp converted to pixels.
        ll_qrcode.setBackground(DrawableUtil.getDrawable(DensityUtil.dip2px(activity, ll_qrcode.getWidth()), DensityUtil.dip2px(activity, ll_qrcode.getHeight()), activity.getResources().getColor(R.color.sscolor_a_5_6), DensityUtil.dip2px(activity, 10)));

        TextView qrcodeUserName = (TextView) dialog.findViewById(R.id.qrcode_username);
        qrcodeUserName.setText(userName);

        TextView qrcodeCpyName = (TextView) dialog.findViewById(R.id.qrcode_cpyname);
        qrcodeCpyName.setText(cpyName);

        TextView qrcodeTip = (TextView) dialog.findViewById(R.id.qrcode_tip);
        qrcodeTip.setText(tip);

        //显示二维码有效期
        TextView tv_valid_time = (TextView) dialog.findViewById(R.id.tv_valid_time);
        // A null or empty validTime hides the line with GONE, so it also takes no layout space.
        if(!TextUtils.isEmpty(validTime)){
            tv_valid_time.setVisibility(View.VISIBLE);
            tv_valid_time.setText(validTime);
        }else{
            tv_valid_time.setVisibility(View.GONE);
        }
        ImageView qrcodeImg = (ImageView) dialog.findViewById(R.id.qrcode_image);
        ImageView qrcodeIcon = (ImageView) dialog.findViewById(R.id.qrcode_icon);
        // A null bitmap leaves whatever image the layout already sets for that view.
        if(qrCodeBitmap!=null){
            qrcodeImg.setImageBitmap(qrCodeBitmap);
        }
        if(icon!=null){
            qrcodeIcon.setImageBitmap(icon);
        }
        // Both back and an outside touch cancel the dialog, and either one triggers the cancel
        // listener below.
        dialog.setCanceledOnTouchOutside(true);// 外部点击取消
        dialog.setCancelable(true);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);// 设置垂直居中;
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;// 设置宽度
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();

        // dispatchMessage handles OK at once on the thread that cancels, not through the handler's
        // queue. The listener is set after show(), but cancellation needs user input, so it is in
        // place before it can fire.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
                Message msg = Message.obtain();
                msg.what = OK;
                handler.dispatchMessage(msg);
            }
        });
    }

}
