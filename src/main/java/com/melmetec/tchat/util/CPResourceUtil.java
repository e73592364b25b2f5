/*
 * Resolves Android resource ids from their names and type strings in the app's own package, and
 * reads strings, colors and drawables. The context comes from AbstractBase on first use and is
 * cached in static fields along with the package name, so every later lookup reuses them.
 */
package com.melmetec.tchat.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.melmetec.tchat.business.define.AbstractBase;

public class CPResourceUtil {
	/**
	 * Also what getIdentifier returns for an unknown name, so 0 means either no context or no such
	 * resource.
	 */
	private static final int INVALID_RESOURCE = 0;
	/**
	 * Filled on the first call that finds a non-null context and kept for the life of the process.
	 */
	private static Context mContext;
	private static String packageName;

	public static int getAnimId(String animId) {
		return getResourceId(animId, "anim");
	}

	public static int getArrayId(String arrayId) {
		return getResourceId(arrayId, "array");
	}

	public static final int getColor(Context context, int id) {
		// M and later go through ContextCompat; older versions use the Resources call, which takes
		// no theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return ContextCompat.getColor(context, id);
		}
		return context.getResources().getColor(id);
	}

	public static int getColorId(String colorId) {
		return getResourceId(colorId, "color");
	}

	public static int getDimenId(String dimenId) {
		return getResourceId(dimenId, "dimen");
	}

	public static final Drawable getDrawable(Context context, int id) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return ContextCompat.getDrawable(context, id);
		} else {
			return context.getResources().getDrawable(id);
		}
	}

	public static int getDrawableId(String drawableId) {
		return getResourceId(drawableId, "drawable");
	}

	public static int getId(String id) {
		return getResourceId(id, "id");
	}

	public static int getLayoutId(String layoutId) {
		return getResourceId(layoutId, "layout");
	}

	public static int getRawId(String rawId) {
		return getResourceId(rawId, "raw");
	}

	/**
	 * Shared by every get*Id method. Returns 0 until AbstractBase supplies a context.
	 */
	private static int getResourceId(String name, String type) {
		if (mContext == null) {
			mContext = AbstractBase.getContext();
		}
		if (mContext == null) {
			return INVALID_RESOURCE;
		}
		if (packageName == null) {
			// Cached once, because it never changes for the process.
			packageName = mContext.getPackageName();
		}
		return mContext.getResources().getIdentifier(name, type, packageName);
	}

	public static String getString(int resource) {
		if (mContext == null) {
			mContext = AbstractBase.getContext();
		}
		if (mContext == null) {
			return null;
		}
		// An id that does not exist makes getString throw Resources.NotFoundException.
		return mContext.getString(resource);
	}

	public static String getStringContent(String strId) {
		if (mContext == null) {
			mContext = AbstractBase.getContext();
		}
		if (mContext == null) {
			return null;
		}

		int resourseID = getStringId(strId);
		// 0 means the name was not found, so null is returned instead of throwing.
		if (resourseID > 0) {
			return mContext.getString(resourseID);
		}
		return null;
	}

	public static int getStringId(String stringId) {
		return getResourceId(stringId, "string");
	}

	public static int getStyleId(String styleId) {
		return getResourceId(styleId, "style");
	}
}
