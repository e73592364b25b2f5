/*
 * Saves an image sent by a web page as a Base64 string to a JPEG file and reports the file path
 * back. handlerXFunction validates the JSON argument and calls savePicture. savePicture decodes
 * the image, writes it under the QR bitmap directory, asks the media scanner to index it and
 * replies with status 0 and the path. Empty or unparsable input, or a missing imgUrl, is answered
 * with status -1 and an empty body.
 */
package com.melmetec.browser.commfunction;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.JsonTools;

public class SaveQRCodeFunction implements BrowserXFunctionHandler{

    private CallbackFunction callbackFunction;
    /**
     * Path of the most recently saved file; it is rebuilt on each save.
     */
    private String savePath = "";

    @Override
    public String getFunctionName() {
        return getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String arg, CallbackFunction callbackFunction) {
        // Stored before validation so that both the error replies and savePicture can use it.
        this.callbackFunction = callbackFunction;
        if(TextUtils.isEmpty(arg)) {
            if(callbackFunction != null){
                callbackFunction.onCallBack("-1","");
            }
            return;
        }

        // imgUrl carries Base64 image data rather than a link, because savePicture decodes it
        // directly.
        QRCodeBean bean = JsonTools.json2BeanObject(arg,QRCodeBean.class);
        if(bean == null || TextUtils.isEmpty(bean.getImgUrl())){
            if(callbackFunction != null){
                callbackFunction.onCallBack("-1","");
            }
            return;
        }

        savePicture(bean.getImgUrl());
    }

    private void savePicture(String content){
        Bitmap bitmap = ImageUtil.decodeBase64ToBitmap(content);
        // The file name joins the current user's company id and the current time in milliseconds,
        // giving cpy_card_<companyId>_<millis>.jpg. Saves made in different milliseconds therefore
        // do not overwrite each other.
        savePath = FileUtil.getQrBitmapPath() + "cpy_card_" + Base.getCurrentUserCompanyId() + "_" + System.currentTimeMillis() + ".jpg";
        FileUtil.saveBitmap(bitmap,savePath);
        // The cast assumes the current browser context is an Activity. Without one, scanning is
        // skipped, but the reply is still sent.
        Activity mActivity = (Activity) BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity();
        if (mActivity != null) {
            // Scanning makes the new file visible to gallery apps. No completion listener is
            // passed, so the reply does not wait for the scan.
            MediaScannerConnection.scanFile(mActivity, new String[]{savePath}, null, null);
        }
        QRCodeResponseBean responseBean = new QRCodeResponseBean();
        responseBean.setSavePath(savePath);
        if(callbackFunction != null){
            // The body is the JSON form of QRCodeResponseBean, which carries only savePath.
            callbackFunction.onCallBack("0",JsonTools.bean2Json(responseBean));
        }

    }


    /**
     * Parse target for the page's JSON argument; only imgUrl is read.
     */
    private static class QRCodeBean{
        private String imgUrl;

        public QRCodeBean(){

        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        @Override
        public String toString() {
            return "QRCodeBean{" +
                    "imgUrl='" + imgUrl + '\'' +
                    '}';
        }
    }

    /**
     * Reply body that JsonTools serializes; it holds only the saved file path.
     */
    private static class QRCodeResponseBean{
        private String savePath;

        public QRCodeResponseBean(){

        }

        public String getSavePath() {
            return savePath;
        }

        public void setSavePath(String savePath) {
            this.savePath = savePath;
        }

        @Override
        public String toString() {
            return "QRCodeResponseBean{" +
                    "savePath='" + savePath + '\'' +
                    '}';
        }
    }
}
