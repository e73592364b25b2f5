/*
 * Abstract RelativeLayout base for action bars that declares the title, back, action, menu, color,
 * opacity, progress and bar-visibility operations each concrete bar must implement. It holds two
 * listener references that callers set for subclasses to invoke. It also supplies error and debug
 * log helpers that tag each message with the runtime subclass name.
 */
package com.melmetec.view.actionbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melmetec.tchat.log.PLog;

/**
 * Action bar view
 **/

public abstract class SSActionbar extends RelativeLayout {

	protected static final String tag = "SSActionbar";
	
	/**
	 * Starts null until setAppletActionbarEventHandler is called, unlike mEventCallback, so code
	 * invoking it must check for null first.
	 */
	protected SSAppletActionEvent mAppletActionEvent;
	
	/**
	 * Defaults to a listener whose methods do nothing, so back, title and action clicks can be
	 * fired before any handler is registered.
	 */
	protected SSActionbarEvent mEventCallback = new SSActionbarEvent() {

		@Override
		public void onBackClick() {
		}

		@Override
		public void onTitleClick() {
		}

		@Override
		public void onActionClick() {
		}
	};
	
	public SSActionbar(Context context) {
		super(context);
	}

	public SSActionbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SSActionbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void setTitle(String title);

	/**
	 * Redeclaring this View method as abstract forces every concrete subclass to supply its own
	 * version; setBackgroundColor below works the same way.
	 */
	public abstract void setBackgroundResource(int resID);

	public abstract void setTitle(int title);

	public abstract void showBack(boolean isDisplay);

	public abstract void showTitle(boolean isDisplay);

	public abstract void showAction(boolean isDisplay);

	public abstract View getAction();

	public abstract ImageView getBackImageView();

	/**
	 * Computed per instance from the runtime class, so a subclass named TopBar logs as "[TopBar]
	 * -- msg", and it is set before any subclass constructor body runs.
	 */
	protected final String className = this.getClass().getSimpleName();

	public abstract void setAction(String action);

	public abstract void setAction(String action, Context context,
			int actionWidth, int actionHeight, int drawable);

	public abstract void setBackgroundColor(int viewColor);

	public abstract void setActionBkg(int drawable);

	public abstract void setActionBkgAndSize(Context context, int actionTop,
			int actionWidth, int actionHeight, int drawable);

	public abstract void setH5BgColor(String color);

	public abstract void setContentOpacity(float alpha);

	public abstract void setBackDrawable(Drawable drawable);

	public abstract void setBackDrawable(int drawable);

	public abstract void setTitleArcColor(int colorStart, int colorMiddle);

	public abstract void setIconColor(String color);

	public abstract void setTitleBackgroundColor(int color);

	public abstract void setTextColor(int color);

	public abstract void setOpacity(float opacity);

	public abstract void setTitleBackgroundImage(int resId);

	public abstract void setTitleDefault();
	
	public abstract void showAppletMenuAction(boolean isDisplay);
	
	public abstract void showMenuAction(boolean isDisplay);
	
	public abstract void startLoadingProgress();

	public abstract void stopLoadingProgress();
	
	public abstract void showTitleBar(boolean show);
	
	public abstract void showStatusBar(boolean show);
	
	public abstract void showLeftRedPoint(boolean redDotCountStr);
	
	public void setActionbarEventHandler(SSActionbarEvent callback) {
		// Replaces the no-op default; passing null stores null in its place.
		this.mEventCallback = callback;
	}
	
	public void setAppletActionbarEventHandler(SSAppletActionEvent appletActionEvent) {
		
		this.mAppletActionEvent = appletActionEvent;
		
	}
	public static final float MAX_OPACITY = 1;
	public static final float MIN_OPACITY = 0;
	protected void loge(String msg) {
		// Messages share the tag SSActionbar, and the bracketed subclass name tells bars apart.
		PLog.e(tag, "[" + className + "] -- " + msg);
	}

	protected void logd(String msg) {
		PLog.d(tag, "[" + className + "] -- " + msg);
	}

	public final static String LIGHT = "light";
	public final static String DARK = "dark";
}
