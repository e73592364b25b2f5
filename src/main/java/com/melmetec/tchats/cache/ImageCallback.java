/*
 * Receives a Bitmap through a single callback once loading finishes.
 */
package com.melmetec.tchats.cache;

import android.graphics.Bitmap;

public interface ImageCallback {
	public void imageLoaded(Bitmap imageBitmap);
}
