/*
 * Builds WeChat share requests for bitmaps, drawable resources, local image and GIF files, text,
 * web links and videos, and sends each one through a single static IWXAPI. getInstance must run
 * before any share method, because it creates api and every share method ends in api.sendReq. The
 * image-based shares scale the picture to a square thumbnail, shrink it with bitmap2Bytes and tag
 * the request with an id from buildTransaction. The caller's scene is copied into the request
 * unchanged.
 */
package com.melmetec.tchat.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.melmetec.tchat.log.PLog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class WeChatUtil {

    public static final int TCHAT_WECHAT = 0;
    public static final int TCHAT_CIRCEL = 1;
    public static final int TCHAT_COPY = 2;
    public static final int TCHAT_MESSAGE = 3;
    public static final int TCHAT_QRCODE = 4;

    /**
     * Width and height in pixels of each thumbnail; both sides are forced to this value, so
     * non-square images are stretched.
     */
    private static final int THUMB_SIZE = 150;
    private static final int COMPRESS_MAX_SIZE = 31;
    private static final String TITLE = "TITLE";
    private static final String DESCRIPTION = "Description";
    private static final String URL = "http://www.vendor.example";

    public static final String TAG = "WeChatUtil";

    /**
     * Set together with api on the first getInstance call; later calls return this same object and
     * ignore their context and app arguments.
     */
    private static WeChatUtil weChatUtil;
    private static IWXAPI api;

    private static final String IMG = "img";
    private static final String TEXT = "text";
    private static final String VIDEO = "video";
    private static final String EMOJI = "emoji";

    /**
     * First encodes the bitmap as lossless PNG and returns that if it fits in size bytes.
     * Otherwise it re-encodes as JPEG at quality 100, 90, 80 and so on. The loop stops once the
     * output fits or options reaches 10, so the lowest quality tried is 20. For example, a
     * thumbnail that is too large at every quality goes through nine JPEG attempts and returns the
     * quality-20 bytes, which can still be larger than size.
     */
    private static byte[] bitmap2Bytes(Bitmap bitmap, int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        if (baos.toByteArray().length > size) {
            while (baos.toByteArray().length > size && options != 10) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
            }
        }
        return baos.toByteArray();
    }

    /**
     * Joins the type tag and the current time in milliseconds, so "img" and 1234 give "img1234"; a
     * null type gives only the time. Two calls with the same type in the same millisecond get the
     * same id.
     */
    private String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * Returns null if the asset cannot be opened or read, in which case the error is logged, or if
     * the stream does not decode to a bitmap.
     */
    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            PLog.e(TAG, e.toString());
        }
        return image;
    }

    /**
     * api is built only here, with the first caller's context and app id.
     */
    public static WeChatUtil getInstance(Context context, String app) {
        if (weChatUtil == null) {
            api = WXAPIFactory.createWXAPI(context, app);
            weChatUtil = new WeChatUtil();
        }
        return weChatUtil;
    }

    /**
     * Sends the bitmap itself as the image and a scaled copy as the thumbnail; a null bitmap
     * returns false without calling WeChat.
     */
    public boolean shareBitmap(Bitmap bm, int scene) {
        if (bm == null) {
            return false;
        }
        WXImageObject imgObj = new WXImageObject(bm);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap thumBmp = Bitmap.createScaledBitmap(bm, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = bitmap2Bytes(thumBmp, COMPRESS_MAX_SIZE);
        Req req = new Req();
        req.transaction = buildTransaction(IMG);
        req.message = msg;
        req.scene = scene;
        return api.sendReq(req);
    }

    public boolean shareImage(Context context, int scene, int resId) {

        // Only context and resId are checked here; a resource that does not decode to a bitmap
        // returns false below.
        if (context == null || resId <= 0) {
            return false;
        }
        boolean ret = false;
        Resources res = context.getResources();
        Bitmap bm = BitmapFactory.decodeResource(res, resId);
        if (bm == null) {
            return false;
        }
        WXImageObject imgObj = new WXImageObject(bm);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap thumBmp = Bitmap.createScaledBitmap(bm, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = bitmap2Bytes(thumBmp, COMPRESS_MAX_SIZE);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(IMG);
        req.message = msg;
        req.scene = scene;
        ret = api.sendReq(req);
        return ret;
    }

    /**
     * Sends the file's raw bytes as a WeChat emoji, using the fixed TITLE and DESCRIPTION; an
     * empty path returns false.
     */
    public boolean shareLocalGif(String filePath, int scene) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        // 初始化WXEmojiObject对象
        WXEmojiObject emoji = new WXEmojiObject();
        emoji.emojiData = Util.readFromFile(filePath, 0, (int) new File(filePath).length());

        // 初始化WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(emoji);
        msg.title = TITLE;
        msg.description = DESCRIPTION;

        // The GIF is decoded as a still bitmap only to build the thumbnail; a file that fails to
        // decode returns false.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return false;
        }
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);

        msg.thumbData = bitmap2Bytes(thumbBitmap, COMPRESS_MAX_SIZE);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(EMOJI);
        req.message = msg;
        req.scene = scene;
        // 调用api接口发送数据到微信
        return api.sendReq(req);
    }

    /**
     * The image is handed over by path through setImagePath rather than as bitmap data. The file
     * is decoded here only to build the thumbnail, and a missing file or one that does not decode
     * returns false.
     */
    public boolean shareLocalImage(String imgPath, int scene) {
        if (!(new File(imgPath).exists())) {
            return false;
        }
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(imgPath);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        if (bitmap == null) {
            return false;
        }
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = bitmap2Bytes(thumbBitmap, COMPRESS_MAX_SIZE);

        Req req = new Req();
        req.transaction = buildTransaction(IMG);
        req.message = msg;
        req.scene = scene;
        return api.sendReq(req);
    }

    /**
     * Sends plain text and reuses it as the description; nothing is checked here, so the result
     * comes only from sendReq.
     */
    public boolean shareText(String text, int scene) {
        WXTextObject tObj = new WXTextObject();
        tObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = tObj;
        msg.description = text;
        Req req = new Req();
        req.transaction = buildTransaction(TEXT);
        req.message = msg;
        req.scene = scene;
        return api.sendReq(req);
    }

    /**
     * The thumbnail comes from imgPath when that is non-empty, otherwise from resId when it is
     * above zero; when neither gives a bitmap, the link is sent without a thumbnail.
     */
    public boolean shareUrl(Context context, String webpageUrl, String title, String imgPath, int resId,
            String decription, int scene) {
        WXWebpageObject tObj = new WXWebpageObject();
        tObj.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(tObj);
        msg.title = title;
        msg.description = decription;
        Bitmap bitmap = null;
        bitmap = BitmapFactory.decodeFile(imgPath);
        if (!TextUtils.isEmpty(imgPath)) {
            bitmap = BitmapFactory.decodeFile(imgPath);
        } else {
            if (resId > 0) {
                Resources res = context.getResources();
                bitmap = BitmapFactory.decodeResource(res, resId);
            }
        }
        if (null != bitmap) {
            // setThumbImage is used here instead of bitmap2Bytes, so this thumbnail does not go
            // through the size-limited compression.
            msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        }

        Req req = new Req();
        // This id is the bare millisecond time, with no type prefix.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        return api.sendReq(req);
    }

    /**
     * The caller's URL becomes the full-bandwidth video URL and the class constant URL the
     * low-bandwidth one; no thumbnail is attached.
     */
    public boolean shareVideo(String webpageUrl, int scene) {
        WXVideoObject video = new WXVideoObject();
        video.videoLowBandUrl = URL;
        video.videoUrl = webpageUrl;

        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = TITLE;
        msg.description = DESCRIPTION;

        Req req = new Req();
        req.transaction = buildTransaction(VIDEO);
        req.message = msg;
        req.scene = scene;
        return api.sendReq(req);
    }
}
