/*
 * Renders text into a square QR code Bitmap with ZXing: the content is encoded into a BitMatrix at
 * the requested side length, each module is copied into an ARGB pixel array row by row, and the
 * array is written into a new ARGB_8888 bitmap. The shorter overloads fill in the 500-pixel
 * default side and the default colours, then delegate to the full versions. The logo variant also
 * scales the logo to a fixed square and paints it over the code's centre. Encoding failures are
 * logged and return null, so callers must check for null.
 */
package com.melmetec.tchat.qrcode.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.melmetec.tchat.log.PLog;

import java.util.Hashtable;

/**
 * 二维码生成工具类 
 *
 */
public class QRCodeUtil {
	public static final String TAG = "QRCodeUtil";
    private static String UTF_8 = "utf-8";
    
    // 二维的图片大小
    private static final int BITMAPDEFAULTWIDTH = 500;
    private static final int QRCODECOLOR = 0xFF000000;
    private static final int QRCODEBGCOLOR = 0xFFF6F9FD;
    /**
     * Half the side of the centre square given to the logo; the logo is scaled to twice this, so
     * it is 100 by 100 pixels.
     */
    private static int IMAGE_HALFWIDTH = 50;
    
    public QRCodeUtil(){
    	super();
    }
    
    /**
     * 创建二维码 
     * 
     * @param url
     * @return
     */
    public static Bitmap createQRCode(String url) {
    	return createQRCode(url,BITMAPDEFAULTWIDTH);
    }
    
    /**
	 * 创建带有Logo的二维码
	 * 
	 * @param url
	 * @param logo 
	 * @return
	 */
    public static Bitmap createQRCodeWithLogo(String url, Bitmap logo){
    	return createQRCodeWithLogo(url,BITMAPDEFAULTWIDTH,logo);
    }
    
    /**
     * 创建二维码 
     * 
     * @param url
	 * @param widthPix
     * @return
     */
    public static Bitmap createQRCode(String url, int widthPix) {
    	try {
    		// Only the character set hint is passed, so non-ASCII content is encoded as UTF-8.
    		Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
    		hst.put(EncodeHintType.CHARACTER_SET, UTF_8);
    		QRCodeWriter writer = new QRCodeWriter();
    		
    		BitMatrix martrix = writer.encode(url, BarcodeFormat.QR_CODE, widthPix, widthPix, hst);
    		
    		// 二维矩阵转为一维像素数组,也就是一直横着排了
    		int[] pixels = new int[widthPix * widthPix];
    		// Row-major fill: pixel (x, y) lands at y * widthPix + x, which matches the stride of
    		// widthPix passed to setPixels below.
    		for (int y = 0; y < widthPix; y++) {
    			for (int x = 0; x < widthPix; x++) {
    				if (martrix.get(x, y)) {
    					pixels[y * widthPix + x] = QRCODECOLOR;
    				}else {
    					pixels[y * widthPix + x] = QRCODEBGCOLOR;
    				}
    			}
    		}
    		
    		Bitmap bitmap = Bitmap.createBitmap(widthPix, widthPix, Bitmap.Config.ARGB_8888);
    		bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, widthPix);
			return bitmap;
    		
		} catch (WriterException e) {
			PLog.e(TAG,e.toString());
			return null;
		}
	}

    /**
     * 创建带有Logo的二维码
     * 
     * @param url URL
     * @param widthPix 位图宽度、高度
     * @param logoBm  图标Logo
     * @return
     */
    public static Bitmap createQRCodeWithLogo(String url, int widthPix, Bitmap logoBm){
    	return createQRCodeWithLogo(url,widthPix,logoBm,QRCODECOLOR,QRCODEBGCOLOR);
    }
    
	/**
	 * 创建带有Logo的二维码
	 * 
	 * @param url URL
	 * @param widthPix 位图宽度、高度
	 * @param logoBm  图标Logo
	 * @param qColor  头码颜色
	 * @param bgColor 头码背景颜色
	 * @return
	 */
	public static Bitmap createQRCodeWithLogo(String url, int widthPix,
                                              Bitmap logoBm, int qColor, int bgColor) {
		try {
			Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
			hst.put(EncodeHintType.CHARACTER_SET, UTF_8);
			// Medium error correction adds redundancy, so the code can still be read when its
			// centre modules are hidden under the logo.
			hst.put(EncodeHintType.ERROR_CORRECTION,
					ErrorCorrectionLevel.M);
			QRCodeWriter writer = new QRCodeWriter();
			// 二维码生成矩阵
			BitMatrix martrix = writer.encode(url, BarcodeFormat.QR_CODE,
					widthPix, widthPix, hst);

			/** 二维算法开始 **/
			int width = martrix.getWidth();
			int height = martrix.getHeight();

			int halfweight = width / 2;
			int halfheight = height / 2;

			// 设置缩放比例
			Matrix m = new Matrix();
			// Separate scale factors map any logo size onto a square of 2 * IMAGE_HALFWIDTH pixels
			// per side; for example, a 200x400 logo gets sx 0.5 and sy 0.25 and ends up 100x100.
			float sx = (float) 2 * IMAGE_HALFWIDTH / logoBm.getWidth();
			float sy = (float) 2 * IMAGE_HALFWIDTH / logoBm.getHeight();
			m.setScale(sx, sy);// 设置缩放比例
			logoBm = Bitmap.createBitmap(logoBm, 0, 0, logoBm.getWidth(),
					logoBm.getHeight(), m, false);

			// 二维矩阵转为一维像素数组,也就是一直横着排了
			int[] pixels = new int[widthPix * widthPix];
			for (int y = 0; y < widthPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					// Pixels strictly inside the centre square take the logo's colour instead of
					// the module's. With a 500-pixel side, half is 250, so x runs from 201 to 299
					// and reads logo columns 1 to 99. The logo's first row and first column are
					// therefore never drawn.
					if (x > halfweight - IMAGE_HALFWIDTH
							&& x < halfweight + IMAGE_HALFWIDTH
							&& y > halfheight - IMAGE_HALFWIDTH
							&& y < halfheight + IMAGE_HALFWIDTH) {
						pixels[y * width + x] = logoBm.getPixel(x - halfweight
								+ IMAGE_HALFWIDTH, y - halfheight
								+ IMAGE_HALFWIDTH);
					} else {
						if (martrix.get(x, y)) {
							pixels[y * widthPix + x] = qColor;
						} else {
							pixels[y * widthPix + x] = bgColor;
						}
					}
				}
			}

			/** 二维算法结束 **/

			Bitmap bitmap = Bitmap.createBitmap(widthPix, widthPix,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, widthPix);
			return bitmap;
		} catch (WriterException e) {
			PLog.e(TAG, e.toString());
			return null;
		}
	}
}
