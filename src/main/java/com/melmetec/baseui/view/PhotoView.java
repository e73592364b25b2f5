/*
 * Extends the library PhotoView so that a drawing failure is not thrown out of onDraw.
 */
package com.melmetec.baseui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.business.define.AbstractBase;

public class PhotoView extends uk.co.senab.photoview.PhotoView {
	private static final String	TAG	= "PhotoView";

	public PhotoView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	public PhotoView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public PhotoView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			Intent intent = new Intent("ONDRAW_FAILED");
			LocalBroadcastManager.getInstance(AbstractBase.getContext()).sendBroadcast(intent);
		}
	}
	
}
