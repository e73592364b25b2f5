/*
 * Returns the current screen width in pixels by reading display metrics from the window manager of
 * the given context.
 */
package com.melmetec.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DensityUtil {

	public static int getScreenWidth(Context ctx) {
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);  
		DisplayMetrics dm = new DisplayMetrics();  
		wm.getDefaultDisplay().getMetrics(dm);  
		return dm.widthPixels;
	}
 }
