/*
 * Builds a full-screen menu in a PopupWindow from a list of MenuItem rows and an optional
 * TitleItem row. Taps are reported through MenuClick, along with the caller's request code. The
 * constructors build the window once through initPopupWindow and initMenus. Each show variant
 * calls initPopupWindow again, which rebuilds only after hide or dismiss has cleared mPopupWindow.
 * Showing slides the content area up from below. hide slides it down, and when that animation ends
 * it dismisses the window and clears the window, content view and animations. The context is held
 * weakly, and initPopupWindow builds nothing once that context has been collected.
 */
package com.melmetec.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melmetec.sinosunuilib.R;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.log.PLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 定制如下效果的View:
 * <p/>
 * <pre>
 * --------------------------------
 * 菜单1
 * 菜单2
 * 菜单3
 * 菜单4                    X
 * </pre>
 */
public class MyPopUpMenu {

	/** 动画过渡时间 */
	public static final int ANIM_DURATION = 200;

	/** 菜单项的点击回调 */
	private MenuClick mCallback;

	/** 标识菜单请求来源，点击时回传 */
	private int mRequestCode;

	/** 过渡动画 */
	private TranslateAnimation mShowAnim, mHideAnim;

	/** 上下文 */
	private WeakReference<Context> mContextRef;

	/** 具体菜单项列表 */
	private ArrayList<MenuItem> mMenus;

	/** 包含的内容有效区域 */
	private View mLytContentMenus;

	/**
	 * 是否带标题
	 */
	private boolean mHasTitle = false;
	/**
	 * Read only when mHasTitle is also true.
	 */
	private TitleItem mTitle;

	/**
	 * PopupWindow
	 */
	private PopupWindow mPopupWindow;

	public MyPopUpMenu(Context context, ArrayList<MenuItem> menus,
			MenuClick callback, int requestCode) {
		mContextRef = new WeakReference<>(context);
		mMenus = menus;
		mCallback = callback;
		mRequestCode = requestCode;
		initPopupWindow();
	}

	/**
	 * A title row is added above the items only when hasTitle is true and title is non-null.
	 */
	public MyPopUpMenu(Context context, ArrayList<MenuItem> menus,
			MenuClick callback, int requestCode, boolean hasTitle, TitleItem title) {
		mContextRef = new WeakReference<>(context);
		mMenus = menus;
		mCallback = callback;
		mRequestCode = requestCode;
		mHasTitle = hasTitle;
		mTitle = title;
		initPopupWindow();
	}

	/**
	 * Inflates the menu layout and switches to the browser-style layout when a map entry is
	 * present. It then fills lyt_menus and wires the blank, item, cancel and back-key callbacks.
	 * lyt_menus, btn_cancel and lyt_popmenu are dereferenced without null checks, so both layouts
	 * must provide them.
	 */
	private View initMenus(Context context) {

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.lyt_popup_menu, null);
		view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);// 布局延伸到状态栏区域

		// With a null list, the bare layout is returned with no rows, listeners or back-key
		// handling. mLytContentMenus also stays unset, so show and hide skip their animations.
		if (mMenus == null) {
			return view;
		}

		// Labels are compared with the two map menu strings from resources, and the first match
		// ends the scan.
		boolean isBroswer = false;
		for (MenuItem menuItem : mMenus) {
			String label = menuItem.getLabel();
			if (Base.getContext().getString(R.string.map_menu_baidu)
					.equals(label)
					|| Base.getContext()
							.getString(R.string.map_menu_gaode)
							.equals(label)) {
				isBroswer = true;
				break;
			}
		}

		// 含地图菜单时使用浏览器样式的布局
		if (isBroswer) {
			// From here on, the default view inflated above is discarded.
			view = inflater.inflate(R.layout.lyt_popup_menu_broswer, null);
		}

		// Taps on the root outside any row report onClickBlank. The popup is not hidden here.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (null != mCallback) {
					mCallback.onClickBlank();
				}
			}
		});

		mLytContentMenus = view.findViewById(R.id.lyt_content);
		ViewGroup lytMenus = (ViewGroup) view.findViewById(R.id.lyt_menus);
		// Removes any children the layout declares itself, so lyt_menus holds only the rows added
		// below.
		lytMenus.removeAllViews();

		// The title row is added first and gets the title id, so setEnabelMenu can also match it
		// by that id.
		if (mHasTitle && null != mTitle) {
			View item = inflater.inflate(R.layout.lyt_title_popup_menu, null);
			lytMenus.addView(item);

			item.setId(mTitle.getTitleId());
			item.setTag(mTitle);
			Button btnMenu = (Button) item.findViewById(R.id.btn_menu);
			ImageView menuIcon = (ImageView) item.findViewById(R.id.icon);
			btnMenu.setText(mTitle.getLabel());

			// An int color other than -1 and 0 wins. Otherwise a non-empty string is parsed, and a
			// parse failure or a parsed -1 leaves the layout's color. For example, textColor 0
			// with "#FF0000" gives red, while "#FFFFFFFF" parses to -1 and is ignored.
			if (mTitle.getTextColor() != -1 && mTitle.getTextColor() != 0) {
				btnMenu.setTextColor(mTitle.getTextColor());
			} else {
				String strTextColor = mTitle.getStrTextColor();
				if (!TextUtils.isEmpty(strTextColor)) {
					int textColor = -1;
					try {
						textColor = Color.parseColor(strTextColor);
					} catch (IllegalArgumentException e) {
						PLog.d("MyPopUpMenu", "IllegalArgumentException ");
					}
					if (textColor != -1) {
						btnMenu.setTextColor(textColor);
					}
				}
			}

			// Size -1 (the default) or 0 keeps the layout's text size. Any other value goes to
			// Button.setTextSize, which treats it as scaled pixels.
			if (mTitle.getTextSize() != -1 && mTitle.getTextSize() != 0) {
				btnMenu.setTextSize(mTitle.getTextSize());
			}
			// A positive drawable resource id shows the icon as its background. The default of 0
			// hides the icon.
			if(mTitle.getTitleImg() > 0 ){
				menuIcon.setBackground(Base.getContext().getResources().getDrawable(mTitle.getTitleImg()));
				menuIcon.setVisibility(View.VISIBLE);
			}else{
				menuIcon.setVisibility(View.GONE);
			}
		}

		// Each item gets its own row, whose id is menuId and whose tag is the MenuItem itself.
		// setEnabelMenu finds rows by that id.
		int size = mMenus.size();
		for (int i = 0; i < size; i++) {
			final MenuItem item = mMenus.get(i);

			View itemv = inflater.inflate(R.layout.lyt_item_popup_menu, null);
			lytMenus.addView(itemv);

			itemv.setId(item.getMenuId());
			itemv.setTag(item);

			// The divider of the first item row is hidden, and later rows keep theirs.
			if (i == 0) {
				itemv.findViewById(R.id.line).setVisibility(View.GONE);
			}

			Button btnMenu = (Button) itemv.findViewById(R.id.btn_menu);
			btnMenu.setText(item.getLabel());

			if (item.getTextColor() != -1 && item.getTextColor() != 0) {
				btnMenu.setTextColor(item.getTextColor());
			} else {
				String strTextColor = item.getStrTextColor();
				if (!TextUtils.isEmpty(strTextColor)) {
					int textColor = -1;
					try {
						textColor = Color.parseColor(strTextColor);
					} catch (IllegalArgumentException e) {
						PLog.d("MyPopUpMenu", "IllegalArgumentException ");
					}
					if (textColor != -1) {
						btnMenu.setTextColor(textColor);
					}
				}
			}

			if (item.getTextSize() != -1 && item.getTextSize() != 0) {
				btnMenu.setTextSize(item.getTextSize());
			}

			// The listener captures this row's final item and reads mRequestCode at click time.
			btnMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (mCallback != null) {
						mCallback.onClick(mRequestCode, item);
					}
				}
			});

			// Only enable 0 removes the click listener. Any other value, including the default 1,
			// keeps the row tappable.
			if (item.getEnable() == 0){
				itemv.setClickable(false);
				btnMenu.setClickable(false);
				btnMenu.setOnClickListener(null);
			} else {
				itemv.setClickable(true);
				btnMenu.setClickable(true);
			}
		}

		// Cancel only reports onCancel. Unlike the back key, it does not call hide, so closing is
		// left to the callback.
		View btnCancel = view.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (mCallback != null)
					mCallback.onCancel();
			}
		});

		relativeBack(Base.getContext(), view);
		return view;
	}

	/**
	 * Gives lyt_popmenu the btm background color and makes it focusable in touch mode so it can
	 * receive key events. A back press is then turned into onCancel followed by the hide
	 * animation.
	 */
	private void relativeBack(Context context, View v) {
		LinearLayout pop_menu = (LinearLayout) v.findViewById(R.id.lyt_popmenu);
		pop_menu.setBackgroundDrawable(new BitmapDrawable());
		// 设置背景色
		pop_menu.setBackgroundColor(context.getResources().getColor(R.color.btm));
		// 设置在弹出时按返回键;
		pop_menu.setFocusable(true);
		pop_menu.setFocusableInTouchMode(true);
		pop_menu.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the first down of a back press acts, so repeats and the up event do not
				// fire onCancel again. The listener returns true for every key, so all key events
				// reaching this view are consumed.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getRepeatCount() == 0) {
					// 菜单消失 触发取消事件
					if (mCallback != null) {
						mCallback.onCancel();
					}
					hide();
				}
				return true;
			}
		});
	}

	/**
	 * 添加popupwindow关闭事件
	 * 
	 */
	public void setOnDismissListener(
			android.widget.PopupWindow.OnDismissListener listener) {
		// Takes effect only while a window exists. After hide or dismiss clears mPopupWindow, a
		// later show builds a new window without this listener. A null listener is ignored rather
		// than clearing the current one.
		if (mPopupWindow != null && listener != null) {
			mPopupWindow.setOnDismissListener(listener);
		}
	}

	/**
	 * 动态设置某个具体菜单是否可用
	 * 
	 * @param itemId
	 *            菜单id
	 * @param enabled
	 *            是否可用，用于界面的控制
	 */
	public void setEnabelMenu(int itemId, boolean enabled) {

		// Affects only the current window's rows. A window rebuilt after hide or dismiss starts
		// again from each item's own enable value.
		if (mPopupWindow != null) {
			View v = mPopupWindow.getContentView();
			if (null == v)
				return;

			ViewGroup lytMenus = (ViewGroup) v.findViewById(R.id.lyt_menus);

			int count = lytMenus.getChildCount();
			for (int i = 0; i < count; i++) {
				View itemv = lytMenus.getChildAt(i);
				// Only the first row with a matching id changes. With duplicate ids, later rows
				// are left as they are.
				if (itemv.getId() == itemId) {
					itemv.setEnabled(enabled);
					itemv.findViewById(R.id.btn_menu).setEnabled(enabled);
					break;
				}
			}
		}
	}

	/**
	 * Builds the full-screen, focusable window and its content only while mPopupWindow is null, so
	 * content built earlier is reused. Clipping is turned off so the window may extend past the
	 * screen bounds, to match the fullscreen layout flag set in initMenus.
	 */
	private void initPopupWindow() {

		Context context = mContextRef.get();
		if (null == context)
			return;

		if (null == mPopupWindow) {
			mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			View v = initMenus(context);
			// Focus lets the popup take key input, which the back-key listener on lyt_popmenu
			// depends on.
			mPopupWindow.setFocusable(true);
			mPopupWindow.setContentView(v);
			mPopupWindow.setClippingEnabled(false);
		}
	}

	/**
	 * Shows at the bottom of v's window. A call made while the menu is already showing is ignored,
	 * so the slide-in does not restart.
	 */
	public void show(View v) {

		initPopupWindow();

		if (mPopupWindow.isShowing())
			return;

		// 弹出角度控制
		mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

		// 显示-动画
		showAnimation(mLytContentMenus);
	}

	/**
	 * Centers on the context's decor view. The context is cast to Activity without a check.
	 */
	public void show() {
		Context context = mContextRef.get();
		if (null == context)
			return;

		initPopupWindow();

		if (mPopupWindow.isShowing())
			return;

		mPopupWindow.showAtLocation(((Activity) context).getWindow()
				.getDecorView(), Gravity.CENTER, 0, 0);

		// 显示-动画
		showAnimation(mLytContentMenus);
	}

	/**
	 * Shows with top gravity on the Activity's decor view. As with show(), the context must be an
	 * Activity.
	 */
	public void show(boolean isTop) {
		Context context = mContextRef.get();
		if (null == context)
			return;

		initPopupWindow();

		if (mPopupWindow.isShowing())
			return;

		mPopupWindow.showAtLocation(((Activity) context).getWindow()
				.getDecorView(), Gravity.TOP, 0, 0);

		// 显示-动画
		showAnimation(mLytContentMenus);
	}

	public void show(View v, boolean isUp) {

		initPopupWindow();

		if (mPopupWindow.isShowing())
			return;

		// 弹出角度控制
		mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

		// 显示-动画
		showAnimation(mLytContentMenus);
	}

	/**
	 * Only starts the slide-out, and the dismissal happens in the animation's end callback. If
	 * mLytContentMenus is null, nothing happens and the window stays open.
	 */
	public void hide() {
		hideAnimation(mLytContentMenus);
	}

	/**
	 * Moves v from one full own height below its place up to 0 over 200 ms. The animation object
	 * is cached until the hide end callback clears it.
	 */
	private void showAnimation(View v) {
		if (v != null) {
			if (null == mShowAnim) {
				// 定义移动动画
				mShowAnim = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
				mShowAnim.setDuration(ANIM_DURATION);
				mShowAnim.setInterpolator(new AccelerateInterpolator());
			}

			v.startAnimation(mShowAnim);
		}
	}

	/**
	 * The reverse slide moves v from 0 down to one full own height in 200 ms, with the dismissal
	 * attached to its end.
	 */
	private void hideAnimation(View v) {
		if (v != null) {
			if (null == mHideAnim) {
				// 定义移动动画
				mHideAnim = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 1.0f);

				mHideAnim.setDuration(ANIM_DURATION);
				mHideAnim.setInterpolator(new AccelerateInterpolator());
				mHideAnim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation anim) {
					}

					@Override
					public void onAnimationRepeat(Animation anim) {
					}

					@Override
					public void onAnimationEnd(Animation anim) {

						// If dismiss already cleared the window, this block is skipped, and the
						// cached animations and content view are kept.
						if (null != mPopupWindow) {
							mPopupWindow.dismiss();

							// 结束处理
							mLytContentMenus = null;
							mPopupWindow = null;

							// Clearing both animations means the next show builds fresh ones and
							// the next hide attaches a new end listener.
							mShowAnim = null;
							mHideAnim = null;
						}
					}
				});
			}

			v.startAnimation(mHideAnim);
		}
	}

	/**
	 * Closes at once without the slide-out. mLytContentMenus and the cached animations stay set,
	 * and the next show builds a new window through initPopupWindow.
	 */
	public void dismiss() {
		if (null != mPopupWindow) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/**
	 * onClick receives the constructor's request code and the tapped item. None of these callbacks
	 * is followed by hide, except the back-key path.
	 */
	public interface MenuClick {
		public void onClick(int requestCode, MenuItem item);

		public void onClickBlank();

		public void onCancel();
	}

	/**
	 * Data for the optional title row. A textColor or textSize of -1 (the default) or 0 keeps the
	 * layout's styling. tag is stored but not read by the menu.
	 */
	public static class TitleItem {
		/** 标题菜单的ID */
		private int titleId;
		/** 标题显示图标 */
		private int titleImg;
		/** 标题显示名称 */
		private String label;
		/** 携带的辅助对象 */
		private String tag;
		/** 字体颜色控制 */
		private int textColor = -1;
		/** 字体大小控制 */
		private int textSize = -1;

		private String strTextColor;

		public int getTitleId() {
			return titleId;
		}

		public void setTitleId(int titleId) {
			this.titleId = titleId;
		}

		public int getTitleImg() {
			return titleImg;
		}

		public void setTitleImg(int titleImg) {
			this.titleImg = titleImg;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public int getTextColor() {
			return textColor;
		}

		public void setTextColor(int textColor) {
			this.textColor = textColor;
		}

		public int getTextSize() {
			return textSize;
		}

		public void setTextSize(int textSize) {
			this.textSize = textSize;
		}

		public String getStrTextColor() {
			return strTextColor;
		}

		public void setStrTextColor(String strTextColor) {
			this.strTextColor = strTextColor;
		}

	}

	/**
	 * Data for one row, where menuId becomes the row view's id. textColor and textSize default to
	 * -1, which keeps the layout's styling. enable defaults to 1, and only 0 makes the row
	 * untappable.
	 */
	public static class MenuItem {
		/** 菜单ID */
		private int menuId;

		/** 菜单显示名称 */
		private String label;

		/** 携带的辅助对象 */
		private Object tag;

		private String strTextColor;

		/** 字体颜色控制 */
		private int textColor = -1;

		/** 字体大小控制 */
		private int textSize = -1;

		/** 是否启用该菜单项 */
		private int enable = 1;

		public MenuItem(int menuId, String label) {
			super();
			this.menuId = menuId;
			this.label = label;
		}

		/**
		 * A textColor of 0 or -1 falls back to strTextColor and then to the layout color.
		 */
		public MenuItem(int menuId, String label, int textColor) {
			super();
			this.menuId = menuId;
			this.label = label;
			this.textColor = textColor;
		}

		public MenuItem(int menuId, String label, int textColor, int textSize) {
			super();
			this.menuId = menuId;
			this.label = label;
			this.textColor = textColor;
			this.textSize = textSize;
		}

		public int getMenuId() {
			return menuId;
		}

		public void setMenuId(int menuId) {
			this.menuId = menuId;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public Object getTag() {
			return tag;
		}

		public void setTag(Object tag) {
			this.tag = tag;
		}

		public int getTextColor() {
			return textColor;
		}

		public void setTextColor(int textColor) {
			this.textColor = textColor;
		}

		public int getTextSize() {
			return textSize;
		}

		public void setTextSize(int textSize) {
			this.textSize = textSize;
		}

		public int getEnable() {
			return enable;
		}

		public void setEnable(int enable) {
			this.enable = enable;
		}

		public String getStrTextColor() {
			return strTextColor;
		}

		public void setStrTextColor(String strTextColor) {
			this.strTextColor = strTextColor;
		}

		/**
		 * Includes only the id and the label. The tag, colors, size and enable flag are left out.
		 */
		@Override
		public String toString() {
			return "MenuItem [id=" + menuId + ", label=" + label + "]";
		}
	}
}
