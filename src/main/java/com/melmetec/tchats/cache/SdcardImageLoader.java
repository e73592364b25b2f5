/*
 * A singleton that decodes a large image file from a path and shows it in an ImageView, with a
 * placeholder scaled to the screen as fallback. contToBitmap decodes in two passes. loadBigImage
 * passes the result through BitmapUtils.roundBitmap and sets it only while the view's tag still
 * equals the path.
 */
package com.melmetec.tchats.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.ui.utils.BitmapUtils;
import com.melmetec.tchat.util.BitmapTools;
import com.melmetec.tchat.util.CPResourceUtil;

/**
 * 从SD卡加载大图,失败时显示默认占位图
 * 
 * 
 */
public class SdcardImageLoader {
	private Bitmap defautlBmp = null;
	private static SdcardImageLoader sdcardImageLoader = null;
	private static final String ICON_PICVIEW_DEFAULT_IMAGE = "img_msg_default";
	private static final String TAG = "SdcardImageLoader";

	private SdcardImageLoader() {
		// Built once by the singleton at full screen width and height, so every fallback shares
		// this one bitmap.
		defautlBmp = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(BaseApp.getContext()
						.getResources() , CPResourceUtil
						.getDrawableId(ICON_PICVIEW_DEFAULT_IMAGE)), SystemUtil.getScreenW(), SystemUtil.getScreenH(), true);
	}

	private Bitmap contToBitmap(String path) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// The first pass reads only the dimensions; a width or height of 0 means the file could
		// not be decoded, and null is returned before any pixels are allocated.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);
		int dagreeW = opt.outWidth;
		int dagreeH = opt.outHeight;
		if (dagreeW == 0 || dagreeH == 0) {
			return null;
		}
		// The sample size comes from BitmapTools for this path; a value of 2, for example, decodes
		// at half width and half height.
		opt.inSampleSize = BitmapTools.getSmallRate(path);
		opt.inJustDecodeBounds = false;
		Bitmap mybitmap = null;
		try {
			mybitmap = BitmapFactory.decodeFile(path, opt);
		} catch (OutOfMemoryError e) {
			PLog.e(TAG, e.getMessage());
		}
		return mybitmap;
	}

	public static synchronized SdcardImageLoader getInstalce() {
		if (sdcardImageLoader == null) {
			sdcardImageLoader = new SdcardImageLoader();
		}
		return sdcardImageLoader;
	}

	public void loadBigImage(final String path, final ImageView imageView) {
		Bitmap bit = BitmapUtils.roundBitmap(contToBitmap(path), path);
		if (null != bit) {
			// Only a view whose tag still equals this path is updated; a view tagged for another
			// path is left untouched.
			if (imageView.getTag().equals(path)) {
				if (!bit.isRecycled()) {
					imageView.setImageBitmap(bit);
				} else {
					imageView.setImageBitmap(defautlBmp);
				}
			}
		} else {
			// A null result sets the placeholder without checking the tag.
			imageView.setImageBitmap(defautlBmp);
		}
	}
}
