/*
 * Image widget that draws like the AppCompat image view but swallows drawing failures. Any
 * exception thrown while drawing is caught and reported as a local broadcast with action
 * ONDRAW_FAILED. The broadcast is sent through the context returned by AbstractBase.getContext().
 */
package com.melmetec.baseui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.business.define.AbstractBase;

public class ImageView extends AppCompatImageView {

	private static final String TAG = "ImageView";

	public ImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImageView(Context context) {
		super(context);
	}

	public ImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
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
