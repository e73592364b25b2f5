/*
 * Rounds the corners of a Glide-loaded image. transform draws the whole source through a clamped
 * BitmapShader as an anti-aliased rounded rectangle onto an ARGB_8888 bitmap of the source's size,
 * taken from the pool. The output keeps the source size rather than outWidth by outHeight. The
 * pixel radius, fixed at construction, feeds both getId and the disk cache key.
 */
package com.melmetec.tchat.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

	private float radius = 0f;

	public GlideRoundTransform(Context context) {
		this(context, 4);
	}

	/**
	 * Converts dp with the system display density; e.g. the default 4 dp at density 3 gives a 12
	 * px radius.
	 */
	public GlideRoundTransform(Context context, int dp) {
		super();
		this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
							   int outWidth, int outHeight) {
		return roundCrop(pool, toTransform);
	}

	private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
		if (source == null)
			return null;


		int width = source.getWidth();
		int height = source.getHeight();

		// If the pool returns null, a new bitmap of the same size and config is created.
		Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
					Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
		canvas.drawRoundRect(rectF, radius, radius, paint);
		return result;
	}

	/**
	 * The radius is rounded, e.g. 12.0 appends "12" to the class name, so radii less than half a
	 * pixel apart can share an id.
	 */
	public String getId() {
		return GlideRoundTransform.class.getName() + Math.round(radius);
	}

	/**
	 * The class name and radius are written to the digest, so cache keys tell different radii apart.
	 */
	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		messageDigest.update((getClass().getName() + radius).getBytes(CHARSET));
	}

}
