/*
 * Glide bitmap transformation that rotates images by a fixed angle, given directly or read from a
 * file's EXIF orientation tag. The angle is fixed at construction and is also part of the cache
 * key, so Glide keeps separate cached results for each angle.
 */
package com.melmetec.chatui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.melmetec.tchat.log.PLog;

import java.io.IOException;
import java.security.MessageDigest;

public class RotateTransformation extends BitmapTransformation {
    public static final String TAG = "RotateTransFormation";
    private float rotationDegrees = 0f;

    public RotateTransformation(Context context, float rotateRotationAngle) {
        this.rotationDegrees = rotateRotationAngle;
    }

    public RotateTransformation(Context context,String path) { 
    	
    	this.rotationDegrees = readExifRotation(path);
    }

    /**
     * Maps only the three pure-rotation EXIF values to degrees. Mirrored orientations, a missing
     * tag or a file that cannot be read all give 0 (ORIENTATION_UNDEFINED), and the image is left
     * unrotated.
     */
    private float readExifRotation(String filepath) {
    	
    	ExifInterface newExif = null;
		try {
			newExif = new ExifInterface(filepath);//图片地址;
		} catch (IOException e) {
			PLog.e(TAG,e.toString());
		}
    	
        int rotation = ExifInterface.ORIENTATION_UNDEFINED;
        if (newExif != null) {
            int orientation = newExif.getAttributeInt(
            		ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        }
        return rotation;
    }

    public String getId() {
        // Uses the same angle encoding as the disk key, e.g. "rotate90.0".
        return "rotate" + rotationDegrees;
    }

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
			int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegrees);
        // Creates a new filtered bitmap rather than taking one from the pool. outWidth and
        // outHeight are not applied, so a 90 or 270 degree rotation of a 400×300 image returns
        // 300×400.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		// Class name followed by the angle, e.g. "90.0", so cache entries differ for each
		// rotation.
		messageDigest.update((getClass().getName() + rotationDegrees).getBytes(CHARSET));
	}
}
