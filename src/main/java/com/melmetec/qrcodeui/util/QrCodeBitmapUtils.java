/*
 * Builds and reads QR code bitmaps with ZXing, and reads barcodes through BarCodeDecoder.
 * createQRCodeWithLogo encodes text into a module matrix at the requested size and paints it pixel
 * by pixel, putting a scaled logo over the center square. getBarCodeBitmap retries decoding with a
 * growing rotation angle, starting from the angle BitmapUtils reads for the file path.
 * getQrCodeBitmap turns a bitmap's pixels into a luminance source and binarizes it before
 * decoding. All three methods are static and share only the constant colors, logo size and
 * charset.
 */
package com.melmetec.qrcodeui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.qrcode.barcode.BarCodeDecoder;
import com.melmetec.tchat.ui.utils.BitmapUtils;

import java.util.Hashtable;

public class QrCodeBitmapUtils {
	public static final String TAG = "QrCodeBitmapUtils";
	/**
	 * Half the side of the square logo area in pixels; the logo is scaled to twice this, 100 by
	 * 100 at the value 50.
	 */
	private static int IMAGE_HALFWIDTH = 50;// 宽度值，影响中间图片大小
    private static final int QRCODECOLOR = 0xFF000064;// 二维码颜色
    private static final int QRCODEBGCOLOR = Color.TRANSPARENT;// 二维码背景色
    private static String UTF_8 = "utf-8";

    /**
     * 生成中间带logo的二维码
     */
    public static Bitmap createQRCodeWithLogo(String qrcode,int qrCodeSize,Bitmap logo){
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, UTF_8);
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            //生成二维矩阵,编码时要指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(qrcode,
                    BarcodeFormat.QR_CODE, qrCodeSize, qrCodeSize,hst);

            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int centerWidth = width/2;
            int centerHeight = height/2;

            //对logo进行缩放，是二维码中间小图照常显示
            Matrix m = new Matrix();
            // Scale factors map any logo size onto 100 by 100: a 200 by 50 logo gets 0.5 across
            // and 2.0 down.
            m.setScale(IMAGE_HALFWIDTH*2.0f/logo.getWidth(), IMAGE_HALFWIDTH*2.0f/logo.getHeight());
            final Bitmap blogo = Bitmap.createBitmap(logo,0,0,logo.getWidth(),logo.getHeight(), m,false);

            // The pixel buffer is sized from qrCodeSize, so the loops below cover qrCodeSize by
            // qrCodeSize pixels.
            int[] pixels = new int[qrCodeSize * qrCodeSize];
            // With qrCodeSize 400 the center is 200, so the strict comparisons cover x and y from
            // 151 to 249 and read logo pixels 1 to 99. Every other pixel takes the module color or
            // the transparent background.
            for (int y = 0; y < qrCodeSize; y++) {
                for (int x = 0; x < qrCodeSize; x++) {
                    //根据二维码大小计算出来的中间点为：centerWidth、centerHeight,则需要显示blogo的区间为(centerWidth-IMAGE_HALFWIDTH,centerHeight-IMAGE_HALFWIDTH,centerWidth+IMAGE_HALFWIDTH,centerHeight+IMAGE_HALFWIDTH)
                    if(x > centerWidth - IMAGE_HALFWIDTH && x < centerWidth + IMAGE_HALFWIDTH && y > centerHeight - IMAGE_HALFWIDTH && y < centerHeight + IMAGE_HALFWIDTH){
                        //显示中间小图
                        pixels[y * width + x] = blogo.getPixel(x - centerWidth + IMAGE_HALFWIDTH,y - centerHeight + IMAGE_HALFWIDTH);
                    }else{
                        //显示二维码
                        if (matrix.get(x, y)) {
                            pixels[y * qrCodeSize + x] = QRCODECOLOR;
                        }else{
                            pixels[y * qrCodeSize + x] = QRCODEBGCOLOR;
                        }
                    }
                }
            }
            // ARGB_8888 keeps the alpha channel, so the transparent background set above stays
            // see-through.
            Bitmap bitmap = Bitmap.createBitmap(qrCodeSize,qrCodeSize,Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels,0,qrCodeSize, 0, 0, qrCodeSize, qrCodeSize);
            return bitmap;
        } catch (WriterException e) {
            // An encoding failure is only logged, and the method then returns null.
            PLog.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * 识别条形码，并返回内容
     */
    public static String getBarCodeBitmap(Context context, Bitmap bitmap, String filePath){
        // Stays the empty string when no rotation decodes or when decoding throws.
        String result = "";
        BarCodeDecoder barCodeDecoder = new BarCodeDecoder(context);
        Result rawResult = null;

        // When the degree read here is 0, the loop tries 0, 90, 180, 270 and 360, so there are at
        // most five attempts. A larger start value gives fewer attempts.
        int degree = BitmapUtils.readPictureDegree(filePath);
        while(degree <= 360){
            // 旋转结果会作为下一次旋转的输入
            bitmap = BitmapUtils.rotateBitmap(bitmap, degree);

            try {
                rawResult = barCodeDecoder.getRawResult(bitmap);
                // A null result moves on to the next angle, while a result ends the loop with its
                // text.
                if(rawResult != null){
                    result = rawResult.getText();
                    break;
                }else {
                    degree += 90;
                }
            }catch (Exception e){
                // 识别异常时直接返回空结果
                break;
            }
        }
       return result;
    }

    /**
     * 识别二维码，并返回二维码内容
     *
     * @param bitmap
     *            二维码的图片
     */
    public static String getQrCodeBitmap(Bitmap bitmap) {
        // The pixel array holds width times height ARGB ints, read row by row with stride equal to
        // the width.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // 新建一个RGBLuminanceSource对象
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        // 将图片转换成二进制图片
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        // A null result and each of the three decode exceptions all give the same empty string, so
        // callers cannot tell the cases apart.
        try {
            Result result = reader.decode(binaryBitmap);
            if (result == null) {
                return "";
            }
            return result.getText();
        } catch (NotFoundException e) {
            return "";
        } catch (ChecksumException e) {
            return "";
        } catch (FormatException e) {
            return "";
        }
    }
}
