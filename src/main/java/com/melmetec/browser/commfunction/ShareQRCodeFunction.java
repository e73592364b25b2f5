/*
 * Shares a QR code image to the colleague circle or to a WeChat friend. The image comes either as
 * a base64 string from page JSON or as a Bitmap handed over by native code. The page path posts a
 * share menu and waits for a click. handleMenuClick then decodes the image, saves it as a jpg, and
 * sends a ShareBean carrying that file path by local broadcast. A receiver registered beforehand
 * takes the response broadcast, unregisters itself and reports to the stored callback. imgPath,
 * bmpBase64Str and bmp are instance state shared between these steps, so the image used is
 * whatever the latest call left in them.
 */
package com.melmetec.browser.commfunction;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.bean.ShareBean;
import com.melmetec.tchat.bean.ShareResponseBean;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.JsonTools;

/**
 * 分享二维码
 */
public class ShareQRCodeFunction implements BrowserXFunctionHandler {


    private static final String TAG = ShareQRCodeFunction.class.getSimpleName();
    private CallbackFunction callbackFunction;
    private ShareBroadcastReceiver receiver;
    /**
     * 内部使用的二维码图片保存路径
     */
    private String imgPath = "";
    /**
     * 二维码base64码
     */
    private String bmpBase64Str = "";
    /**
     * Fallback image supplied by the two native entry points.
     */
    private Bitmap bmp;

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String params, CallbackFunction function) {
        this.callbackFunction = function;
        if (!TextUtils.isEmpty(params)) {
            QRCodeBean qrCodeBean = JsonTools.json2BeanObject(params, QRCodeBean.class);
            // A missing imgUrl is treated like bad JSON and answers "-1". Its value is passed on
            // as the base64 image string.
            if (qrCodeBean != null && !TextUtils.isEmpty(qrCodeBean.getImgUrl())) {
                registerReceiver();
                sharePicture(qrCodeBean.getImgUrl());
            } else {
                if (callbackFunction != null) {
                    callbackFunction.onCallBack("-1", "");
                }
            }
        } else {
            if (callbackFunction != null) {
                callbackFunction.onCallBack("-1", "");
            }
        }
    }

    /**
     * 本地分享二维码的接口
     * @param bmp
     */
    public void handlerXFunction(Bitmap bmp) {
        this.bmp = bmp;
        registerReceiver();
        // The empty string replaces any base64 string left by an earlier page request before the
        // menu is shown.
        sharePicture("");
    }

    /**
     * 本地分享二维码的接口
     * @param bmp
     * @param i
     */
    public void handlerXFunction(Bitmap bmp,int i) {
        this.bmp = bmp;
        registerReceiver();
        // Skips the menu and acts as if item i was clicked. bmpBase64Str is not reset here, so a
        // string left by an earlier page request is still decoded ahead of bmp.
        handleMenuClick(i);
    }

    /**
     * 分享图片
     *
     * @param bmpBase64Str
     */
    private void sharePicture(String bmpBase64Str) {
        final Activity activity = (Activity) BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity();
        if (activity == null) {
            // With no activity the request ends with no callback, though the receiver is already
            // registered.
            return;
        }
        // Stored before posting, because the menu click that decodes it runs later.
        this.bmpBase64Str = bmpBase64Str;

        // The dialog is posted to the global handler, so the menu appears after handlerXFunction
        // returns and sharing happens only on a click.
        Base.getGlobalHandler().post(new Runnable() {
            @Override
            public void run() {
                VDialogAdapter.getDialogInstance().shareQRCOdeDialog(activity, activity.getWindow().getDecorView(), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        handleMenuClick(position);
                    }
                });
            }
        });
    }

    /**
     * 按钮的点击事件
     * @param position
     */
    private void handleMenuClick(final int position) {
        Bitmap bitmap = ImageUtil.decodeBase64ToBitmap(bmpBase64Str);
        // Base64 data takes precedence over bmp; if neither yields a bitmap, nothing is saved,
        // sent or called back.
        if (bitmap == null) {
            bitmap = bmp;
        }
        if (bitmap == null) {
            return;
        }
        //原图保存到本地
        imgPath = FileUtil.getQrBitmapPath() + System.currentTimeMillis() + "_card_cpyId_" + Base.getCurrentUserCompanyId() + ".jpg";
        FileUtil.saveBitmap(bitmap, imgPath);
        // Position 0 goes to the colleague circle and 1 to a WeChat friend; any other position
        // saves the file but sends nothing.
        switch (position) {
            case 0://分享到同事圈
                shareCardQrCodeInBizmate();
                break;
            case 1://分享到微信好友
                doWeChatShareBitmap();
                break;
            default:
                break;
        }
    }

    /**
     * 分享到同事圈
     */
    private void shareCardQrCodeInBizmate() {
        Activity context = (Activity) BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity();
        if (context == null) {
            return;
        }
        ShareBean shareBean = new ShareBean();
        // Share type 0 with content type 1 and only a file path set; the link share in
        // ShareFunction uses content type 5 instead.
        shareBean.setShareType(0);
        shareBean.setContentType(1);
        ShareBean.ShareContent content = new ShareBean.ShareContent();
        content.setFilePath(imgPath);
        shareBean.setContent(content);
        Intent intent = new Intent();
        intent.setAction("action_share_data");
        intent.putExtra("key_share_data", shareBean);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 分享到微信好友
     * 将图片转发出去
     */
    private void doWeChatShareBitmap() {
        Activity context = (Activity) BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity();
        if (context == null) {
            return;
        }
        ShareBean shareBean = new ShareBean();
        // Differs from shareCardQrCodeInBizmate only in share type 1.
        shareBean.setShareType(1);
        shareBean.setContentType(1);
        ShareBean.ShareContent content = new ShareBean.ShareContent();
        content.setFilePath(imgPath);
        shareBean.setContent(content);
        Intent intent = new Intent();
        intent.setAction("action_share_data");
        intent.putExtra("key_share_data", shareBean);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 注册广播接收者
     */
    private void registerReceiver() {
        // The null check prevents double registration; registration uses the Base context rather
        // than the activity.
        if (receiver == null) {
            receiver = new ShareBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_share_data_response");
            LocalBroadcastManager.getInstance(Base.getContext()).registerReceiver(receiver, filter);
        }
    }

    /**
     * 取消注册广播接收者
     */
    private void unRegister() {
        if (receiver != null) {
            try {
                // Failures are only logged, and receiver is cleared regardless.
                LocalBroadcastManager.getInstance(Base.getContext()).unregisterReceiver(receiver);
            } catch (Exception e) {
                PLog.d(TAG, e.getMessage());
            }
            receiver = null;
        }
    }

    private class ShareBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!"action_share_data_response".equals(action)) {
                return;
            }
            // Unregistered before reading the payload, so any matching reply ends the wait.
            unRegister();
            ShareResponseBean resp = intent.getParcelableExtra("key_share_data_response");
            if (resp == null) {
                if (callbackFunction != null) {
                    callbackFunction.onCallBack("-1", "");
                }
            } else {
                // The callback fires only when the reply's content type is 1, the type both shares
                // here send; other replies are consumed without a callback.
                if (callbackFunction != null && resp.getContentType() == 1) {
                    String code = "-1";
                    if (resp.getCode() == 0) {
                        code = "0";
                    }
                    callbackFunction.onCallBack(code, resp.getDesc());
                }
                // This success toast for share type 0 does not depend on a callback being set.
                if (resp.getCode() == 0 && resp.getShareType() == 0) {
                    VDialogAdapter.getDialogInstance().toast("分享成功");
                }
            }
        }
    }

    /**
     * 设置分享二维码的参数,base64格式
     */
    private static class QRCodeBean {
        private String imgUrl;

        public QRCodeBean() {
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String data) {
            this.imgUrl = data;
        }

        @Override
        public String toString() {
            return "QRCodeBean{" +
                    "base64Data='" + imgUrl + '\'' +
                    '}';
        }
    }

}
